/*
 * Immutable event payload pairing a success flag with an error message.
 */
package com.zentetec.luckywinscratch.EventBus

class BannerEvents(val success: Boolean, val errorMessage: String) {
}
