package com.alterel.ex.wxrec

import com.alterel.ex.wxrec.TestSupport.app
import com.alterel.ex.wxrec.MediaKit.file
import com.alterel.ex.wxrec.TestSupport.next
import com.alterel.ex.wxrec.TestSupport.nextName
import com.alterel.ex.wxrec.TestSupport.rows
import com.alterel.ex.wxrec.TestSupport.waitFor
import com.alterel.ex.wxrec.task.TaskWpsService
import com.alterel.ex.wxrec.ui.ActionWpsActivity
import com.alterel.ex.wxrec.ui.RecoveredWpsActivity
import com.alterel.ex.wxrec.ui.ServiceOrderActivity
import com.alterel.ex.wxrec.util.Constant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WpsScanTest {

    @Test
    fun scanRecoverAndView() {
        MediaKit.fresh()
        val docs = listOf(
            file("tencent/MicroMsg/Download/report.docx", "docx".toByteArray()),
            file("tencent/MicroMsg/Download/sheet.pdf", "pdf".toByteArray()),
            file("Android/data/com.tencent.mm/MicroMsg/Download/notes.txt", "txt".toByteArray()))
        file("tencent/MicroMsg/Download/photo.jpg") // another type: left out
        ActionWpsActivity.startAct(app)
        val act = next(ActionWpsActivity::class.java)
        TestSupport.runService(TaskWpsService::class.java)
        val b = act.mBinding!!
        val items = rows(b.rcyList)
        assertEquals(3, items.size)
        assertEquals(3, act.mModel!!.taskState.value)

        b.btnRecovery.performClick()
        assertEquals(ServiceOrderActivity::class.java.name, nextName())

        TestSupport.buyVip("L122")
        items.forEach { it.performClick() }
        b.btnRecovery.performClick()
        waitFor { act.mModel!!.recoveryState.value == 3 }
        val dir = File(Constant.getAbsoluteDirWPS())
        assertEquals(docs.map { it.name }.sorted(), dir.list()!!.sorted())
        docs.forEach { assertEquals(it.readText(), File(dir, it.name).readText()) }

        b.btnRecovered.performClick()
        val rec = next(RecoveredWpsActivity::class.java)
        assertEquals(3, rows(rec.mBinding!!.rcyList).size)
    }
}
