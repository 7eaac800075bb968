package com.zentetec.luckywinscratch.networkModule

/**
 * This is separate from com.zentetec.luckywinscratch.utils.Status, which OfferwallHomescreenResponse
 * uses, and the two are not interchangeable.
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
