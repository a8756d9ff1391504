package com.alterel.ex.wxrec.ui

import android.text.Spanned
import android.text.style.ClickableSpan
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alterel.ex.wxrec.AppStart
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.TestSupport
import com.alterel.ex.wxrec.TestSupport.clipText
import com.alterel.ex.wxrec.TestSupport.waitFor
import com.alterel.ex.wxrec.TestSupport.idle
import com.alterel.ex.wxrec.TestSupport.next
import com.alterel.ex.wxrec.TestSupport.text
import com.alterel.ex.wxrec.util.DataUtil
import com.alterel.ex.wxrec.util.UserUtil
import com.alterel.widget.AgreementDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendServer
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class SettingHelpTest {

    @Before
    fun setUp() {
        TestSupport.backend()
    }

    @After
    fun tearDown() {
        BackendServer.stop()
    }

    private fun count(help: HelpActivity) = help.findViewById<RecyclerView>(R.id.rcy_list)!!.adapter?.itemCount ?: 0

    @Test
    fun settingsShowDeviceAndLevelCopyIdAndOpenHelp() {
        val main = AppStart.launch()
        main.findViewById<View>(R.id.base_vRight)!!.performClick()
        val setting = next(SettingActivity::class.java)
        val id = UserUtil.getDeviceInfo().deviceId
        assertEquals(id, text(setting.findViewById(R.id.txt_menu_device)))
        waitFor { text(setting.findViewById(R.id.txt_name)) == "普通用户" }
        setting.findViewById<View>(R.id.btn_device_copy)!!.performClick()
        assertEquals(id, clipText())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())

        setting.findViewById<View>(R.id.txt_menu_help)!!.performClick()
        val help = next(HelpActivity::class.java)
        waitFor { count(help) == 4 }
        val first = TestSupport.rows(help.findViewById(R.id.rcy_list)!!)[0]
        assertEquals("为什么扫描不到我的聊天记录？", text(first.findViewById(R.id.txt_title)))
        assertTrue(DataUtil.getStr("data_cache_questions")!!.contains("VIP1和VIP2有什么区别？"))
    }

    @Test
    fun helpShowsCacheWhenServerIsDownAndErrorViewRetries() {
        BackendServer.stop()
        val failed = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        // The loading view, laid over the list, turns into the error view with a retry click.
        val layout = failed.mBinding!!.layout
        waitFor { layout.childCount == 2 && shadowOf(layout.getChildAt(1)).onClickListener != null }
        assertEquals(0, count(failed))

        TestSupport.backend()
        layout.getChildAt(1).performClick()
        waitFor { count(failed) == 4 }

        // Server down again: the questions cached by the last load are listed.
        BackendServer.stop()
        val cached = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        waitFor { count(cached) == 4 }
        assertEquals(View.GONE, cached.mBinding!!.layout.getChildAt(1).visibility)
    }

    @Test
    fun aboutShowsVersionAndOpensAgreementPages() {
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        setting.findViewById<View>(R.id.txt_menu_about)!!.performClick()
        val about = next(AboutActivity::class.java)
        assertEquals("v1.0.0", text(about.findViewById(R.id.txt_app_version)))
        val agreement = about.findViewById<TextView>(R.id.txt_agreement)!!
        val spans = (agreement.text as Spanned).getSpans(0, agreement.text.length, ClickableSpan::class.java)
        var web: WebActivity? = null
        var url = ""
        // Each agreement opens on the backend, which serves the page under its title.
        for ((span, title) in spans.zip(listOf("用户协议", "隐私政策"))) {
            span.onClick(agreement)
            web = next(WebActivity::class.java)
            waitFor { text(web.findViewById(R.id.base_vTitle)) == title }
            url = shadowOf(web.findViewById<WebView>(R.id.v_web)!!).lastLoadedUrl
            assertTrue(url, url.startsWith(System.getProperty("wxrec.backend")!!))
            val page = URL(url).openConnection() as HttpURLConnection
            assertEquals(200, page.responseCode)
            assertTrue(page.inputStream.readBytes().decodeToString().contains("<title>$title</title>"))
        }

        // The page loads and the overlay goes; a later failed load shows the error view.
        val webView = web!!.findViewById<WebView>(R.id.v_web)!!
        val client = shadowOf(webView).webViewClient
        val layout = web.mBinding!!.layout
        client.onPageStarted(webView, url, null)
        client.onPageFinished(webView, url)
        idle()
        assertEquals(View.GONE, layout.getChildAt(1).visibility)
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        client.apply {
            onPageStarted(webView, url, null)
            onReceivedError(webView, request, null)
            onPageFinished(webView, url)
        }
        waitFor { layout.childCount == 2 && shadowOf(layout.getChildAt(1)).onClickListener != null }
        assertEquals("网络异常，请稍候重试", text((layout.getChildAt(1) as ViewGroup).getChildAt(1)))
        // Retry reloads, and the reloaded page takes the overlay away again.
        layout.getChildAt(1).performClick()
        client.onPageStarted(webView, url, null)
        client.onPageFinished(webView, url)
        idle()
        assertEquals(View.GONE, layout.getChildAt(1).visibility)
    }

    @Test
    fun agreementDialogOnFirstStartAsksAgainOnDisagreeAndStoresAgree() {
        val main = AppStart.launch()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<Button>(R.id.btn_negative)!!.performClick()
        assertEquals(main.getString(R.string.agreement_dialog_again), text(dialog.findViewById(R.id.txt_content)))
        assertTrue(dialog.isShowing)
        dialog.findViewById<Button>(R.id.btn_negative)!!.performClick()
        assertEquals(main.getString(R.string.agreement_dialog_content), text(dialog.findViewById(R.id.txt_content)))

        dialog.findViewById<Button>(R.id.btn_positive)!!.performClick()
        assertFalse(dialog.isShowing)
        assertTrue(AgreementDialog.checkAgreementAgree())
        // The next start asks no more.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(dialog, ShadowDialog.getLatestDialog())
    }
}
