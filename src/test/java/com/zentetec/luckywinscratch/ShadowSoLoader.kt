package com.zentetec.luckywinscratch

import android.content.Context
import com.facebook.soloader.SoLoader
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Under Robolectric the app has no native library directory (ApplicationInfo.nativeLibraryDir is
 * null), so App.onCreate's SoLoader.init would throw. This shadow, installed for every test by
 * robolectric.properties, puts the real SoLoader in its own test mode instead.
 */
@Implements(SoLoader::class)
class ShadowSoLoader {
    companion object {
        @JvmStatic
        @Implementation
        fun init(context: Context, nativeExopackage: Boolean) {
            SoLoader.setInTestMode()
        }
    }
}
