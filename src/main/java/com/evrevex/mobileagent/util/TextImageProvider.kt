/*
 * A Yandex runtime image provider that draws a label as map marker art. The text is centred on a
 * disc in the given colour, inside a thin white ring. The disc is sized from the text's
 * bounding-box diagonal, so the text fits inside it.
 */
package com.evrevex.mobileagent.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.DisplayMetrics
import com.yandex.runtime.image.ImageProvider
import kotlin.math.abs
import kotlin.math.sqrt

class TextImageProvider(
    private val context: Context?,
    val text: String,
    private val color: Int
) : ImageProvider() {

    /**
     * The id depends on both text and colour, so two providers with the same text but different
     * colours report different ids.
     */
    override fun getId(): String {
        return "text_" + text + "_" + color
    }

    override fun getImage(): Bitmap {
        // A Context must have been given before the image is requested.
        val metrics: DisplayMetrics = context!!.resources.displayMetrics
        val paint = Paint()
        paint.textSize = 14F * metrics.density
        paint.textAlign = Paint.Align.CENTER
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        paint.isFakeBoldText = true
        paint.color = Color.WHITE
        val textWidth = paint.measureText(text)
        val metricsInfo = paint.fontMetrics
        val textHeight = abs(metricsInfo.bottom).plus(abs(metricsInfo.top))
        // The inner radius is half the text box diagonal plus 5dp. For example, at density 2 with
        // width 60 and height 80, the diagonal is 100, so the radius is 50 + 10 = 60. The outer
        // radius is then 64, and the diameter is (128 + 0.5).toInt() = 128.
        val innerRadius: Float =
            (sqrt((textWidth * textWidth).plus(textHeight * textHeight)) / 2F)
                .plus(5.0f * metrics.density)
        val radius: Float = innerRadius.plus(2.0f * metrics.density)
        val diameter = (2 * radius + 0.5).toInt()
        val bitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val otherPaint = Paint()
        otherPaint.isAntiAlias = true
        otherPaint.color = Color.WHITE
        // The white circle is drawn first and the coloured one over it, leaving a 2dp white ring.
        canvas.drawCircle((diameter / 2).toFloat(), (diameter / 2).toFloat(), radius, otherPaint)
        otherPaint.color = color
        canvas.drawCircle((diameter / 2).toFloat(), (diameter / 2).toFloat(), innerRadius, otherPaint)
        val xPos = diameter / 2F
        // Ascent is negative, so subtracting the average of ascent and descent lowers the baseline
        // until the glyphs are vertically centred.
        val yPos = xPos - (metricsInfo.ascent + metricsInfo.descent) / 2F
        canvas.drawText(text, xPos, yPos, paint)
        return bitmap
    }

}
