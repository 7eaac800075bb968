/*
 * Builds the one view model type from the injected MoneyScratchRepository and hands that same
 * repository to each LuckyWinScratchViewModel it creates.
 */
package com.zentetec.luckywinscratch.repository

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.zentetec.luckywinscratch.ViewModel.LuckyWinScratchViewModel

import javax.inject.Inject

class ViewModelFactory @Inject constructor(private var repository: MoneyScratchRepository)
    : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // A class that LuckyWinScratchViewModel cannot be assigned to is rejected, and the cast
        // below is unchecked.
        if (!modelClass.isAssignableFrom(LuckyWinScratchViewModel::class.java)) {
            throw IllegalArgumentException("Unknown class name")
        }
        return LuckyWinScratchViewModel(repository) as T
    }
}
