package com.alterel.ex.wxrec

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherLeadsToMainWithTilesAndStorageGauge() {
        TestSupport.backend()
        val main = AppStart.launch()
        assertEquals("微信数据恢复管家", main.findViewById<TextView>(R.id.base_vTitle)!!.text.toString())
        assertEquals(6, main.findViewById<RecyclerView>(R.id.rcy_action)!!.adapter!!.itemCount)
        val screen = AppStart.screen(main)
        assertTrue(screen, screen.contains("聊天记录恢复") && screen.contains("文档恢复"))
        val surplus = main.findViewById<TextView>(R.id.txt_storage_surplus)!!.text.toString()
        assertTrue(surplus, surplus.matches(Regex(".+/.+")))
    }
}
