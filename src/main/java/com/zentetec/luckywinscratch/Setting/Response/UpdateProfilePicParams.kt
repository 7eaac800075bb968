package com.zentetec.luckywinscratch.Setting.Response

import okhttp3.MultipartBody

/**
 * The picture for updateprofilepic. It goes out as a multipart part named "image", not as JSON.
 */
class UpdateProfilePicParams {
    var image: MultipartBody.Part? = null
}
