package com.alterel.ex.wxrec.ui

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.adapter.FeedbackAdapter
import com.alterel.ex.wxrec.bean.AlbumMedia
import com.alterel.ex.wxrec.bean.FeedbackInfo
import com.alterel.ex.wxrec.net.NetClient
import com.alterel.ex.wxrec.util.UserUtil
import kotlinx.coroutines.runBlocking
import com.alterel.ex.wxrec.TestSupport.finish
import com.alterel.ex.wxrec.TestSupport.idle
import com.alterel.ex.wxrec.TestSupport.idleFor
import com.alterel.ex.wxrec.TestSupport.start
import com.alterel.ex.wxrec.TestSupport.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class FeedbackTest : FormTestKit() {
    private lateinit var url: String
    private val api get() = NetClient.getAPIService()
    private val device get() = UserUtil.getDeviceInfo()

    @Before
    fun setUp() {
        url = freshBackend()
    }

    @After
    fun tearDown() = finish()

    private fun mine(): List<FeedbackInfo> = runBlocking { api.queryFeedbacks(device.deviceId, 1, 100).data!! }

    private fun seed(content: String): String = runBlocking {
        api.submitFeedback(mapOf("applyContent" to content, "machineCode" to device.deviceId)).data!!
    }

    @Test
    fun feedbackWithScreenshotReachesServerAndShowsInList() {
        val act = openFromSettings(R.id.txt_menu_feedback, FeedbackActivity::class.java)
        val b = act.mBinding!!
        waitFor { b.layBox2.visibility == View.VISIBLE }
        assertFalse(b.btnSubmit.isEnabled)
        b.editContent.setText("恢复的图片打不开")
        idle()
        assertTrue(b.btnSubmit.isEnabled)
        assertEquals("192/200", b.txtContentSize.text.toString())
        pick(b.rcyAlbum, shot("a.png"))
        assertEquals(2, b.rcyAlbum.adapter!!.itemCount) // the picture and the add tile

        b.btnSubmit.performClick()
        waitFor { b.layBox1.visibility == View.VISIBLE && b.rcyList.adapter?.itemCount == 1 }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        val sent = mine().single()
        assertEquals("恢复的图片打不开", sent.applyContent)
        assertTrue(sent.applyImgs!!, sent.applyImgs!!.matches(Regex("${Regex.escape(url)}files/img\\d+\\.png")))
        assertTrue(served(sent.applyImgs!!).isNotEmpty())
        val row = row(b.rcyList, 0)
        assertEquals("恢复的图片打不开", row.findViewById<TextView>(R.id.txt_user_content)!!.text.toString())
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.img_user_thumb1)!!.visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.img_user_thumb2)!!.visibility)
        assertEquals(View.GONE, b.btnAgainFeedback.visibility) // waiting for a reply
        row.findViewById<View>(R.id.img_user_thumb1)!!.performClick()
        val preview = shadowOf(act).nextStartedActivity
        assertEquals(AlbumPreviewActivity::class.java.name, preview.component?.className)
        assertEquals(sent.applyImgs, preview.getParcelableArrayListExtra<AlbumMedia>(AlbumPreviewActivity.ARG_DATA)!!.single().url)
    }

    @Test
    fun editingAnUnrepliedEntrySendsModifyAndAgainShowsOnlyWhenAllReplied() {
        BackendServer.reply(seed("第一条反馈内容"), "小二", "已处理")
        val open = seed("第二条反馈内容")
        val act = start(FeedbackActivity::class.java)
        val b = act.mBinding!!
        waitFor { b.rcyList.adapter?.itemCount == 2 }
        assertEquals(View.GONE, b.btnAgainFeedback.visibility)
        val first = row(b.rcyList, 0)
        assertEquals(View.GONE, row(b.rcyList, 1).findViewById<View>(R.id.btn_edit)!!.visibility)
        assertEquals("客服小二回复：", row(b.rcyList, 1).findViewById<TextView>(R.id.txt_service_name)!!.text.toString())

        first.findViewById<View>(R.id.btn_edit)!!.performClick()
        idle()
        assertEquals(View.VISIBLE, b.layBox2.visibility)
        assertEquals("第二条反馈内容", b.editContent.text.toString())
        assertFalse("nothing changed yet", b.btnSubmit.isEnabled)
        b.editContent.append("，补充")
        idle()
        assertTrue(b.btnSubmit.isEnabled)
        b.btnSubmit.performClick()
        waitFor { b.layBox1.visibility == View.VISIBLE && b.rcyList.adapter?.itemCount == 2 }
        assertEquals(listOf("第二条反馈内容，补充", "第一条反馈内容"), mine().map { it.applyContent })
        assertEquals(View.GONE, b.btnAgainFeedback.visibility)

        BackendServer.reply(open, "小二", "已处理")
        finish()
        val again = start(FeedbackActivity::class.java).mBinding!!
        waitFor { again.rcyList.adapter?.itemCount == 2 }
        assertEquals(View.VISIBLE, again.btnAgainFeedback.visibility)
        again.btnAgainFeedback.performClick()
        idle()
        assertEquals(View.VISIBLE, again.layBox2.visibility)
        assertEquals("", again.editContent.text.toString())
    }

    @Test
    fun failedUploadStopsTheSubmitAndKeepsTheForm() {
        val act = start(FeedbackActivity::class.java)
        val b = act.mBinding!!
        waitFor { b.layBox2.visibility == View.VISIBLE }
        b.editContent.setText("上传失败的反馈")
        val gone = shot("gone.png")
        pick(b.rcyAlbum, gone)
        gone.delete() // the picture went away before the upload
        b.btnSubmit.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "上传失败" }
        assertTrue(mine().isEmpty())
        assertEquals(View.VISIBLE, b.layBox2.visibility)
        assertEquals("上传失败的反馈", b.editContent.text.toString())
        assertFalse((ShadowDialog.getLatestDialog() as Dialog).isShowing)
    }

    @Test
    fun loadMoreWalksThroughEveryPage() {
        repeat(31) { seed("反馈$it") }
        val b = start(FeedbackActivity::class.java).mBinding!!
        waitFor { b.rcyList.adapter?.itemCount == 15 }
        assertTrue(b.refresh.autoLoadMore())
        waitFor { b.rcyList.adapter?.itemCount == 30 }
        idleFor(1000)
        assertTrue(b.refresh.autoLoadMore())
        waitFor { b.rcyList.adapter!!.itemCount > 30 }
        idleFor(1000)
        val shown = (b.rcyList.adapter as FeedbackAdapter).datas.map { it.applyContent }
        assertEquals((30 downTo 0).map { "反馈$it" }, shown)
        assertFalse("no page after the last", b.refresh.autoLoadMore())
    }
}
