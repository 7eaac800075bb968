package com.zentetec.luckywinscratch

/**
 * Implementers supply shakeAnimation, the only member declared here.
 */
interface Myinterface {
    fun shakeAnimation()
}
