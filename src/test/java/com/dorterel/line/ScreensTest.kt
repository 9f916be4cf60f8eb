package com.dorterel.line

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView

import com.dorterel.line.ui.activity.BrandActivity
import com.dorterel.line.ui.activity.guide.GuidanceActivity
import com.dorterel.line.ui.activity.news.NewsActivity
import com.dorterel.line.ui.activity.seek.AddActivity
import com.dorterel.line.ui.activity.seek.SeekActivity

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer

import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

import java.net.InetAddress
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * The application context, used here for preferences, intents and colour lookups.
     */
    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * Work posted to the main thread, such as click results and reply callbacks, runs only when a
     * test idles this looper.
     */
    private val looper = shadowOf(Looper.getMainLooper())
    /**
     * Binds the exact host and port that the app's URLs use; JUnit builds one instance per test,
     * so each test gets a fresh server.
     */
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 8080) }

    /**
     * Frees port 8080 so the next test's server can bind it.
     */
    @After
    fun tearDown() = server.shutdown()

    /** Leaves the token as sign-in would. */
    private fun signIn() = app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("token", "t1").commit()

    /**
     * setup drives the activity through create, start and resume, so initView, initData and start
     * have all run before it returns.
     */
    private fun <T : Activity> start(cls: Class<T>, extra: String? = null, value: String? = null): T =
        Robolectric.buildActivity(cls, Intent(app, cls).putExtra(extra, value)).setup().get()

    /**
     * Opens SeekActivity with the package's launch intent rather than a bare intent.
     */
    private fun launch(): Activity = Robolectric.buildActivity(SeekActivity::class.java,
        app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

    /**
     * Gives the URL of the last loadUrl on the webview, or null when nothing was loaded.
     */
    private fun Activity.loaded() = shadowOf(findViewById<WebView>(R.id.webview)).lastLoadedUrl

    /**
     * Gives the class name of an activity this one started, or null when there is none; reading it
     * consumes the entry.
     */
    private fun Activity.next() = shadowOf(this).nextStartedActivity?.component?.className

    private fun Activity.press(id: Int) {
        findViewById<View>(id).performClick()
        // Runs the work the click posted, so toasts and dialogs exist before any assertion.
        looper.idle()
    }

    /** Presses [id], answers the post with [reply] and waits until the answer reaches the main thread. */
    private fun Activity.post(id: Int, reply: MockResponse): Pair<String?, JSONObject> {
        // The reply is queued before the press, so it is ready when the app's request arrives.
        server.enqueue(reply)
        press(id)
        // Waits up to five seconds for the request; null means the app sent nothing, and the !!
        // then fails the test.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        val end = System.currentTimeMillis() + 5000
        // The reply comes back on another thread, so this polls for up to five seconds until work
        // is queued before idling.
        while (looper.isIdle && System.currentTimeMillis() < end) Thread.sleep(10)
        looper.idle()
        return request.path to JSONObject(request.body.readUtf8())
    }

    /**
     * A 200 reply whose JSON has the given status and a data part with prov and city, matching
     * MobileBean.
     */
    private fun status(n: Int) = MockResponse().setBody("""{"status":$n,"data":{"prov":"广东","city":"深圳"}}""")

    private fun dialog(title: String, item: String, button: String) {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Title and the first item's prefix are compared as one pair, so a failure shows both.
        assertEquals(title to true, shadowOf(dialog).title to shadowOf(dialog).items[0].startsWith(item))
        // Checks the negative button's label, then clicks it to fire the cancel action.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).apply { assertEquals(button, text) }.performClick()
        looper.idle()
    }

    @Test
    fun lookupShowsTheRegionThenBrand() {
        signIn()
        val seek = launch()
        // The surrounding spaces expect the screen to trim the input, since the posted mobile must
        // be bare.
        seek.type(R.id.seek_search_content, " 13800138000 ")
        val (path, body) = seek.post(R.id.seek_btn, status(1))
        assertEquals("/api/requestMobile 13800138000 t1", "$path ${body["mobile"]} ${body["token"]}")
        dialog("查询提示", "您查询的手机号码归属地为：广东深圳", "下一步")
        // After the dialog, BrandActivity opens while the search screen stays open.
        assertEquals(BrandActivity::class.java.name to false, seek.next() to seek.isFinishing)
    }

    @Test
    fun lookupRefusesBadNumbersRepeatsNoTokenAndOtherStatuses() {
        val seek = launch()
        // The second digit 2 breaks the 1[3-9] rule.
        seek.type(R.id.seek_search_content, "12800138000")
        seek.press(R.id.seek_btn)
        seek.press(R.id.seek_btn)
        // The immediate second press must not add a toast, so the count stays 1.
        assertEquals("请输入正确的手机号" to 1, ShadowToast.getTextOfLatestToast() to ShadowToast.shownToastCount())
        // Advances the clock two seconds, past OperateLock's default one-second interval, so the
        // next press counts.
        looper.idleFor(Duration.ofSeconds(2))
        seek.type(R.id.seek_search_content, "13800138000")
        seek.press(R.id.seek_btn)
        // The number is valid but no token is saved, so no request may arrive within one second.
        assertNull(server.takeRequest(1, TimeUnit.SECONDS))
        signIn()
        looper.idleFor(Duration.ofSeconds(2))
        seek.post(R.id.seek_btn, status(0))
        // A status 0 reply must not bring up the region dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun serviceNoticeOpensBrandAndClosesSearch() {
        val seek = launch()
        seek.press(R.id.home_bg)
        dialog("服务声明", "根据相关法律对个人隐私保护的规定", "我已知晓,继续使用")
        // Continuing opens BrandActivity and, unlike the lookup path, finishes the search screen.
        assertEquals(BrandActivity::class.java.name to true, seek.next() to seek.isFinishing)
    }

    @Test
    fun searchLinks() {
        val seek = launch()
        seek.press(R.id.add)
        seek.press(R.id.seek_toolbar_back)
        // Expects GuidanceActivity as the started screen and the search screen finishing.
        assertEquals(GuidanceActivity::class.java.name to true, seek.next() to seek.isFinishing)
    }

    @Test
    fun addPostsTheContactAndCloses() {
        signIn()
        val add = start(AddActivity::class.java)
        // Without the data extra the screen is in add mode, with a matching title.
        assertEquals("添加联系人", add.text(R.id.toolbar_title))
        add.type(R.id.etName, "张三")
        add.type(R.id.etPhone, "13800138000")
        add.type(R.id.etCode, "家人")
        val (path, body) = add.post(R.id.btn, status(1))
        // Compares exact JSON text, so the key order token, name, note, phone is part of the
        // check.
        assertEquals("/api/emergency/add {\"token\":\"t1\",\"name\":\"张三\",\"note\":\"家人\",\"phone\":\"13800138000\"}", "$path $body")
        assertEquals("上传成功" to true, ShadowToast.getTextOfLatestToast() to add.isFinishing)
    }

    @Test
    fun addRefusesBadInputAndKeepsTheFormOnFailure() {
        signIn()
        val add = start(AddActivity::class.java)
        // A blank name must be refused before the phone is checked.
        add.type(R.id.etName, " ")
        add.type(R.id.etPhone, "13800138000")
        add.press(R.id.btn)
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast())
        add.type(R.id.etName, "张三")
        // Ten digits fail the phone rule, and requestCount 0 proves nothing was sent.
        add.type(R.id.etPhone, "1380013800")
        add.press(R.id.btn)
        assertEquals("请输入正确的手机号" to 0, ShadowToast.getTextOfLatestToast() to server.requestCount)
        add.type(R.id.etPhone, "13800138000")
        add.post(R.id.btn, status(0))
        add.post(R.id.btn, MockResponse().setResponseCode(500))
        // Neither a status 0 reply nor an HTTP 500 may close the screen or clear the form.
        assertEquals("张三" to false, add.text(R.id.etName) to add.isFinishing)
    }

    @Test
    fun editFillsTheFormAndPostsTheUpdate() {
        signIn()
        // A JSON data extra puts the screen in edit mode and prefills the form.
        val add = start(AddActivity::class.java, "data", """{"id":7,"name":"张三","phone":"13800138000","note":"家人"}""")
        val form = listOf(R.id.toolbar_title, R.id.etName, R.id.etPhone, R.id.etCode).joinToString(" ") { add.text(it) }
        assertEquals("修改联系人 张三 13800138000 家人", form)
        val (path, body) = add.post(R.id.btn, status(1))
        // The update carries id 7 from the extra, and success closes the screen.
        assertEquals("/api/emergency/update 7 true", "$path ${body["id"]} ${add.isFinishing}")
    }

    @Test
    fun newsLoadsOnlyWebUrlsUnderAWhiteToolbar() {
        val news = start(NewsActivity::class.java, "url", "https://news.example/a")
        val title = news.findViewById<TextView>(R.id.toolbar_title)
        val toolbar = news.findViewById<View>(R.id.toolbar).background as ColorDrawable
        // Expects black title text on a white toolbar, comparing resolved colour ints.
        assertEquals("新闻资讯 ${app.getColor(R.color.black)} ${app.getColor(R.color.white)}", "${title.text} ${title.currentTextColor} ${toolbar.color}")
        assertEquals("https://news.example/a", news.loaded())
        news.press(R.id.toolbar_left_image_back)
        assertTrue(news.isFinishing)
        // Non-web schemes and a missing url extra must load nothing.
        assertNull(start(NewsActivity::class.java, "url", "ftp://news.example/a").loaded())
        assertNull(start(NewsActivity::class.java).loaded())
    }
}
