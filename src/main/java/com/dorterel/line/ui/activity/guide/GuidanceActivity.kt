/*
 * A screen showing only the toolbar layout titled 指南; initData and start do nothing.
 */
package com.dorterel.line.ui.activity.guide

import com.dorterel.line.R
import com.dorterel.line.base.BaseActivity

class GuidanceActivity : BaseActivity() {
    override fun start() {

    }

    override fun initData() {

    }

    override fun initView() {
        setTop("指南")
    }

    override fun layoutId(): Int {
        return R.layout.toolbar
    }
}
