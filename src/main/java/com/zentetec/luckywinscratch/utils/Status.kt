package com.zentetec.luckywinscratch.utils

/**
 * The response classes' status tag: the same enum as networkModule.Status.
 */
typealias Status = com.zentetec.luckywinscratch.networkModule.Status
