package com.example.appintrosliderkotlin

/**
 * Fixed slide that follows the four server slides.
 */
class IntroFragment3 : IntroFragment1("Collect coins and cash on every card", "6")
