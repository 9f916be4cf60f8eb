/*
 * Forwards debug messages to Android's Log.d.
 */
package com.dorterel.line.utils

import android.util.Log

object Logger {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
