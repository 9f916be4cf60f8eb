package com.dorterel.line

import android.app.Application
import android.content.Context

/**
 * Keeps the application context for SaveUtil.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        lateinit var context: Context
    }
}
