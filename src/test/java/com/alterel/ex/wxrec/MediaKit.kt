package com.alterel.ex.wxrec

import android.Manifest
import android.app.Application
import android.os.Environment
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Shared steps of the media jobs' tests (video, documents, voice). */
object MediaKit {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** A first start with storage granted. */
    fun fresh() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** A file under external storage. */
    fun file(rel: String, bytes: ByteArray = ByteArray(64) { it.toByte() }): File =
        File(Environment.getExternalStorageDirectory(), rel).apply { parentFile!!.mkdirs(); writeBytes(bytes) }
}
