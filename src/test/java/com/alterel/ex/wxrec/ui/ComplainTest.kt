package com.alterel.ex.wxrec.ui

import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.adapter.AlbumUploadAdapter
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
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class ComplainTest : FormTestKit() {
    private lateinit var url: String

    @Before
    fun setUp() {
        url = freshBackend()
    }

    @After
    fun tearDown() {
        finish()
        System.setProperty("wxrec.backend", url)
    }

    private fun chooseCategory(act: ComplainActivity, position: Int) {
        val b = act.mBinding!!
        waitFor { b.rcyList.adapter?.itemCount == 4 }
        row(b.rcyList, position).findViewById<View>(R.id.txt_title)!!.performClick()
        idle()
    }

    @Test
    fun complaintReachesServerWithItsFieldsInPlace() {
        val act = openFromSettings(R.id.txt_menu_complain, ComplainActivity::class.java)
        val b = act.mBinding!!
        chooseCategory(act, 1)
        assertEquals(View.VISIBLE, b.layBox2.visibility)
        assertEquals("功能问题", b.txtComplainTitle.text.toString())
        b.editContact.setText("user@example.com")
        b.editContent.setText("导出的聊天记录里缺少图片")
        pick(b.rcyAlbum, shot("c.png"))
        b.btnSubmit.performClick()
        waitFor { b.layBox3.visibility == View.VISIBLE }

        val c = BackendServer.complaints().single()
        assertEquals("C02", c["category"])
        assertEquals("user@example.com", c["contactInfo"])
        assertEquals("导出的聊天记录里缺少图片", c["applyContent"])
        assertTrue(c["applyImgs"].toString().matches(Regex("${Regex.escape(url)}files/img\\d+\\.png")))
        b.btnClose.performClick()
        assertTrue(act.isFinishing)
    }

    @Test
    fun contactMustBeMailOrMobileAndContentTenCharacters() {
        val act = start(ComplainActivity::class.java)
        val b = act.mBinding!!
        chooseCategory(act, 0)
        b.editContent.setText("太短了只有九个字啊")
        idle()
        assertFalse(b.btnSubmit.isEnabled)
        b.btnSubmit.performClick()
        assertEquals(act.getString(R.string.complain_content_hint), ShadowToast.getTextOfLatestToast())

        b.editContent.setText("扣费以后会员没有生效")
        idle()
        assertTrue(b.btnSubmit.isEnabled)
        b.editContact.setText("12345")
        b.btnSubmit.performClick()
        assertEquals("请输入正确的邮箱或者手机号", ShadowToast.getTextOfLatestToast())
        idleFor(500)
        assertTrue(BackendServer.complaints().isEmpty())

        b.editContact.setText("13812345678")
        b.btnSubmit.performClick()
        waitFor { b.layBox3.visibility == View.VISIBLE }
        val c = BackendServer.complaints().single()
        assertEquals("13812345678", c["contactInfo"])
        assertEquals("C01", c["category"])
    }

    @Test
    fun categoriesComeFromTheCacheWhenOffline() {
        chooseCategory(start(ComplainActivity::class.java), 0)
        finish()
        System.setProperty("wxrec.backend", "http://127.0.0.1:1/")
        val b = start(ComplainActivity::class.java).mBinding!!
        waitFor { b.rcyList.adapter?.itemCount == 4 }
        assertEquals("其他", row(b.rcyList, 3).findViewById<TextView>(R.id.txt_title)!!.text.toString())
    }

    @Test
    fun albumHoldsThreePicturesThatCanBeRemovedAndDragged() {
        val act = start(ComplainActivity::class.java)
        val b = act.mBinding!!
        chooseCategory(act, 0)
        val red = shot("r.png", Color.RED)
        val blue = shot("b.png", Color.BLUE)
        val album = b.rcyAlbum.adapter as AlbumUploadAdapter
        // the rows the grid is told of match the rows the adapter has
        var told = album.itemCount
        album.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(start: Int, count: Int) { told += count }
            override fun onItemRangeRemoved(start: Int, count: Int) { told -= count }
        })
        pick(b.rcyAlbum, red, blue, shot("g.png", Color.GREEN))
        assertEquals(3, album.itemCount) // no add tile at three
        Thread.sleep(300) // the grid ignores taps within 250 ms (wall clock) of the last one
        row(b.rcyAlbum, 2).findViewById<View>(R.id.img_remove)!!.performClick()
        idleFor(1000)
        assertEquals(album.itemCount, told)
        assertEquals(listOf(red.path, blue.path), album.datas.map { it.path })
        assertEquals("还可选1张", row(b.rcyAlbum, 2).findViewById<TextView>(R.id.txt_surplus_count)!!.text.toString())

        drag(b.rcyAlbum, 0, 1)
        assertEquals(listOf(blue.path, red.path), album.datas.map { it.path })
    }

    /** Long-presses the item at from and moves the finger onto the item at to, as a user drags. */
    private fun drag(rcy: RecyclerView, from: Int, to: Int) {
        val a = row(rcy, from)
        val z = row(rcy, to)
        val y = a.top + a.height / 2f
        val x0 = a.left + a.width / 2f
        val x1 = z.left + z.width * 3 / 4f
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float) {
            val e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
            rcy.dispatchTouchEvent(e)
            e.recycle()
        }
        send(MotionEvent.ACTION_DOWN, x0)
        idleFor(1000) // long press
        for (i in 1..10) {
            send(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10)
            idleFor(50)
        }
        send(MotionEvent.ACTION_UP, x1)
        idleFor(1000)
    }
}
