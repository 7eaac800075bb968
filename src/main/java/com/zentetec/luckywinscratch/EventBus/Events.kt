package com.zentetec.luckywinscratch.EventBus

/**
 * Posted event: a boolean flag with accompanying error text, both read-only.
 */
class Events(val message: Boolean,val errorMessage: String) {
}
