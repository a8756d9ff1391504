package com.alterel.ex.wxrec

import android.content.Intent
import android.os.Environment
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alterel.ex.wxrec.ui.LaunchActivity
import com.alterel.ex.wxrec.ui.MainActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs

/**
 * The start (README): the host's part of starting the app under Robolectric. MyApplication is made by
 * Robolectric from the manifest; this opens LaunchActivity from the launcher intent, runs the main looper
 * until MainActivity is started, shows it and prints what it shows.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        println("backend stand-in: " + TestSupport.backend())
        val main = launch()
        println(screen(main))
    }

    companion object {
        /** Opens the app as the launcher does and returns MainActivity once it is shown. */
        fun launch(): MainActivity {
            val app = RuntimeEnvironment.getApplication()
            // The device's storage, as this machine has it.
            val disk = File(".").absoluteFile
            ShadowStatFs.registerStats(Environment.getDataDirectory(), (disk.totalSpace / 4096).toInt(),
                (disk.freeSpace / 4096).toInt(), (disk.usableSpace / 4096).toInt())
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            Robolectric.buildActivity(LaunchActivity::class.java, launcher).setup()
            var started: Intent? = null
            TestSupport.waitFor {
                started = shadowOf(app).nextStartedActivity
                started?.component?.className == MainActivity::class.java.name
            }
            val main = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
            TestSupport.idleFor(500)
            return main
        }

        /** The title, the tiles and the storage texts of the home screen. */
        fun screen(main: MainActivity): String {
            val title = main.findViewById<TextView>(R.id.base_vTitle)!!.text
            val rcy = main.findViewById<RecyclerView>(R.id.rcy_action)!!
            val tiles = (0 until rcy.childCount).map { rcy.getChildAt(it).findViewById<TextView>(R.id.txt_title)!!.text }
            val progress = main.findViewById<TextView>(R.id.txt_storage_progress)!!.text
            val surplus = main.findViewById<TextView>(R.id.txt_storage_surplus)!!.text
            return "title: $title\ntiles: ${tiles.joinToString(", ")}\nstorage: $progress% used, $surplus"
        }
    }
}
