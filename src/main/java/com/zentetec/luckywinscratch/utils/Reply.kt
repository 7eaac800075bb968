package com.zentetec.luckywinscratch.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Observes [live] for the server's answer to [hit]. The view model's hit… calls post a loading
 * value into their LiveData before the answer, so the value standing right after [hit] is skipped.
 * The owner's earlier observers of [live] are dropped first, so each call answers once.
 */
fun <T> observeReply(live: LiveData<T>, owner: LifecycleOwner, hit: () -> Unit, onReply: (T) -> Unit) {
    live.removeObservers(owner)
    hit()
    val loading = live.value
    live.observe(owner, Observer { if (it !== loading) onReply(it) })
}
