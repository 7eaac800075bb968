/*
 * Immutable request state pairing a Status with an optional payload and message. The factories fix
 * which fields are set: success carries data and no message, error requires a message and may keep
 * earlier data, and loading carries only optional data.
 */
package com.zentetec.luckywinscratch.networkModule

data class Resource<out T: Any?>(val status: Status,
                                 val data: T?,
                                 val message: Any?) {

    companion object {
        fun <T> success(data: T): Resource<T> {
            return Resource(
                Status.SUCCESS,
                data,
                null
            )
        }
        fun <T> error(data: T? = null, error: Any): Resource<T> {
            return Resource(
                Status.ERROR,
                data,
                error
            )
        }
        fun <T> loading(data: T? = null): Resource<T> {
            return Resource(
                Status.LOADING,
                data,
                null
            )
        }
    }
}
