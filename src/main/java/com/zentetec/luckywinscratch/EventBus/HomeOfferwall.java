/*
 * Declares an empty public class with no fields or methods.
 */
package com.zentetec.luckywinscratch.EventBus;

public class HomeOfferwall {
}
