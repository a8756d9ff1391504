package com.alterel.ex.wxrec

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.View.MeasureSpec
import androidx.core.content.ContextCompat
import com.alterel.ex.wxrec.TestSupport.start
import com.alterel.ex.wxrec.TestSupport.waitFor
import com.alterel.ex.wxrec.net.ImageLoader
import com.alterel.ex.wxrec.ui.AboutActivity
import com.alterel.widget.CircleProgressView
import com.alterel.widget.ConfirmDialog
import com.alterel.widget.WaveProgressView
import com.alterel.widget.WaveView
import com.bumptech.glide.Glide
import com.hy.frame.common.IImageLoader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The shared views and the image loader the screens are built from. */
@RunWith(RobolectricTestRunner::class)
class ViewRulesTest {

    @After
    fun tearDown() = TestSupport.finish()

    /** Lays [v] out at [w] x [h] and draws it into a bitmap. */
    private fun draw(v: View, w: Int, h: Int): Bitmap {
        v.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY))
        v.layout(0, 0, w, h)
        // as a parent draws a child: what the view leaves saved on the canvas is restored after it
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also { Canvas(it).apply { val n = save(); v.draw(this); restoreToCount(n) } }
    }

    @Test
    fun confirmButtonsHiddenByBlankTextShowAgainWithText() {
        val d = ConfirmDialog.Builder().setContent("是否删除？").build(start(AboutActivity::class.java))
        d.show()
        assertEquals(View.GONE, d.findViewById<View>(R.id.btn_positive)!!.visibility)
        d.setPositive("取消")
        assertEquals(View.VISIBLE, d.findViewById<View>(R.id.btn_positive)!!.visibility)
    }

    @Test
    fun gaugesDrawTheirColorsInsideTheirPadding() {
        val act = start(AboutActivity::class.java)
        // a solid colour set after a gradient is the one the ring shows, also after a new measure
        val ring = CircleProgressView(act)
        ring.setProgColor(android.R.color.holo_blue_dark, android.R.color.holo_green_dark)
        ring.setProgColor(android.R.color.holo_red_light)
        ring.progress = 100
        assertEquals(ContextCompat.getColor(act, android.R.color.holo_red_light), draw(ring, 100, 100).getPixel(10, 50))
        // the water fills the circle down to its bottom, below a top padding
        val wave = WaveProgressView(act)
        wave.setPadding(0, 40, 0, 0)
        wave.progress = 50
        assertEquals(Color.GREEN, draw(wave, 200, 240).getPixel(100, 235))
        // a wave of no fixed height takes its own 160 px
        val waves = WaveView(act)
        waves.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST))
        assertEquals(160, waves.measuredHeight)
    }

    @Test
    fun aClearedImageLeavesTheViewWithoutIt() {
        val act = start(AboutActivity::class.java)
        val file = File(act.cacheDir, "p.png")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val v = View(act)
        v.layoutParams = ViewGroup.LayoutParams(8, 8)
        ImageLoader(act).load(v, IImageLoader.ImageInfo.build(Uri.fromFile(file).toString(), 0, 0))
        waitFor { v.background != null }
        Glide.with(act).clear(v)
        assertNull(v.background)
    }
}
