package com.alterel.ex.wxrec

import android.Manifest
import android.os.Environment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Shared steps of the media jobs' tests (video, documents, voice). */
object MediaKit {
    /** A first start with storage granted. */
    fun fresh() {
        shadowOf(TestSupport.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** A file under external storage. */
    fun file(rel: String, bytes: ByteArray = ByteArray(64) { it.toByte() }): File =
        File(Environment.getExternalStorageDirectory(), rel).apply { parentFile!!.mkdirs(); writeBytes(bytes) }

    /** A real AMR-NB voice note made with sox at [f]. */
    fun amr(f: File): File = f.also {
        TestSupport.exec("sox", "-n", "-r", "8000", "-c", "1", "-t", "amr-nb", it.path, "synth", "2", "sine", "440")
    }
}
