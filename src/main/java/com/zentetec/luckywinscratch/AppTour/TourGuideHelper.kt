package com.zentetec.luckywinscratch.AppTour

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Shows a one-step hint over an activity: a translucent overlay on the activity's content, a
 * lighter box over the given view and the hint text on it. The overlay handles no touches, so the
 * views below it (a scratch card, a card list) still get them.
 */
class TourGuideHelper(private val activity: Activity) {

    /**
     * x and y move the text right and down from the view's top-left corner, in dp. A hint already
     * shown on this activity, by this helper or another, is replaced.
     */
    fun showTourGuide(view: View, text: String, x: Int, y: Int) {
        hideTourGuide()
        val content = activity.findViewById<FrameLayout>(android.R.id.content)
        val overlay = FrameLayout(activity)
        overlay.tag = OVERLAY_TAG
        overlay.setBackgroundColor(Color.argb(150, 0, 0, 0))
        val highlight = View(activity)
        highlight.setBackgroundColor(Color.argb(70, 255, 255, 255))
        val label = TextView(activity)
        label.text = text
        label.setTextColor(Color.WHITE)
        label.textSize = 20f
        overlay.addView(highlight, FrameLayout.LayoutParams(0, 0))
        overlay.addView(label)
        content.addView(overlay, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // The hint is often asked for in onCreate, before the view has a size and a place, so the
        // box and the text are placed after the next layout pass.
        overlay.post {
            val viewLocation = IntArray(2)
            val overlayLocation = IntArray(2)
            view.getLocationInWindow(viewLocation)
            overlay.getLocationInWindow(overlayLocation)
            val left = viewLocation[0] - overlayLocation[0]
            val top = viewLocation[1] - overlayLocation[1]
            val density = activity.resources.displayMetrics.density
            val boxParams = FrameLayout.LayoutParams(view.width, view.height)
            boxParams.leftMargin = left
            boxParams.topMargin = top
            highlight.layoutParams = boxParams
            val textParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            textParams.leftMargin = left + (x * density).toInt()
            textParams.topMargin = top + (y * density).toInt()
            label.layoutParams = textParams
        }
    }

    /**
     * Removes the hint shown on this activity; does nothing when none is shown.
     */
    fun hideTourGuide() {
        val content = activity.findViewById<FrameLayout>(android.R.id.content)
        content.findViewWithTag<View>(OVERLAY_TAG)?.let { content.removeView(it) }
    }

    companion object {
        private const val OVERLAY_TAG = "tour_guide_overlay"
    }
}
