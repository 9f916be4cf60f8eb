/*
 * A screen for looking up where a mobile number is registered. initView wires up the back button
 * and, through intentSearchList, three click targets. One opens GuidanceActivity, the search
 * button checks the number and calls initSearch, and the background image shows a service notice
 * that leads to BrandActivity. initSearch posts the number with the saved token. On status 1 it
 * shows the province and city in a dialog, and that dialog's cancel button moves on to
 * BrandActivity through initBrand.
 */
package com.dorterel.line.ui.activity.seek

import android.content.Intent
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.dorterel.line.R
import com.dorterel.line.base.BaseActivity
import com.dorterel.line.bean.MobileBean
import com.dorterel.line.constant.ApiConfig
import com.dorterel.line.ui.activity.BrandActivity
import com.dorterel.line.ui.activity.guide.GuidanceActivity
import com.dorterel.line.ui.view.NoticeDialog
import com.dorterel.line.utils.BooleanUtil
import com.dorterel.line.utils.ClearEditText
import com.dorterel.line.utils.OkHttpUtils
import com.dorterel.line.utils.SaveUtil
import com.dorterel.line.utils.click

import org.json.JSONObject

class SeekActivity : BaseActivity() {
    override fun start() {

    }

    override fun initData() {

    }

    override fun initView() {
        findViewById<ImageButton>(R.id.seek_toolbar_back)?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.write_back))

        // The back arrow behaves like the system back key.
        findViewById<ImageButton>(R.id.seek_toolbar_back)?.click {
            onBackPressed()
        }


        intentClick()
        intentSearchList()
    }

    private fun intentSearchList() {
        findViewById<ImageView>(R.id.add).click{
            val intent = Intent(this@SeekActivity, GuidanceActivity::class.java)
            startActivity(intent)
        }
        findViewById<Button>(R.id.seek_btn).click {
            // operateLock.doing receives the clicked view. When it returns false, the click is
            // ignored and no check or request happens.
            if (!operateLock.doing(it)) {
                return@click
            }

            // The field is read and trimmed twice. Both reads give the same text, so the number
            // that is checked is the number that is sent.
            if (BooleanUtil.isPhone(
                    findViewById<ClearEditText>(R.id.seek_search_content).text.toString().trim()
                )
            ) {
                initSearch(findViewById<ClearEditText>(R.id.seek_search_content).text.toString().trim())
            } else {
                showToastFailure(this@SeekActivity,"请输入正确的手机号")
            }


        }

        findViewById<ImageView>(R.id.home_bg).click {
            // The cancel button of this notice opens BrandActivity and finishes this screen, so
            // going back from there does not return to the search.
            NoticeDialog(this@SeekActivity).builder(
                mutableListOf(
                    "根据相关法律对个人隐私保护的规定，您不得将我们的服务用于非法目也不得以非法方式使用我们的服务否则我们有权进行调查、限制或停止服务。"
                )
            )
                .setTitleText("服务声明")
                .setCancelText("我已知晓,继续使用")
                .setOnClickItemListener(object : NoticeDialog.OnClickItemListener {
                    // Item taps do nothing here; only the cancel button acts.
                    override fun onItemClick(pos: Int, item: String) {

                    }
                }).setOnClickCancelListener(object : NoticeDialog.OnClickCancelListener {
                    override fun onCancelClick() {
                        startActivity(Intent(this@SeekActivity, BrandActivity::class.java))
                        finish()
                    }
                }).show()
        }
    }

    private fun initSearch(mobile: String) {
        // Without a saved token, no request is made and no feedback is shown.
        if (SaveUtil.getToken() != null) {
            val json = JSONObject()
            //获取token json数据
            json.put("mobile", mobile)
            json.put("token", SaveUtil.getToken())

            OkHttpUtils.getInstance().postJson(ApiConfig.requestMobile,json.toString(), object : OkHttpUtils.HttpCallBack {
                override fun onSuccess(data: JSONObject) {
                    val mobileBean = Gson().fromJson(
                        data.toString(),
                        MobileBean::class.java
                    )
                    // Any other status, or the error callback, shows nothing, so the user sees no
                    // result.
                    if (mobileBean.status == 1) {
                        // Province and city are joined with no separator. For example, prov "A"
                        // and city "B" give "AB" after the prefix.
                        var msg =
                            "您查询的手机号码归属地为：" + mobileBean.data.prov + mobileBean.data.city

                        NoticeDialog(this@SeekActivity).builder(
                            mutableListOf(
                                msg
                            )
                        )
                            .setTitleText("查询提示")
                            .setCancelText("下一步")
                            .setOnClickItemListener(object : NoticeDialog.OnClickItemListener {
                                override fun onItemClick(pos: Int, item: String) {

                                }
                            }).setOnClickCancelListener(object : NoticeDialog.OnClickCancelListener {
                                override fun onCancelClick() {
                                    // Unlike the notice on home_bg, this path keeps SeekActivity
                                    // on the back stack, because initBrand does not call finish.
                                    initBrand()
                                }
                            })
                            .show()


                    }

                }

                override fun onError(msg: String?) {
                }
            })
        }
    }
    public fun initBrand(){
        startActivity(Intent(this, BrandActivity::class.java))


    }

    private fun intentClick() {

    }

    override fun layoutId(): Int {
        return R.layout.activity_seek
    }

}
