/*
 * Immutable event payload pairing an offerwall string with a Long coin count.
 */
package com.zentetec.luckywinscratch.EventBus

class OfferWallDismiss(val offerwall: String, val coins: Long) {
}
