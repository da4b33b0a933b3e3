/*
 * Draws thin horizontal separator lines for a RecyclerView, one above the first laid-out child and
 * one below each child's bottom margin, running between the left and right padding. The paint is
 * built once from the color and dimension resources, and its stroke width sets the line thickness.
 */
package app.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ch.stv.wyland23.R

class SeparatorDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * Built once in the constructor, so resource values are read only when the decoration is
     * created.
     */
    private val paint: Paint = run {
        val color = ContextCompat.getColor(context, R.color.cell_separator)
        val separatorHeight = context.resources.getDimensionPixelSize(R.dimen.separator_height)
        Paint().apply {
            this.color = color
            style = Paint.Style.FILL
            // drawLine uses the stroke width as the thickness of the line, centred on its y value.
            strokeWidth = separatorHeight.toFloat()
        }
    }

    /**
     * onDraw paints before the item views, so an item drawn over a line hides it.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            // draw the top separator for the first item in the list
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // Index 0 is the first child on screen, which is not always adapter position 0 after
            // scrolling.
            if (i == 0) {
                val top = child.top.toFloat()
                c.drawLine(left.toFloat(), top, right.toFloat(), top, paint)
            }

            // draw the rest of the separators marking the boundaries between list items
            val y = child.bottom + params.bottomMargin.toFloat()
            c.drawLine(left.toFloat(), y, right.toFloat(), y, paint)
        }
    }
}
