package com.dorterel.line.utils

import android.content.Context

import com.dorterel.line.App

object SaveUtil {
    /**
     * The token that sign-in saved, or null when there is none.
     */
    fun getToken(): String? {
        return App.context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", null)
    }
}
