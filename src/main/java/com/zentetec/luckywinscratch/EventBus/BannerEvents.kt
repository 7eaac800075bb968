package com.zentetec.luckywinscratch.EventBus

/**
 * Posted event: a boolean flag with accompanying error text, both read-only.
 */
class BannerEvents(val message: Boolean, val errorMessage: String) {
}
