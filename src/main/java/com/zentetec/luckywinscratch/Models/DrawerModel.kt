/*
 * Holds one drawer entry's image resource id and nullable name; the get/set pairs read and write
 * the same public properties.
 */
package com.zentetec.luckywinscratch.Models

class DrawerModel {
    var image = 0
    var name: String? = null

    fun getImages(): Int {
        return image
    }

    fun setImages(image: Int) {
        this.image = image
    }

    fun getNames(): String? {
        return name
    }

    fun setNames(name: String) {
        this.name = name
    }
}
