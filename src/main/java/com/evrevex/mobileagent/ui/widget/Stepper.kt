/*
 * An integer counter widget with plus and minus buttons around a text value. The value always
 * stays within minValue..maxValue. The bound setters keep min at or below max and refresh the
 * display. The value setter clamps its input, notifies the listener only on a real change and then
 * redraws. Each button click goes through the same clamping setter.
 */
package com.evrevex.mobileagent.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import com.evrevex.mobileagent.R

class Stepper(context: Context, attr: AttributeSet?) : FrameLayout(context, attr, 0) {

    interface OnValueChangeListener {
        fun onValueChanged(newValue: Int)
    }

    companion object {
        const val INITIAL_VALUE = 0
    }

    var onValueChangeListener: OnValueChangeListener? = null

    init {
        inflate(context, R.layout.view_stepper, this)
    }

    private val plusButton: ImageButton = findViewById(R.id.button_plus)
    private val minusButton: ImageButton = findViewById(R.id.button_minus)
    private val valueView: TextView = findViewById(R.id.value_view)

    /**
     * A max below minValue is raised to it. For example, with min 0, setting max to -3 stores 0.
     * Changing a bound re-renders the display but does not re-clamp the current value.
     */
    var maxValue = Int.MAX_VALUE
        set(value) {
            val newValue = if (value >= minValue) value else minValue
            if (newValue != field) {
                field = newValue
                updateDisplay()
            }
        }

    var minValue = Int.MIN_VALUE
        set(value) {
            val newValue = if (value <= maxValue) value else maxValue
            if (newValue != field) {
                field = newValue
                updateDisplay()
            }
        }

    /**
     * Clamps to the bounds and ignores no-op writes. For example, with min 0 and max 5, setting 9
     * stores 5 and notifies once; setting 5 again notifies nothing. The listener runs before the
     * display refresh.
     */
    var value = INITIAL_VALUE
        set(value) {
            var newValue = value
            if (newValue < minValue) {
                newValue = minValue
            }
            if (newValue > maxValue) {
                newValue = maxValue
            }
            if (newValue != field) {
                field = newValue
                onValueChangeListener?.onValueChanged(field)
                updateDisplay()
            }
        }

    init {
        with(plusButton) {
            // value++ and value-- use the clamping setter, so a click at a bound changes nothing.
            setOnClickListener { value++ }
        }
        with(minusButton) {
            setOnClickListener { value-- }
        }
        updateDisplay()
    }

    /**
     * Each button is disabled exactly when its step would be clamped away.
     */
    fun updateDisplay() {
        valueView.text = value.toString()
        plusButton.isEnabled = value < maxValue
        minusButton.isEnabled = value > minValue
    }

}
