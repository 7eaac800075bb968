/*
 * Holds one tab's image resource id, name and clicked flag. The name starts as an empty string
 * rather than null, and each get/set pair mirrors its public property.
 */
package com.zentetec.luckywinscratch.Models

class TabModel {
    var image = 0
    var name = ""
    var isClicked = false
    fun getImages(): Int {
        return image
    }

    fun setImages(image: Int) {
        this.image = image
    }

    fun getNames(): String {
        return name
    }

    fun setNames(name: String) {
        this.name = name
    }

    fun getIsClicked(): Boolean {
        return isClicked
    }

    fun setIsClicked(isClicked: Boolean) {
        this.isClicked = isClicked
    }
}
