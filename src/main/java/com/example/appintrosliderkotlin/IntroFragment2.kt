package com.example.appintrosliderkotlin

/**
 * Fixed slide that follows the four server slides.
 */
class IntroFragment2 : IntroFragment1("Scratch free cards every day", "5")
