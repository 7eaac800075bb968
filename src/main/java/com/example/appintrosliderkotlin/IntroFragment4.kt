package com.example.appintrosliderkotlin

/**
 * Fixed slide that follows the four server slides.
 */
class IntroFragment4 : IntroFragment1("Cash out with PayPal or Amazon", "7")
