package bank.util

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import kotlin.math.min

/**
 * Drawable that draws a colored tile with a letter in it. Used as a placeholder for bank logos.
 */
internal class LetterTileDrawable internal constructor(style: LetterTileStyle) : ShapeDrawable(style.shape) {

    /** The paint used to draw the letter  */
    private val paint: Paint

    /** The letter tile text  */
    private val text: String

    /** Letter tile text size  */
    private val textSize: Int

    /** The dimensions of the square letter tile  */
    private val tileSize: Int

    init {
        // -1 means no intrinsic size, so the tile takes its size from the bounds.
        tileSize = -1
        text = style.text
        val tileColor = style.color
        textSize = style.textColor
        paint = Paint().apply {
            color = Color.WHITE
            isAntiAlias = true
            isFakeBoldText = false
            this.style = Paint.Style.FILL
            typeface = style.typeface
            textAlign = Paint.Align.CENTER
            strokeWidth = 0f
        }
        val borderPaint = Paint().apply {
            color = darken(tileColor)
            this.style = Paint.Style.STROKE
            strokeWidth = 0f
        }
        // The tile colour goes on ShapeDrawable's own paint, which super.draw fills before the
        // letter.
        super.getPaint().color = tileColor
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val bounds = bounds
        canvas.apply {
            // Save and restore so the translate does not carry over to the caller's canvas.
            val saveCount = save()
            translate(bounds.left.toFloat(), bounds.top.toFloat())

            val width = if (tileSize < 0) bounds.width() else tileSize
            val height = if (tileSize < 0) bounds.height() else tileSize

            // A negative text size means half the shorter side, e.g. a 48x40 tile gets 20px text.
            val size = if (textSize < 0) min(width, height) / 2 else textSize
            paint.textSize = size.toFloat()
            // Ascent is negative, so this centres the glyphs vertically, e.g. ascent -15 and
            // descent 4 put the baseline 5.5 below the middle.
            drawText(text, width / 2f, height / 2 - (paint.descent() + paint.ascent()) / 2, paint)
            restoreToCount(saveCount)
        }
    }

    override fun getIntrinsicWidth(): Int {
        return tileSize
    }

    override fun getIntrinsicHeight(): Int {
        return tileSize
    }

    /**
     * Alpha and colour filter reach only the letter paint, not the tile fill.
     */
    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(cf: ColorFilter?) {
        paint.colorFilter = cf
    }

    /** Holds the property values for a LetterTileDrawable  */
    internal class LetterTileStyle {
        /** The string to display in the tile  */
        var text: String = ""

        /** The color of the tile  */
        var color: Int = Color.GRAY

        /** The shape of the tile  */
        var shape: RectShape = RectShape()

        /** The typeface used to draw the letter  */
        val typeface: Typeface

        /** Used as the letter's text size; a negative value means half the tile size  */
        val textColor: Int

        init {
            typeface = Typeface.create("sans-serif-light", Typeface.NORMAL)
            textColor = Color.WHITE
        }
    }

    companion object {
        /** Returns a slightly darker shade of the given color  */
        private fun darken(color: Int): Int {
            // Each channel is scaled to 90%, e.g. 200 becomes 180. Alpha is dropped, so the result
            // is opaque.
            val factor = 0.9f
            val r = Color.red(color)
            val g = Color.green(color)
            val b = Color.blue(color)
            return Color.rgb((r * factor).toInt(), (g * factor).toInt(), (b * factor).toInt())
        }
    }
}
