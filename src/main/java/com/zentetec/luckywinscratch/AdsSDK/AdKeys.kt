/*
 * Holds the app IDs for each ad network in the AppIds singleton. The values are fixed in its init
 * block, and the setters are private, so other code can only read them. For example, AdColonySDK
 * reads adColonyAppId when it configures the SDK.
 */
package com.zentetec.luckywinscratch.AdsSDK

class AdKeys {
    /**
     * A nested object, reached as AdKeys.AppIds without creating an AdKeys instance; its init runs
     * on first access.
     */
    object AppIds{
        var unityAppId: String = ""
            private set
        var fyberAppId: String = ""
            private set
        var vungleAppId: String = ""
            private set

        var adColonyAppId: String=""
            private set
        var ironSourceAppId: String=""
            private set
        var oguryAppId: String = ""
            private set
        var inMobiAppId: String = ""
            private set
        var tappxAppId: String = ""
            private set
        var tapJoyAppId: String = ""
            private set

         init {
                adColonyAppId="YOUR_ADCOLONY_APP_ID"
                fyberAppId = "YOUR_FYBER_APP_ID"
                ironSourceAppId="YOUR_IRONSOURCE_APP_KEY"
                oguryAppId = "YOUR_OGURY_ASSET_KEY"
                inMobiAppId = "YOUR_INMOBI_ACCOUNT_ID"
                tappxAppId = "YOUR_TAPPX_APP_KEY"
                unityAppId = "YOUR_UNITY_GAME_ID"
                tapJoyAppId = "YOUR_TAPJOY_SDK_KEY"
                vungleAppId = "YOUR_VUNGLE_APP_ID"

        }
    }
}
