/*
 * A screen showing only the toolbar layout titled 品牌; initData and start do nothing.
 */
package com.dorterel.line.ui.activity

import com.dorterel.line.R
import com.dorterel.line.base.BaseActivity

class BrandActivity : BaseActivity() {
    override fun start() {

    }

    override fun initData() {

    }

    override fun initView() {
        setTop("品牌")
    }

    override fun layoutId(): Int {
        return R.layout.toolbar
    }
}
