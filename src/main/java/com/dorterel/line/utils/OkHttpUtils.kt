package com.dorterel.line.utils

import android.os.Handler
import android.os.Looper

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import org.json.JSONObject

import java.io.IOException

/**
 * Posts JSON; the reply, parsed as a JSONObject, reaches the callback on the main thread.
 * A failed call, an HTTP error or a body that is not JSON goes to onError.
 */
class OkHttpUtils private constructor() {
    private val client = OkHttpClient()
    private val handler = Handler(Looper.getMainLooper())

    fun postJson(url: String, json: String, callBack: HttpCallBack) {
        val body = json.toRequestBody("application/json; charset=utf-8".toMediaType())
        client.newCall(Request.Builder().url(url).post(body).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                handler.post { callBack.onError(e.message) }
            }

            override fun onResponse(call: Call, response: Response) {
                val text = response.use { it.body?.string() }
                val data = if (response.isSuccessful) runCatching { JSONObject(text!!) }.getOrNull() else null
                handler.post { if (data != null) callBack.onSuccess(data) else callBack.onError(text) }
            }
        })
    }

    interface HttpCallBack {
        fun onSuccess(data: JSONObject)
        fun onError(msg: String?)
    }

    companion object {
        private val instance = OkHttpUtils()

        fun getInstance(): OkHttpUtils {
            return instance
        }
    }
}
