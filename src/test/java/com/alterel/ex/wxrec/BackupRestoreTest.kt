package com.alterel.ex.wxrec

import android.Manifest
import android.telephony.TelephonyManager
import android.widget.ImageView
import android.widget.TextView
import com.alterel.ex.wxrec.BackupKit.miuiBackup
import com.alterel.ex.wxrec.TestSupport.next
import com.alterel.ex.wxrec.TestSupport.nextName
import com.alterel.ex.wxrec.TestSupport.rows
import com.alterel.ex.wxrec.TestSupport.runService
import com.alterel.ex.wxrec.BackupKit.storage
import com.alterel.ex.wxrec.BackupKit.texts
import com.alterel.ex.wxrec.TestSupport.app
import com.alterel.ex.wxrec.task.ReleaseBakService
import com.alterel.ex.wxrec.task.TaskDBService
import com.alterel.ex.wxrec.task.TaskFileService
import com.alterel.ex.wxrec.ui.BackupActivity
import com.alterel.ex.wxrec.ui.BackupListActivity
import com.alterel.ex.wxrec.ui.BackupStepActivity
import com.alterel.ex.wxrec.ui.BackupUserActivity
import com.alterel.ex.wxrec.ui.BackupWechatActivity
import com.alterel.ex.wxrec.ui.ServiceOrderActivity
import com.alterel.ex.wxrec.util.Constant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BackupRestoreTest {

    @Before
    fun setUp() {
        TestSupport.backend()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setDeviceId(BackupKit.IMEI)
    }

    @After
    fun tearDown() = TestSupport.finish()

    /** The backups listed newest first; a tap on one unpacks it and lists its WeChat accounts. */
    private fun chooseBackup(row: Int): BackupUserActivity {
        val list = next(BackupListActivity::class.java)
        runService(TaskFileService::class.java)
        val backups = rows(list.mBinding!!.rcyList)
        assertEquals(listOf("20240201_080000", "最新", "20240101_080000"), backups.flatMap { texts(it) })
        backups[row].findViewById<TextView>(R.id.txt_title)!!.performClick()
        val user = next(BackupUserActivity::class.java)
        runService(ReleaseBakService::class.java)
        runService(TaskDBService::class.java)
        return user
    }

    @Test
    fun backupIsFoundUnpackedAndItsAccountListed() {
        miuiBackup("20240301_101500", "小明")
        val main = AppStart.launch()
        val tile = rows(main.mBinding!!.rcyAction)[0]
        tile.performClick()
        assertEquals(ServiceOrderActivity::class.java.name, nextName())

        TestSupport.buyVip("L021")
        tile.performClick()
        next(BackupActivity::class.java).mBinding!!.btnSubmit.performClick()
        val step = next(BackupStepActivity::class.java)
        assertEquals(BackupKit.IMEI, TaskDBService.wxImei)
        step.mBinding!!.btnWatch.performClick()

        val list = next(BackupListActivity::class.java)
        runService(TaskFileService::class.java)
        val backup = rows(list.mBinding!!.rcyList)
        assertEquals(listOf("20240301_101500", "最新"), texts(backup.single()))
        backup[0].findViewById<TextView>(R.id.txt_title)!!.performClick()
        assertTrue(list.isFinishing)

        val user = next(BackupUserActivity::class.java)
        runService(ReleaseBakService::class.java)
        assertTrue(File(Constant.getAbsoluteDir(Constant.CACHE_DIR_WECHAT), "r/MicroMsg/${BackupKit.FOLDER}/EnMicroMsg.db").exists())
        runService(TaskDBService::class.java)
        val account = rows(user.mBinding!!.rcyList).single()
        assertEquals(listOf("昵称：小明", "手机号：13800138000", "微信号：xiaoming88"), texts(account))

        account.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(BackupWechatActivity::class.java.name, intent.component!!.className)
        assertEquals("xiaoming88", intent.getStringExtra("uid"))
        assertEquals(File(Constant.getAbsoluteDir(Constant.CACHE_DIR_WECHAT), "r/MicroMsg/${BackupKit.FOLDER}").path,
            intent.getStringExtra("account_parent"))
    }

    @Test
    fun aLaterChosenBackupReplacesTheUnpackedData() {
        // the older one comes from a phone whose WeChat has no avatar for its owner
        miuiBackup("20240101_080000", "旧账号", avatar = false).setLastModified(1704067200000)
        miuiBackup("20240201_080000", "新账号").setLastModified(1706745600000)
        TestSupport.start(BackupStepActivity::class.java).mBinding!!.btnWatch.performClick()
        // the older backup (second row) first, then the newer one
        val older = rows(chooseBackup(1).mBinding!!.rcyList).single()
        assertEquals("昵称：旧账号", texts(older)[0])
        val head = older.findViewById<ImageView>(R.id.img_thumb)!!.drawable
        assertEquals(R.mipmap.def_empty, shadowOf(head).createdFromResId)

        TestSupport.start(BackupStepActivity::class.java).mBinding!!.btnWatch.performClick()
        val newer = chooseBackup(0)
        assertEquals("昵称：新账号", texts(rows(newer.mBinding!!.rcyList).single())[0])
    }

    @Test
    fun anEmptyBackupFolderShowsTheNoBackupError() {
        storage("MIUI/backup/AllBackup/20240301_101500").mkdirs()
        TestSupport.start(BackupStepActivity::class.java).mBinding!!.btnWatch.performClick()
        val list = next(BackupListActivity::class.java)
        runService(TaskFileService::class.java)
        assertTrue(texts(list.mBinding!!.layout).contains("未检测到备份数据，请按照操作说明进行备份"))
    }
}
