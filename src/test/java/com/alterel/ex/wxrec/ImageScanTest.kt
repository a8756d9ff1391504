package com.alterel.ex.wxrec

import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alterel.ex.wxrec.bean.MediaInfo
import com.alterel.ex.wxrec.bean.TaskMsg
import com.alterel.ex.wxrec.task.TaskImageService
import com.alterel.ex.wxrec.TestSupport.app
import com.alterel.ex.wxrec.TestSupport.idle
import com.alterel.ex.wxrec.TestSupport.next
import com.alterel.ex.wxrec.TestSupport.nextName
import com.alterel.ex.wxrec.TestSupport.rows
import com.alterel.ex.wxrec.TestSupport.runService
import com.alterel.ex.wxrec.TestSupport.waitFor
import com.alterel.ex.wxrec.TestSupport.start
import com.alterel.ex.wxrec.ui.ActionImageActivity
import com.alterel.ex.wxrec.ui.AlbumPreviewActivity
import com.alterel.ex.wxrec.ui.ImageDetailActivity
import com.alterel.ex.wxrec.ui.MainActivity
import com.alterel.ex.wxrec.ui.RecoveredImageActivity
import com.alterel.ex.wxrec.ui.ServiceOrderActivity
import com.alterel.ex.wxrec.util.Constant
import com.alterel.ex.wxrec.util.EventUtil
import com.alterel.ex.wxrec.util.Func
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Random
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ImageScanTest {
    private val wechat get() = File(Constant.getWechatDir())

    @Before
    fun setUp() {
        MediaKit.fresh()
        wechat.mkdirs()
        TestSupport.backend()
    }

    @After
    fun tearDown() = TaskImageService.resumeService()

    /** A real JPEG (JFIF) of w x h noisy pixels. */
    private fun jpeg(w: Int, h: Int, seed: Long): ByteArray {
        val img = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        val rnd = Random(seed)
        for (x in 0 until w) for (y in 0 until h) img.setRGB(x, y, rnd.nextInt())
        return ByteArrayOutputStream().also { ImageIO.write(img, "jpg", it) }.toByteArray()
    }

    /** Taps the home tile 图片恢复 and, in its dialog, the choice [id]; returns the started intent. */
    private fun chooseFromHome(id: Int): Intent? {
        val main = start(MainActivity::class.java)
        rows(main.findViewById(R.id.rcy_action)!!)[4].performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(id)!!.performClick()
        return shadowOf(app).nextStartedActivity
    }

    private fun ActionImageActivity.grid() = findViewById<RecyclerView>(R.id.rcy_list)!!.adapter!!

    @Test
    fun scanRecoverAndViewRecoveredImages() {
        val a = jpeg(40, 30, 1)
        val b = jpeg(30, 40, 2)
        File(wechat, "image2/a.jpg").apply { parentFile!!.mkdirs() }.writeBytes(a)
        File(wechat, "b.jpg").writeBytes(b)
        File(wechat, "notes.dat").writeText("no image ".repeat(200))

        val act = start(ActionImageActivity::class.java, chooseFromHome(R.id.txt_wechat)!!)
        runService(TaskImageService::class.java)
        assertEquals(2, act.grid().itemCount)
        assertEquals("微信图片（2个）", act.findViewById<TextView>(R.id.base_vTitle)!!.text.toString())
        assertEquals("扫描完成", act.findViewById<TextView>(R.id.txt_task_state)!!.text.toString())
        rows(act.findViewById(R.id.rcy_list)!!)[0].performLongClick()
        val detail = next(ImageDetailActivity::class.java)
        assertTrue(detail.findViewById<TextView>(R.id.txt_display)!!.text.matches(Regex("尺寸：(40x30|30x40).*")))

        act.findViewById<TextView>(R.id.base_vRight)!!.performClick() // 全选
        assertEquals("立即恢复\n(2个)", act.findViewById<TextView>(R.id.btn_recovery)!!.text.toString())

        // A free user is sent to the order page; a VIP1 user recovers WeChat images.
        act.findViewById<TextView>(R.id.btn_recovery)!!.performClick()
        assertEquals(ServiceOrderActivity::class.java.name, nextName())
        TestSupport.buyVip("L122")
        act.findViewById<TextView>(R.id.btn_recovery)!!.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "恢复成功" }
        val dir = File(Constant.getAbsoluteDirImage())
        assertEquals(listOf("a.jpg", "b.jpg"), dir.list()!!.sorted())
        assertArrayEquals(a, File(dir, "a.jpg").readBytes())

        // Shredding a selected item needs VIP2 and a confirm; it deletes the original.
        rows(act.findViewById(R.id.rcy_list)!!)[0].performClick()
        idle()
        act.findViewById<TextView>(R.id.btn_smash)!!.performClick()
        assertEquals(ServiceOrderActivity::class.java.name, nextName())
        TestSupport.buyVip("L021")
        act.findViewById<TextView>(R.id.btn_smash)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btn_negative)!!.performClick() // 确定
        waitFor { ShadowToast.getTextOfLatestToast() == "删除成功" }
        assertEquals(1, act.grid().itemCount)
        assertEquals(1, listOf(File(wechat, "image2/a.jpg"), File(wechat, "b.jpg")).count { it.exists() })

        act.findViewById<TextView>(R.id.btn_recovered)!!.performClick()
        val recovered = next(RecoveredImageActivity::class.java)
        val list = recovered.findViewById<RecyclerView>(R.id.rcy_list)!!
        assertEquals(2, list.adapter!!.itemCount)
        rows(list)[0].performClick()
        val preview = next(AlbumPreviewActivity::class.java)
        idle()
        assertEquals("1/2", preview.findViewById<TextView>(R.id.base_vTitle)!!.text.toString())
        rows(list)[1].performLongClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btn_negative)!!.performClick() // 确定
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(1, dir.list()!!.size)
    }

    @Test
    fun freeUserIsSentToOrderForVipOnlyTypes() {
        for (id in listOf(R.id.txt_qq, R.id.txt_camera, R.id.txt_images)) {
            assertEquals(ServiceOrderActivity::class.java.name, chooseFromHome(id)!!.component!!.className)
        }
        TestSupport.buyVip("L021")
        val intent = chooseFromHome(R.id.txt_qq)!!
        assertEquals(ActionImageActivity::class.java.name, intent.component!!.className)
        start(ActionImageActivity::class.java, intent)
        assertEquals(Constant.getQQDir(), TestSupport.startedService(TaskImageService::class.java).getStringExtra("path"))
    }

    /** A deleted image found only in today's cache copy is recovered under an image name. */
    @Test
    fun cacheHitIsRecoveredAsImage() {
        val a = jpeg(40, 30, 3)
        val gone = File(wechat, "gone.jpg").apply { writeBytes(a) }
        File(wechat, "kept.jpg").writeBytes(jpeg(40, 40, 4))
        start(ActionImageActivity::class.java, Intent(app, ActionImageActivity::class.java).putExtra("arg_type", 1))
        runService(TaskImageService::class.java) // copies today's images into the cache
        gone.delete()

        val act = start(ActionImageActivity::class.java, Intent(app, ActionImageActivity::class.java).putExtra("arg_type", 1))
        runService(TaskImageService::class.java)
        assertEquals(2, act.grid().itemCount)
        TestSupport.buyVip("L122")
        act.findViewById<TextView>(R.id.base_vRight)!!.performClick()
        act.findViewById<TextView>(R.id.btn_recovery)!!.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "恢复成功" }
        val names = File(Constant.getAbsoluteDirImage()).list()!!.filter { it != "kept.jpg" }
        assertEquals(1, names.size)
        assertTrue(names[0], names[0].endsWith(".jpg"))
        assertArrayEquals(a, File(Constant.getAbsoluteDirImage(), names[0]).readBytes())

        // The detail screen shows each one's size, the cache hit's read from its copy.
        val sizes = rows(act.findViewById(R.id.rcy_list)!!).map {
            it.performLongClick()
            next(ImageDetailActivity::class.java).findViewById<TextView>(R.id.txt_display)!!.text.toString().substringBefore("（")
        }
        assertEquals(listOf("尺寸：40x30", "尺寸：40x40"), sizes.sorted())
    }

    /** A QQ photo deleted after one scan is offered by the next, from the copy the first scan kept. */
    @Test
    fun deletedQqPhotoIsOfferedAgain() {
        val photo = File(Constant.getQQDir(), "photo/p.jpg").apply { parentFile!!.mkdirs(); writeBytes(jpeg(40, 30, 12)) }
        val qq = Intent(app, ActionImageActivity::class.java).putExtra("arg_type", ActionImageActivity.TYPE_QQ)
        start(ActionImageActivity::class.java, qq)
        runService(TaskImageService::class.java)
        photo.delete()
        val act = start(ActionImageActivity::class.java, qq)
        runService(TaskImageService::class.java)
        assertEquals(1, act.grid().itemCount)
    }

    /** The detail screen's buttons: recovery behind the VIP gate, the recovered list, shredding behind VIP2 and a confirm. */
    @Test
    fun detailButtonsRecoverOpenRecoveredAndShred() {
        val a = jpeg(40, 30, 11)
        val src = File(wechat, "a.jpg").apply { writeBytes(a) }
        val act = start(ActionImageActivity::class.java, Intent(app, ActionImageActivity::class.java).putExtra("arg_type", 1))
        runService(TaskImageService::class.java)
        rows(act.findViewById(R.id.rcy_list)!!)[0].performLongClick()
        val detail = next(ImageDetailActivity::class.java)
        val recovery = detail.findViewById<View>(R.id.btn_recovery)!!
        recovery.performClick()
        assertEquals(ServiceOrderActivity::class.java.name, nextName())
        TestSupport.buyVip("L122")
        recovery.performClick()
        assertArrayEquals(a, File(Constant.getAbsoluteDirImage(), "a.jpg").readBytes())
        detail.findViewById<View>(R.id.btn_recovered)!!.performClick()
        assertEquals(RecoveredImageActivity::class.java.name, nextName())

        val smash = detail.findViewById<View>(R.id.btn_smash)!!
        smash.performClick()
        assertEquals(ServiceOrderActivity::class.java.name, nextName())
        TestSupport.buyVip("L021")
        smash.performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btn_negative)!!.performClick() // 确定
        assertFalse(src.exists())
        assertTrue(detail.isFinishing)
    }

    private fun collect(intent: Intent): List<MediaInfo> {
        val found = mutableListOf<MediaInfo>()
        val obs = Observer<TaskMsg> { if (it.what == 101 && it.taskId == 7) found.add(it.msg as MediaInfo) }
        EventUtil.scanMsgEvent.observeForever(obs)
        runService(TaskImageService::class.java, intent)
        EventUtil.scanMsgEvent.removeObserver(obs)
        return found
    }

    private fun scanIntent(path: File, type: Int) = Intent(app, TaskImageService::class.java)
        .putExtra("path", path.path).putExtra("isNeedCache", true).putExtra("service_id", 7).putExtra("scan_type", type)

    /**
     * Pieces between a JFIF begin marker and FFD9 in the files next to an .idx are cut into
     * rtx5/<md5 of the file><n>.txt, kept as images, and recovered as such.
     */
    @Test
    fun idxPiecesAreCarvedAsImages() {
        val a = jpeg(40, 30, 5)
        val b = jpeg(24, 16, 6)
        File(wechat, "cache/x.idx").apply { parentFile!!.mkdirs() }.writeText("idx")
        val data = File(wechat, "cache/x.0")
        // a ends in the middle of a 1024-byte block, and b begins 100 bytes on in the same block
        data.writeBytes(ByteArray(Math.floorMod(500 - a.size, 1024)) { 7 } + a + ByteArray(100) { 1 } + b)
        val pieces = collect(scanIntent(File(wechat, "cache"), 1)).filter { it.srcPath != null }
        assertEquals(2, pieces.size)
        val md5 = Func.md5(data.path)
        assertEquals(listOf("${md5}1.txt", "${md5}2.txt"), pieces.map { it.fileName })
        val dims = pieces.map { ImageIO.read(File(it.path!!)).let { img -> img.width to img.height } }
        assertEquals(listOf(40 to 30, 24 to 16), dims)
        assertArrayEquals(a, File(pieces[0].path!!).readBytes())
    }

    /** A short last block is not matched against the bytes left from the block before it. */
    @Test
    fun shortLastBlockMakesNoStrayPiece() {
        val dir = File(Environment.getExternalStorageDirectory(), "stray")
        File(dir, "y.idx").apply { parentFile!!.mkdirs() }.writeText("idx")
        // The image starts in the first block and ends 40 bytes into the second, so the bytes
        // left over from the first block hold its begin marker within 200 bytes of the end.
        val img = (8..24).asSequence().map { jpeg(it, it, it.toLong()) }.first { it.size in 840..1020 }
        File(dir, "y.0").writeBytes(ByteArray(1064 - img.size) { 3 } + img)
        val found = collect(scanIntent(dir, 4))
        assertEquals(1, found.size)
        assertArrayEquals(img, File(found[0].path!!).readBytes().copyOf(img.size))
    }

    /** Leaving a paused scan stops it, and the next screen's scan runs to its end. */
    @Test
    fun leavingScreenStopsItsPausedScan() {
        File(wechat, "c.jpg").writeBytes(jpeg(40, 40, 10))
        val first = Robolectric.buildActivity(ActionImageActivity::class.java, Intent(app, ActionImageActivity::class.java).putExtra("arg_type", 1)).setup()
        val intent = TestSupport.startedService(TaskImageService::class.java)
        first.get().findViewById<View>(R.id.img_task_start)!!.performClick() // 暂停
        assertEquals("已暂停扫描", first.get().findViewById<TextView>(R.id.txt_task_state)!!.text.toString())
        TestSupport.leaveDuring(first, TaskImageService::class.java, intent)

        val next = start(ActionImageActivity::class.java, Intent(app, ActionImageActivity::class.java).putExtra("arg_type", 1))
        runService(TaskImageService::class.java)
        assertEquals(1, next.grid().itemCount)
    }
}
