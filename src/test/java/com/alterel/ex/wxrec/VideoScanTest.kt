package com.alterel.ex.wxrec

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import cn.jzvd.Jzvd
import com.alterel.ex.wxrec.TestSupport.app
import com.alterel.ex.wxrec.MediaKit.file
import com.alterel.ex.wxrec.TestSupport.next
import com.alterel.ex.wxrec.TestSupport.nextName
import com.alterel.ex.wxrec.TestSupport.rows
import com.alterel.ex.wxrec.TestSupport.waitFor
import com.alterel.ex.wxrec.bean.TaskMsg
import com.alterel.ex.wxrec.task.TaskVideoService
import com.alterel.ex.wxrec.ui.ActionVideoActivity
import com.alterel.ex.wxrec.ui.PlayerActivity
import com.alterel.ex.wxrec.ui.RecoveredVideoActivity
import com.alterel.ex.wxrec.ui.ServiceOrderActivity
import com.alterel.ex.wxrec.util.Constant
import com.alterel.ex.wxrec.util.EventUtil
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
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideoScanTest {

    /** A real MP4 of [seconds] and [size] made with ffmpeg. */
    private fun video(rel: String, seconds: Double, size: String = "160x120"): File = file(rel, ByteArray(0)).also {
        TestSupport.exec("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=duration=$seconds:size=$size:rate=10",
            "-pix_fmt", "yuv420p", it.path)
    }

    /** The player opened on [video] reaches its playing state and shows the 3 s total time. */
    private fun assertPlays(player: PlayerActivity, video: File) {
        assertEquals(video.absolutePath, player.intent.getStringExtra("arg_data"))
        val jz = player.mBinding!!.jzVideo
        // the total time shows at the player's first progress tick, a little after playing starts
        waitFor { jz.state == Jzvd.STATE_PLAYING && jz.totalTimeTextView.text.toString() != "00:00" }
        assertEquals("00:03", jz.totalTimeTextView.text.toString())
    }

    @Test
    fun scanRecoverPlayAndView() {
        MediaKit.fresh()
        val long = video("tencent/MicroMsg/a1b2c3/video/long.mp4", 2.0)
        val other = video("Android/data/com.tencent.mm/MicroMsg/a1b2c3/video/other.mp4", 3.0, "176x144")
        video("tencent/MicroMsg/a1b2c3/video/short.mp4", 0.5) // one second or less: left out
        other.setLastModified(long.lastModified() - 60_000) // the list shows the newest first
        TestSupport.backend()
        rows(AppStart.launch().mBinding!!.rcyAction)[2].performClick() // 视频恢复
        val act = next(ActionVideoActivity::class.java)
        TestSupport.runService(TaskVideoService::class.java)
        val b = act.mBinding!!
        var items = rows(b.rcyList)
        assertEquals(listOf(long, other).map { Constant.getSizeString(it.length()) },
            items.map { it.findViewById<TextView>(R.id.txt_size)!!.text.toString() })
        assertEquals(3, act.mModel!!.taskState.value)

        // behind the VIP gate: recovery and playing lead to the order page
        b.btnRecovery.performClick()
        assertEquals(ServiceOrderActivity::class.java.name, nextName())
        items[0].performLongClick()
        assertEquals(ServiceOrderActivity::class.java.name, nextName())

        TestSupport.buyVip("L122")
        items[1].performClick()
        b.btnRecovery.performClick()
        val dst = File(Constant.getAbsoluteDirVideo(), "other.mp4")
        waitFor { act.mModel!!.recoveryState.value == 3 }
        assertArrayEquals(other.readBytes(), dst.readBytes())
        assertEquals("恢复成功", ShadowToast.getTextOfLatestToast())
        items = rows(b.rcyList)
        items[1].performLongClick()
        assertPlays(next(PlayerActivity::class.java), other)

        b.btnRecovered.performClick()
        val rec = next(RecoveredVideoActivity::class.java)
        val recRows = rows(rec.mBinding!!.rcyList)
        assertEquals(1, recRows.size)
        recRows[0].performClick()
        val player = next(PlayerActivity::class.java)
        assertPlays(player, dst)
        TestSupport.idleFor(4000)
        assertFalse(player.isFinishing)
        recRows[0].performLongClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_negative)!!.performClick()
        assertFalse(dst.exists())
        assertEquals(0, rows(rec.mBinding!!.rcyList).size)
    }

    /**
     * A scan paused and its screen left: the scan stops, reporting nothing, and as the pause flag is
     * shared, the next scan must not stay paused.
     */
    @Test
    fun scanAfterAPausedScanWasLeft() {
        MediaKit.fresh()
        video("tencent/MicroMsg/a1b2c3/video/long.mp4", 2.0)
        ActionVideoActivity.startAct(app)
        val first = Robolectric.buildActivity(ActionVideoActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        first.get().mBinding!!.imgTaskStart.performClick()
        assertEquals(2, first.get().mModel!!.taskState.value)
        val intent = TestSupport.startedService(TaskVideoService::class.java)
        val reported = mutableListOf<TaskMsg>()
        val obs = Observer<TaskMsg> { if (it.taskId == intent.getIntExtra("service_id", 0)) reported.add(it) }
        EventUtil.scanMsgEvent.observeForever(obs)
        TestSupport.leaveDuring(first, TaskVideoService::class.java, intent)
        EventUtil.scanMsgEvent.removeObserver(obs)
        assertEquals(emptyList<TaskMsg>(), reported)

        ActionVideoActivity.startAct(app)
        val act = next(ActionVideoActivity::class.java)
        TestSupport.runService(TaskVideoService::class.java)
        assertEquals(1, rows(act.mBinding!!.rcyList).size)
    }

    @Test
    fun playerClosesForNonVip() {
        MediaKit.fresh()
        val v = video("tencent/MicroMsg/a1b2c3/video/long.mp4", 5.0)
        PlayerActivity.startAct(app, v.absolutePath)
        val player = next(PlayerActivity::class.java)
        assertFalse(player.isFinishing)
        TestSupport.idleFor(3600)
        assertTrue(player.isFinishing)
        assertEquals("未付费只能播放前三秒", ShadowToast.getTextOfLatestToast())
    }
}
