// Stand-in for FlagKit's FlagImageView (not served): shows a plain placeholder flag, one solid
// colour per country code, and keeps the code it was given.
package com.haipq.android.flagkit

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class FlagImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    var countryCode: String? = null
        private set

    fun setCountryCode(countryCode: String?) {
        this.countryCode = countryCode
        val hue = ((countryCode ?: "").uppercase().hashCode() and 0x7fffffff) % 360
        // Solid colour, grey for null, empty or "default", where FlagKit draws a flag.
        setImageDrawable(ColorDrawable(if (countryCode.isNullOrEmpty() || countryCode == "default") Color.LTGRAY else Color.HSVToColor(floatArrayOf(hue.toFloat(), 0.6f, 0.85f))))
    }
}
