/*
 * Draws a divider over the list after its children are laid out: one bar under each visible row
 * except the last, inset from both sides.
 */
package com.garrira.app.feature.goodhabit.common

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Good Habit list item divider
 *
 * @param mDivider drawable drawn below each item except the last
 */
class GoodHabitDivider(private val mDivider: Drawable) : RecyclerView.ItemDecoration() {

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Insets the divider 50 pixels inside the padding on each side; e.g. a width of 1080 with
        // no padding gives a span from 50 to 1030.
        val left = parent.paddingLeft + 50
        val right = parent.width - parent.paddingRight - 50
        val childCount = parent.childCount

        // Only attached children are visited, so dividers follow rows on screen; with zero or one
        // child the range is empty and nothing is drawn.
        for (i in 0 until childCount - 1) {
            val child: View = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top: Int = child.bottom + params.bottomMargin
            val bottom = top + mDivider.intrinsicHeight
            mDivider.setBounds(left, top, right, bottom)
            mDivider.draw(canvas)
        }
    }
}
