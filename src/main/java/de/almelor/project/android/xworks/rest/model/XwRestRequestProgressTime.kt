/*
 * Splits a count of seconds into hours, minutes and seconds, computed lazily once, and formats it
 * in a compact form with no leading zero units.
 */
package de.almelor.project.android.xworks.rest.model

import java.util.Locale

data class XwRestRequestProgressTime (val absoluteSeconds: Int) {
    // hours, minutes and seconds of absoluteSeconds
    private val components: IntArray by lazy {
        // For example, 3725 gives 1, 2, 5, shown as "1h02m05s"; with negative input, integer
        // division truncates toward zero, so -65 gives 0, -1, -5.
        IntArray(3).apply {
            val hr = absoluteSeconds / 3600
            val mn = (absoluteSeconds - hr * 3600) / 60
            val sc = absoluteSeconds - hr * 3600 - mn * 60
            this[0] = hr
            this[1] = mn
            this[2] = sc
        }
    }

    val hours: Int
        get() = components[0]
    val minutes: Int
        get() = components[1]
    val seconds: Int
        get() = components[2]

    override fun toString(): String {
        // A unit is printed only if a larger unit is positive, so -65 is shown as "-5s".
        return when {
            hours > 0 -> String.format(Locale.getDefault(), "%dh%02dm%02ds", hours, minutes, seconds)
            minutes > 0 -> String.format(Locale.getDefault(), "%dm%02ds", minutes, seconds)
            else -> String.format(Locale.getDefault(), "%ds", seconds)
        }
    }
}
