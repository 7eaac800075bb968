package com.example.appintrosliderkotlin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.zentetec.luckywinscratch.R

/**
 * One intro slide: the slide's title from the server and its number. Both are kept in the
 * arguments, so a slide the system re-creates through the no-argument constructor still shows
 * them.
 */
open class IntroFragment1() : Fragment() {

    constructor(title: String, index: String) : this() {
        val args = Bundle()
        args.putString(ARG_TITLE, title)
        args.putString(ARG_INDEX, index)
        arguments = args
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.intro_slide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.txt_intro_title).text = arguments?.getString(ARG_TITLE)
        view.findViewById<TextView>(R.id.txt_intro_index).text = arguments?.getString(ARG_INDEX)
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_INDEX = "index"
    }
}
