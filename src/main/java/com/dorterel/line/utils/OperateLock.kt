package com.dorterel.line.utils

import android.os.SystemClock
import android.view.View

/**
 * Guards against double presses: a second press of the same view within the interval is refused.
 */
class OperateLock(private val interval: Long = 1000) {
    private var lastView: View? = null
    private var lastTime = 0L

    fun doing(view: View): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (view == lastView && now - lastTime < interval) {
            return false
        }
        lastView = view
        lastTime = now
        return true
    }
}
