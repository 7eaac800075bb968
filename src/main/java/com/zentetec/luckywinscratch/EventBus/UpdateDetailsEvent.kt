/*
 * Immutable event payload pairing an update flag with a message string.
 */
package com.zentetec.luckywinscratch.EventBus

class UpdateDetailsEvent(val update: Boolean, val message: String) {
}
