package com.zentetec.luckywinscratch.networkModule

/**
 * com.zentetec.luckywinscratch.utils.Status, which the response classes use, is this same enum.
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
