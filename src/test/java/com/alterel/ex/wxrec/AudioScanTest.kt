package com.alterel.ex.wxrec

import android.view.View
import android.widget.TextView
import com.alterel.ex.wxrec.TestSupport.app
import com.alterel.ex.wxrec.MediaKit.file
import com.alterel.ex.wxrec.TestSupport.next
import com.alterel.ex.wxrec.TestSupport.nextName
import com.alterel.ex.wxrec.TestSupport.rows
import com.alterel.ex.wxrec.TestSupport.waitFor
import com.alterel.ex.wxrec.net.AudioUtil
import com.alterel.ex.wxrec.task.TaskAudioService
import com.alterel.ex.wxrec.ui.ActionAudioActivity
import com.alterel.ex.wxrec.ui.RecoveredAudioActivity
import com.alterel.ex.wxrec.ui.ServiceOrderActivity
import com.alterel.ex.wxrec.util.Constant
import com.alterel.widget.AudioDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AudioScanTest {

    /** The voice dialog is up, its timer counts while the note plays, and its close button shuts it. */
    private fun assertPlaying() {
        val d = ShadowDialog.getLatestDialog()
        assertTrue(d is AudioDialog && d.isShowing)
        TestSupport.idleFor(1100)
        assertEquals("00:01", d.findViewById<TextView>(R.id.pop_audio_txtTime)!!.text.toString())
        d.findViewById<View>(R.id.img_close)!!.performClick()
        assertFalse(d.isShowing)
    }

    @Test
    fun scanPlayRecoverAndView() {
        MediaKit.fresh()
        MediaKit.amr(file("tencent/MicroMsg/a1b2c3/voice2/3f/c1/msg_01.amr", ByteArray(0)))
        // not audio at all, and older, so listed second: it doesn't play and the backend refuses to convert it
        val refused = file("tencent/MicroMsg/a1b2c3/voice2/3f/c1/msg_02.amr", "not audio".toByteArray())
        refused.setLastModified(System.currentTimeMillis() - 60000)
        ActionAudioActivity.startAct(app)
        val act = next(ActionAudioActivity::class.java)
        TestSupport.runService(TaskAudioService::class.java)
        val b = act.mBinding!!
        val items = rows(b.rcyList)
        assertEquals(2, items.size)

        // behind the VIP gate: playing and recovery lead to the order page
        items[0].performLongClick()
        assertEquals(ServiceOrderActivity::class.java.name, nextName())
        b.btnRecovery.performClick()
        assertEquals(ServiceOrderActivity::class.java.name, nextName())

        TestSupport.buyVip("L122")
        items[0].performLongClick()
        assertPlaying()

        items.forEach { it.performClick() }
        b.btnRecovery.performClick()
        waitFor { act.mModel!!.recoveryState.value == 3 }
        // the refused note leaves nothing; the other is an MP3 named by its time and size
        val out = File(Constant.getAbsoluteDirAudio()).listFiles()!!
        assertEquals(1, out.size)
        assertNull(AudioUtil.amr2mp3(refused.path))
        assertTrue(out[0].name, out[0].name.matches(Regex("""\d{4}-\d\d-\d\d_\d\d-\d\d-\d\d-\d{1,4}\.mp3""")))
        val head = out[0].readBytes()
        assertTrue(String(head, 0, 3) == "ID3" || (head[0] == 0xFF.toByte() && head[1].toInt() and 0xE0 == 0xE0))

        b.btnRecovered.performClick()
        val rec = next(RecoveredAudioActivity::class.java)
        val recRows = rows(rec.mBinding!!.rcyList)
        assertEquals(1, recRows.size)
        recRows[0].performClick()
        assertPlaying()
        recRows[0].performLongClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_negative)!!.performClick()
        assertFalse(out[0].exists())
        assertEquals(0, rows(rec.mBinding!!.rcyList).size)
        // a note that can't be loaded closes the player
        val d = AudioDialog(rec).apply { show() }
        d.play(refused.path)
        assertFalse(d.isShowing)
    }
}
