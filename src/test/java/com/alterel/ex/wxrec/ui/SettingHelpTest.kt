package com.alterel.ex.wxrec.ui

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.TestSupport
import com.alterel.ex.wxrec.ui.VipKit.clipText
import com.alterel.ex.wxrec.ui.VipKit.idleUntil
import com.alterel.ex.wxrec.ui.VipKit.startedActivity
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

    private fun text(v: View?) = (v as TextView).text.toString()

    private fun rows(help: HelpActivity) = help.findViewById<RecyclerView>(R.id.rcy_list).adapter?.itemCount ?: 0

    @Test
    fun settingsShowDeviceAndLevelCopyIdAndOpenHelp() {
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val id = UserUtil.getDeviceInfo().deviceId
        assertEquals(id, text(setting.findViewById(R.id.txt_menu_device)))
        idleUntil { text(setting.findViewById(R.id.txt_name)) == "普通用户" }
        setting.findViewById<View>(R.id.btn_device_copy).performClick()
        assertEquals(id, clipText())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())

        setting.findViewById<View>(R.id.txt_menu_help).performClick()
        val help = startedActivity(HelpActivity::class.java)
        idleUntil { rows(help) == 4 }
        help.findViewById<RecyclerView>(R.id.rcy_list).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        val first = help.findViewById<RecyclerView>(R.id.rcy_list).getChildAt(0)
        assertEquals("为什么扫描不到我的聊天记录？", text(first.findViewById(R.id.txt_title)))
        assertTrue(DataUtil.getStr("data_cache_questions")!!.contains("VIP1和VIP2有什么区别？"))
    }

    @Test
    fun helpShowsCacheWhenServerIsDownAndErrorViewRetries() {
        val up = System.getProperty("wxrec.backend")
        DataUtil.putStr("data_cache_questions", null)
        System.setProperty("wxrec.backend", "http://127.0.0.1:1/")
        val failed = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        // The loading view, added over the list, turns into the error view with a retry click.
        val layout = failed.mBinding!!.layout
        idleUntil { layout.childCount == 2 && shadowOf(layout.getChildAt(1)).onClickListener != null }
        assertEquals(0, rows(failed))
        System.setProperty("wxrec.backend", up)
        layout.getChildAt(1).performClick()
        idleUntil { rows(failed) == 4 }

        // Server down again: the questions cached by the last load are listed.
        System.setProperty("wxrec.backend", "http://127.0.0.1:1/")
        val cached = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        idleUntil { rows(cached) == 4 }
        System.setProperty("wxrec.backend", up)
    }

    @Test
    fun aboutShowsVersionAndOpensAgreementPage() {
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        setting.findViewById<View>(R.id.txt_menu_about).performClick()
        val about = startedActivity(AboutActivity::class.java)
        assertEquals("v1.0.0", text(about.findViewById(R.id.txt_app_version)))
        val agreement = about.findViewById<TextView>(R.id.txt_agreement)
        val spans = (agreement.text as Spanned).getSpans(0, agreement.text.length, ClickableSpan::class.java)
        spans[1].onClick(agreement)

        val web = startedActivity(WebActivity::class.java)
        idleUntil { text(web.findViewById(R.id.base_vTitle)) == "隐私政策" }
        assertEquals("https://api.app.example/protocolPage/privacy", shadowOf(web.findViewById<WebView>(R.id.v_web)).lastLoadedUrl)
    }

    @Test
    fun agreementDialogAsksAgainOnDisagreeAndStoresAgree() {
        val main = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        var agreed = 0
        AgreementDialog.checkAgreement(main) { agreed++ }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<Button>(R.id.btn_negative).performClick()
        assertEquals(main.getString(R.string.agreement_dialog_again), text(dialog.findViewById(R.id.txt_content)))
        assertTrue(dialog.isShowing)
        dialog.findViewById<Button>(R.id.btn_negative).performClick()
        assertEquals(main.getString(R.string.agreement_dialog_content), text(dialog.findViewById(R.id.txt_content)))

        dialog.findViewById<Button>(R.id.btn_positive).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(1, agreed)
        assertTrue(AgreementDialog.checkAgreementAgree())
        AgreementDialog.checkAgreement(main) { agreed++ }
        assertEquals(dialog, ShadowDialog.getLatestDialog())
    }
}
