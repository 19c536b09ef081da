// Stand-in for ShapeRippleLibrary's ShapeRipple (not served): a view that draws growing circles
// from its centre, as many at once as asked, each lasting the given duration.
package com.rodolfonavalon.shaperipplelibrary

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import com.rodolfonavalon.shaperipplelibrary.model.Circle
import kotlin.random.Random

class ShapeRipple @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var shape = Circle()
    private var duration = 1500
    private var count = 3
    private var randomColor = false
    private var randomPosition = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 4f; color = Color.WHITE }

    fun setRippleShape(shape: Circle) { this.shape = shape }
    fun setEnableRandomColor(enable: Boolean) { randomColor = enable }
    fun setEnableRandomPosition(enable: Boolean) { randomPosition = enable }
    fun setRippleDuration(millis: Int) { duration = millis }
    fun setRippleCount(count: Int) { this.count = count }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val now = SystemClock.uptimeMillis()
        val maxRadius = Math.hypot(width / 2.0, height / 2.0).toFloat()
        for (i in 0 until count) {
            val progress = ((now + i * duration / count) % duration).toFloat() / duration
            val random = Random(i + (now / duration) * count)
            if (randomColor) paint.color = Color.HSVToColor(floatArrayOf(random.nextInt(360).toFloat(), 0.5f, 1f))
            val x = if (randomPosition) random.nextFloat() * width else width / 2f
            val y = if (randomPosition) random.nextFloat() * height else height / 2f
            paint.alpha = ((1 - progress) * 255).toInt()
            shape.draw(canvas, x, y, progress * maxRadius, paint)
        }
        postInvalidateOnAnimation()
    }
}
