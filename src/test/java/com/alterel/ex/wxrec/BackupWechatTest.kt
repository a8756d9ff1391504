package com.alterel.ex.wxrec

import android.content.Intent
import android.view.View
import com.alterel.ex.wxrec.TestSupport.next
import com.alterel.ex.wxrec.TestSupport.nextName
import com.alterel.ex.wxrec.TestSupport.rows
import com.alterel.ex.wxrec.TestSupport.runService
import com.alterel.ex.wxrec.BackupKit.texts
import com.alterel.ex.wxrec.TestSupport.app
import com.alterel.ex.wxrec.bean.ChatMsgBean
import com.alterel.ex.wxrec.bean.WxContactBean
import com.alterel.ex.wxrec.task.TaskDBService
import com.alterel.ex.wxrec.ui.AlbumPreviewActivity
import com.alterel.ex.wxrec.ui.BackupWechatActivity
import com.alterel.ex.wxrec.ui.BackupWechatChatActivity
import com.alterel.ex.wxrec.ui.BackupWechatDetailActivity
import com.alterel.ex.wxrec.ui.frg.WechatFriendFragment
import com.alterel.ex.wxrec.ui.frg.WechatMsgFragment
import com.alterel.ex.wxrec.util.Constant
import com.alterel.ex.wxrec.util.DBHelper
import com.alterel.ex.wxrec.util.Func
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BackupWechatTest {
    private val t = 1709260800000L
    private val thumb = "th_0a1b2c3d4e5f60718293a4b5c6d7e8f9"
    private val voice = "1709260920ab12"

    @After
    fun tearDown() = TestSupport.finish()

    /** An unpacked account with two chats (张三: text, image, voice; 李四) and a friend without messages (王五). */
    private fun account(): File {
        val dir = BackupKit.account(File(Constant.getAbsoluteDir(Constant.CACHE_DIR_WECHAT)), "小明", """
INSERT INTO rcontact VALUES('wxid_zhangsan','zs001','','张三','zhangsan',3),('wxid_lisi','','老李','李四','lisi',3),
  ('wxid_wangwu','','','王五','wangwu',3);
INSERT INTO rconversation VALUES('wxid_zhangsan','[语音]',${t + 120000}),('wxid_lisi','明天见',${t - 86400000});
INSERT INTO message VALUES(1,101,1,0,$t,'wxid_zhangsan','你好',NULL),
  (2,102,3,1,${t + 60000},'wxid_zhangsan','','THUMBNAIL_DIRPATH://$thumb'),
  (3,103,34,0,${t + 120000},'wxid_zhangsan','wxid_zhangsan:2000:0','$voice'),
  (4,104,1,1,${t - 86400000},'wxid_lisi','明天见',NULL);
""")
        File(dir, "image2/0a/1b/$thumb").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(16))
        val md5 = Func.md5(voice)
        MediaKit.amr(File(dir, "voice2/${md5.substring(0, 2)}/${md5.substring(2, 4)}/msg_$voice.amr").apply { parentFile!!.mkdirs() })
        // what the backup step leaves: the device IMEI, and the account found by the database task
        TaskDBService.wxImei = BackupKit.IMEI
        runService(TaskDBService::class.java, Intent().putExtra("type", 1))
        return dir
    }

    private fun names(rows: List<View>) = rows.map { texts(it)[0] }

    @Test
    fun chatsFriendsAndMessagesOfAnAccount() {
        TestSupport.backend()
        val dir = account()
        BackupWechatActivity.startAct(app, "xiaoming88", dir.path)
        val act = next(BackupWechatActivity::class.java)
        runService(TaskDBService::class.java)
        val msgs = act.supportFragmentManager.findFragmentByTag("WechatMsgFragment") as WechatMsgFragment
        val chats = rows(msgs.mBinding!!.rcyList)
        assertEquals(listOf("张三", "老李"), names(chats))
        assertEquals("[语音]", texts(chats[0])[1])

        act.mBinding!!.vNav.selectedItemId = R.id.tabFriends
        TestSupport.idle()
        val friends = act.supportFragmentManager.findFragmentByTag("WechatFriendFragment") as WechatFriendFragment
        assertEquals(listOf("张三", "老李", "王五"), names(rows(friends.mBinding!!.rcyList)))
        friends.mBinding!!.editSearch.setText("WANG")
        val found = rows(friends.mBinding!!.rcyList)
        assertEquals(listOf("王五"), names(found))

        // a friend without messages: the detail screen, then an empty chat
        found[0].performClick()
        val detail = next(BackupWechatDetailActivity::class.java)
        assertTrue(texts(detail.mBinding!!.container).containsAll(listOf("王五", "微信号：wxid_wangwu")))
        detail.mBinding!!.btnChat.performClick()
        val empty = next(BackupWechatChatActivity::class.java)
        runService(TaskDBService::class.java)
        assertTrue(texts(empty.mBinding!!.layout).contains("聊天记录为空或已被彻底删除无法恢复"))

        // 张三's chat, in order: the time, his text, my image, his 2-second voice (converted to MP3)
        act.mBinding!!.vNav.selectedItemId = R.id.tabMsg
        TestSupport.idle()
        rows(msgs.mBinding!!.rcyList)[0].performClick()
        val chat = next(BackupWechatChatActivity::class.java)
        runService(TaskDBService::class.java)
        val lines = rows(chat.mBinding!!.rcyList)
        assertEquals(listOf(Constant.formatData("yyyy-MM-dd HH:mm", t / 1000), "你好", "2\""), lines.flatMap { texts(it) })
        assertEquals(4, lines.size)
        assertEquals(View.VISIBLE, lines[2].findViewById<View>(R.id.img_right_thumb)!!.visibility)
        assertTrue(File(dir, "voice2").walk().any { it.name == "msg_$voice.mp3" })
        lines[2].findViewById<View>(R.id.lay_right_content)!!.performClick()
        assertEquals(AlbumPreviewActivity::class.java.name, nextName())
    }

    @Test
    fun theShownTabAloneSurvivesRecreation() {
        val intent = Intent(app, BackupWechatActivity::class.java).putExtra("uid", "xiaoming88").putExtra("account_parent", "a")
        val c = Robolectric.buildActivity(BackupWechatActivity::class.java, intent).setup()
        fun shown() = c.get().supportFragmentManager.fragments.map { it.javaClass.simpleName }.filter { it.startsWith("Wechat") }
        c.recreate()
        assertEquals(listOf("WechatMsgFragment"), shown())
        c.get().mBinding!!.vNav.selectedItemId = R.id.tabFriends
        TestSupport.idle()
        c.recreate()
        TestSupport.idle()
        assertEquals(listOf("WechatFriendFragment"), shown())
        c.pause().stop().destroy()
    }

    @Test
    fun dbHelperReplacesWhatIsStoredUnderAKey() {
        fun msg(c: String) = ChatMsgBean().apply { content = c }
        fun contact(n: String) = WxContactBean().apply { name = n }
        DBHelper.insertChatMsg(app, "a", listOf(msg("1"), msg("2")))
        DBHelper.insertChatMsg(app, "b", listOf(msg("3")))
        DBHelper.insertChatMsg(app, "a", listOf(msg("4")))
        assertEquals(listOf("4"), DBHelper.getChatList(app, "a").map { it.content })
        assertEquals(listOf("3"), DBHelper.getChatList(app, "b").map { it.content })
        DBHelper.insertContact(app, "a", listOf(contact("x"), contact("y")))
        DBHelper.insertContact(app, "a", listOf())
        assertEquals(emptyList<WxContactBean>(), DBHelper.getContactList(app, "a"))
    }
}
