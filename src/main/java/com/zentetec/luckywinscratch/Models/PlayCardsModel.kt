/*
 * Holds one play card's two image resource ids, a normal one and a winning one, plus a clicked
 * flag that starts false. Each getter and setter pair reads and writes the same public property.
 */
package com.zentetec.luckywinscratch.Models

class PlayCardsModel {
    var image = 0
    var imageWin = 0
    var isClicked = false
    fun getImages(): Int {
        return image
    }

    fun setImages(image: Int) {
        this.image = image
    }

    fun getWinImage(): Int {
        return imageWin
    }

    fun setWinImage(imageWin: Int) {
        this.imageWin = imageWin
    }

    fun getIsClicked(): Boolean {
        return isClicked
    }

    fun setIsClicked(isClicked: Boolean) {
        this.isClicked = isClicked
    }
}
