// Stand-in for ShapeRippleLibrary (not served): the circle shape a ripple is drawn as.
package com.rodolfonavalon.shaperipplelibrary.model

import android.graphics.Canvas
import android.graphics.Paint

class Circle {
    fun draw(canvas: Canvas, x: Float, y: Float, radius: Float, paint: Paint) {
        canvas.drawCircle(x, y, radius, paint)
    }
}
