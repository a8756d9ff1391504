package com.alterel.ex.wxrec

import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alterel.ex.wxrec.util.Func
import org.junit.Assert.assertEquals
import java.io.ByteArrayOutputStream
import java.awt.image.BufferedImage
import java.io.File
import java.util.zip.DeflaterOutputStream
import javax.imageio.ImageIO

/** Shared steps of the phone-backup tests: WeChat data made as WeChat keeps it, and driving the screens. */
object BackupKit {
    const val IMEI = "865166023658271"
    const val UIN = "1234567"
    /** WeChat's account folder: md5("mm" + uin). */
    val FOLDER: String = Func.md5("mm$UIN")

    const val SCHEMA = """
CREATE TABLE userinfo(id INTEGER PRIMARY KEY, type INT, value TEXT);
CREATE TABLE img_flag(username TEXT PRIMARY KEY, reserved1 TEXT);
CREATE TABLE rcontact(username TEXT PRIMARY KEY, alias TEXT, conRemark TEXT, nickname TEXT, quanPin TEXT, type INTEGER);
CREATE TABLE rconversation(username TEXT PRIMARY KEY, content TEXT, conversationTime INTEGER);
CREATE TABLE message(msgId INTEGER PRIMARY KEY, msgSvrId INTEGER, type INT, isSend INT, createTime INTEGER, talker TEXT, content TEXT, imgPath TEXT);
"""

    fun storage(rel: String) = File(Environment.getExternalStorageDirectory(), rel)

    /**
     * WeChat's app folder [appDir] (com.tencent.mm) for one account: its uin in the prefs, and
     * MicroMsg/<folder>/EnMicroMsg.db encrypted with SQLCipher 1.x under md5(IMEI + uin)[0, 7) holding
     * the owner [nick], the owner's avatar (a local image) unless [avatar] is false, and [sql]. Returns
     * the account folder.
     */
    fun account(appDir: File, nick: String, sql: String = "", avatar: Boolean = true): File {
        val head = storage("avatar.png").apply { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", this) }
        File(appDir, "sp/system_config_prefs.xml").apply { parentFile!!.mkdirs() }
            .writeText("<map>\n    <int name=\"default_uin\" value=\"$UIN\" />\n</map>\n")
        val dir = File(appDir, "r/MicroMsg/$FOLDER").apply { mkdirs() }
        val key = Func.md5(IMEI + UIN).substring(0, 7)
        TestSupport.exec("sqlcipher", File(dir, "EnMicroMsg.db").path, input = "PRAGMA key='$key'; PRAGMA cipher_use_hmac=OFF; " +
                "PRAGMA kdf_iter=4000; PRAGMA cipher_page_size=1024;\n$SCHEMA" +
                "INSERT INTO userinfo VALUES(2,0,'wxid_owner'),(4,0,'$nick'),(6,0,'13800138000'),(42,0,'xiaoming88');\n" +
                (if (avatar) "INSERT INTO img_flag VALUES('wxid_owner','${head.path}');\n" else "") + sql)
        return dir
    }

    /** A Xiaomi backup of WeChat: MIUI's lines, the Android backup header, then the deflated tar of apps/com.tencent.mm. */
    fun miuiBackup(set: String, nick: String, avatar: Boolean = true): File {
        val stage = File(TestSupport.app.cacheDir, "stage-$set")
        account(File(stage, "apps/com.tencent.mm"), nick, avatar = avatar)
        val tar = File(stage, "backup.tar")
        TestSupport.exec("tar", "-cf", tar.path, "-C", stage.path, "apps")
        val bytes = ByteArrayOutputStream()
        bytes.write("MIUI BACKUP\n2\ncom.tencent.mm\n微信\n-1\n0\nANDROID BACKUP\n5\n1\nnone\n".toByteArray())
        DeflaterOutputStream(bytes).use { it.write(tar.readBytes()) }
        return storage("MIUI/backup/AllBackup/$set/微信(com.tencent.mm).bak").apply {
            parentFile!!.mkdirs()
            writeBytes(bytes.toByteArray())
        }
    }

    /** The texts of the visible text views under [v]. */
    fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
