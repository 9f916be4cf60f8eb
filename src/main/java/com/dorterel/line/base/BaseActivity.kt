/*
 * Common base for the app's screens, adding a toolbar title setter, a class-name tag, a toast
 * helper and a double-press lock that subclasses share.
 */
package com.dorterel.line.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.TextView

import com.dorterel.line.R
import com.dorterel.line.utils.OperateLock
import com.dorterel.line.utils.toast

/**
 * Sets the screen's layout, then calls initView, initData and start in that order.
 */
abstract class BaseActivity : Activity() {
    /**
     * This is created for each activity instance, so a press on one screen never blocks a press on
     * another.
     */
    val operateLock = OperateLock()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId())
        initView()
        initData()
        start()
    }

    abstract fun layoutId(): Int

    abstract fun initView()

    abstract fun initData()

    abstract fun start()

    fun setTop(title: String) {
        // This throws if the current layout has no toolbar_title view.
        findViewById<TextView>(R.id.toolbar_title).text = title
    }

    fun getTAG(): String {
        return javaClass.simpleName
    }

    fun showToastFailure(context: Context, msg: String) {
        toast(context, msg)
    }
}
