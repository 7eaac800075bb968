/*
 * Immutable event payload pairing an isWatched flag with a type string.
 */
package com.zentetec.luckywinscratch.EventBus

class WatchEarnEvent(val isWatched: Boolean,val type: String) {
}
