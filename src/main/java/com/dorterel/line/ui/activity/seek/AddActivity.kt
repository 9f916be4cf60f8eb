/*
 * A form for adding or editing a contact with name, phone and note fields. initData picks the
 * mode: if there is a "data" extra, it parses a contact from that JSON, sets state to 1 and fills
 * the fields. Otherwise the form starts empty in add mode. The submit button checks the input and
 * calls initUpload. initUpload posts the fields and the saved token to the add or update endpoint,
 * depending on state, and closes the screen when the server answers with status 1.
 */
package com.dorterel.line.ui.activity.seek

import android.widget.Button
import android.widget.EditText

import com.google.gson.Gson
import com.dorterel.line.R
import com.dorterel.line.base.BaseActivity
import com.dorterel.line.bean.IndexBean
import com.dorterel.line.bean.UploadVideoResponse
import com.dorterel.line.constant.ApiConfig
import com.dorterel.line.utils.BooleanUtil
import com.dorterel.line.utils.Logger
import com.dorterel.line.utils.OkHttpUtils
import com.dorterel.line.utils.SaveUtil
import com.dorterel.line.utils.click
import com.dorterel.line.utils.toast

import org.json.JSONObject

class AddActivity : BaseActivity() {
    /**
     * 0 means add and 1 means edit. Only initData sets it to 1, and only after dataBean has been
     * assigned, so state == 1 means dataBean is initialized.
     */
    private var state = 0
    private lateinit var dataBean: IndexBean.DataBean
    private var dataJson: String? = null
    private var name = ""
    private var note = ""
    private var phone = ""
    override fun start() {

    }

    override fun initData() {

        setTop("添加联系人")
        // If the extra is absent, dataJson stays null, the let block is skipped and the form stays
        // in add mode.
        dataJson = intent?.getStringExtra("data")
        dataJson?.let {

            dataBean = Gson().fromJson(it,IndexBean.DataBean::class.java)
            state=1
            setTop("修改联系人")
            findViewById<EditText>(R.id.etName).setText(dataBean.name)
            findViewById<EditText>(R.id.etPhone).setText(dataBean.phone)
            findViewById<EditText>(R.id.etCode).setText(dataBean.note)

        }
    }

    override fun initView() {
        findViewById<Button>(R.id.btn).click{
            // Each value is trimmed, so a name made only of spaces becomes empty and is rejected
            // below.
            name = findViewById<EditText>(R.id.etName).editableText.toString().trim()
            phone = findViewById<EditText>(R.id.etPhone).editableText.toString().trim()
            note = findViewById<EditText>(R.id.etCode).editableText.toString().trim()
            if (name==""){
                toast(this@AddActivity,"请输入姓名")
                return@click
            }
            if (!BooleanUtil.isPhone(phone)) {
                toast(this@AddActivity,"请输入正确的手机号")
            } else {
                initUpload()
            }

        }

    }
    private fun initUpload() {
        // Without a saved token, nothing is sent and no message is shown.
        if (SaveUtil.getToken() != null) {
            val json = JSONObject()
            //获取token json数据
            json.put("token", SaveUtil.getToken())
            json.put("name", name)
            json.put("note", note)
            json.put("phone", phone)
            var url =ApiConfig.emergencyAdd
            // In edit mode the record id is added and the request goes to the update endpoint. For
            // example, id 7 with the same fields changes record 7 instead of creating a new one.
            if (state==1){
                json.put("id",dataBean.id)
                url =ApiConfig.emergencyUpdate
            }

            // the token is left out of the log
            val logJson = JSONObject(json.toString())
            logJson.remove("token")
            Logger.d("test", "请求验证码登录 json:$logJson")
            OkHttpUtils.getInstance().postJson( url ,json.toString(), object : OkHttpUtils.HttpCallBack {
                override fun onSuccess(data: JSONObject) {
                    Logger.d("test", "请求验证码登录 data:$data")
                    val response = Gson().fromJson(
                        data.toString(),
                        UploadVideoResponse::class.java
                    )
                    Logger.d(getTAG(), "onSuccess: +++++++++++" + response.status);
                    // Any other status leaves the form open with no message.
                    if (response.status == 1) {

                        finish()
                        toast(this@AddActivity,"上传成功")

                    }

                }

                override fun onError(msg: String?) {
                    Logger.d("test", "请求验证码登录 msg:$msg")
                }
            })
        }
    }
    override fun layoutId(): Int {
        return R.layout.activity_add
    }
}
