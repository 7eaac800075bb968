package com.zentetec.luckywinscratch

/**
 * Implementers supply shakeANimation, the only member declared here.
 */
interface Myinterface {
    fun shakeANimation()
}
