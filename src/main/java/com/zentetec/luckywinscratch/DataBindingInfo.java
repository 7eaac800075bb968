/*
 * Declares an empty public class with no fields or methods.
 */
package com.zentetec.luckywinscratch;

public class DataBindingInfo {
}
