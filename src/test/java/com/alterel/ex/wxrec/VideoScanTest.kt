package com.alterel.ex.wxrec

import android.media.MediaMetadataRetriever
import android.os.Looper
import android.view.View
import com.alterel.ex.wxrec.MediaKit.app
import com.alterel.ex.wxrec.MediaKit.file
import com.alterel.ex.wxrec.TestSupport.next
import com.alterel.ex.wxrec.TestSupport.nextName
import com.alterel.ex.wxrec.TestSupport.rows
import com.alterel.ex.wxrec.TestSupport.waitFor
import com.alterel.ex.wxrec.task.TaskVideoService
import com.alterel.ex.wxrec.ui.ActionVideoActivity
import com.alterel.ex.wxrec.ui.PlayerActivity
import com.alterel.ex.wxrec.ui.RecoveredVideoActivity
import com.alterel.ex.wxrec.ui.ServiceOrderActivity
import com.alterel.ex.wxrec.util.Constant
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoScanTest {

    private fun video(rel: String, millis: Int): File = file(rel).also {
        ShadowMediaMetadataRetriever.addMetadata(it.absolutePath, MediaMetadataRetriever.METADATA_KEY_DURATION, "$millis")
        ShadowMediaMetadataRetriever.addMetadata(it.absolutePath, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320")
        ShadowMediaMetadataRetriever.addMetadata(it.absolutePath, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240")
    }

    @Test
    fun scanRecoverPlayAndView() {
        MediaKit.fresh()
        val long = video("tencent/MicroMsg/a1b2c3/video/long.mp4", 5000)
        video("tencent/MicroMsg/a1b2c3/video/short.mp4", 900) // one second or less: left out
        ActionVideoActivity.startAct(app)
        val act = next(ActionVideoActivity::class.java)
        MediaKit.runService(TaskVideoService::class.java)
        val b = act.mBinding!!
        var items = rows(b.rcyList)
        assertEquals(1, items.size)
        assertEquals(3, act.mModel!!.taskState.value)

        // behind the VIP gate: recovery and playing lead to the order page
        b.btnRecovery.performClick()
        assertEquals(ServiceOrderActivity::class.java.name, nextName())
        items[0].performLongClick()
        assertEquals(ServiceOrderActivity::class.java.name, nextName())

        TestSupport.buyVip("L122")
        items[0].performClick()
        b.btnRecovery.performClick()
        val dst = File(Constant.getAbsoluteDirVideo(), "long.mp4")
        waitFor { act.mModel!!.recoveryState.value == 3 }
        assertArrayEquals(long.readBytes(), dst.readBytes())
        assertEquals("恢复成功", ShadowToast.getTextOfLatestToast())
        items = rows(b.rcyList)
        items[0].performLongClick()
        assertEquals(long.absolutePath, next(PlayerActivity::class.java).intent.getStringExtra("arg_data"))

        b.btnRecovered.performClick()
        val rec = next(RecoveredVideoActivity::class.java)
        val recRows = rows(rec.mBinding!!.rcyList)
        assertEquals(1, recRows.size)
        recRows[0].performClick()
        val player = next(PlayerActivity::class.java)
        assertEquals(dst.absolutePath, player.intent.getStringExtra("arg_data"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertFalse(player.isFinishing)
        recRows[0].performLongClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_negative)!!.performClick()
        assertFalse(dst.exists())
        assertEquals(0, rows(rec.mBinding!!.rcyList).size)
    }

    /** A scan paused and its screen left: the pause flag is shared, so the next scan must not stay paused. */
    @Test
    fun scanAfterAPausedScanWasLeft() {
        MediaKit.fresh()
        video("tencent/MicroMsg/a1b2c3/video/long.mp4", 5000)
        ActionVideoActivity.startAct(app)
        val first = Robolectric.buildActivity(ActionVideoActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        first.get().mBinding!!.imgTaskStart.performClick()
        assertEquals(2, first.get().mModel!!.taskState.value)
        shadowOf(app).nextStartedService
        first.pause().stop().destroy()

        ActionVideoActivity.startAct(app)
        val act = next(ActionVideoActivity::class.java)
        MediaKit.runService(TaskVideoService::class.java)
        assertEquals(1, rows(act.mBinding!!.rcyList).size)
    }

    @Test
    fun playerClosesForNonVip() {
        MediaKit.fresh()
        val v = video("tencent/MicroMsg/a1b2c3/video/long.mp4", 5000)
        PlayerActivity.startAct(app, v.absolutePath)
        val player = next(PlayerActivity::class.java)
        assertFalse(player.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600))
        assertTrue(player.isFinishing)
        assertEquals("未付费只能播放前三秒", ShadowToast.getTextOfLatestToast())
    }
}
