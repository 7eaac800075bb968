package com.zentetec.luckywinscratch.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.zentetec.luckywinscratch.R

/**
 * Placeholder screen for a tab whose content is not out yet.
 */
class ComingSoon : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.coming_soon, container, false)
    }
}
