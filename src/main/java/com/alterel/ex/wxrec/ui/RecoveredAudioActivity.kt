/*
 * Lists the recovered voice files found under the audio directory and lets the user play or delete
 * them. initData first walks the directory tree with startTask, which fills datas on the calling
 * thread. Only then does it build ActionAudioAdapter over that same list, so the adapter holds the
 * complete scan as soon as it is attached. A tap plays the file in a reused AudioDialog. A long
 * press asks for confirmation, then deletes the file, removes its entry from datas and refreshes
 * the adapter.
 */
package com.alterel.ex.wxrec.ui

import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.adapter.ActionAudioAdapter
import com.alterel.ex.wxrec.app.BaseActivity
import com.alterel.ex.wxrec.bean.MediaInfo
import com.alterel.ex.wxrec.databinding.VRecoveredBinding
import com.alterel.ex.wxrec.util.Constant
import com.alterel.ex.wxrec.util.StorageUtil
import com.alterel.ex.wxrec.vm.BaseViewModel
import com.alterel.widget.AudioDialog
import com.alterel.widget.ConfirmDialog
import com.alterel.widget.ToolbarUI
import com.hy.frame.adapter.IAdapterLongListener
import com.hy.frame.util.FileUtil
import java.io.File
import java.io.FilenameFilter

/**
 * 已恢复的语音
 */
class RecoveredAudioActivity : BaseActivity<VRecoveredBinding, BaseViewModel>() {

    // ======================= 成员变量 ===========================
    private val datas: MutableList<MediaInfo> = mutableListOf()
    private var adapter: ActionAudioAdapter? = null
    /**
     * Stays null until the first playable tap, then is kept for the rest of the activity.
     */
    private var mAudioDialog: AudioDialog? = null


    // ======================= 初始化工作 ===========================
    override fun getLayoutId(): Int {
        return R.layout.v_recovered
    }

    override fun initView() {
        ToolbarUI(context)
                .back()
                .setTitle("已恢复的语音")
                .setTranslucentStatus(isTranslucentStatus)
                .build(this, mBinding?.container)

        mBinding?.txtStorageDir?.text = String.format("语音存储在：%s", "微信数据恢复管家/微信语音/")
    }

    override fun initData() {
        // The scan runs before the adapter is created. A blank path, or one that is not an
        // existing directory, leaves datas empty and the list shows nothing.
        startTask(scanResultDir = Constant.getAbsoluteDirAudio())

        adapter = ActionAudioAdapter(context, datas, object : IAdapterLongListener<MediaInfo> {
            override fun onViewClick(v: View?, item: MediaInfo?, position: Int) {
                playAudio(item?.path)
            }

            override fun onViewLongClick(v: View?, item: MediaInfo?, position: Int) {
                showRemoveDialog(item, position)
            }
        })

        // Starts the adapter outside edit mode.
        adapter?.editMode = false
        mBinding?.rcyList?.layoutManager = LinearLayoutManager(context)
        mBinding?.rcyList?.adapter = adapter
    }

    private fun playAudio(path: String?) {
        // A null or blank path returns before any dialog is created or shown.
        if (path.isNullOrBlank())
            return

        // Only one dialog is ever created here, and each later tap reuses it to show and play the
        // new path.
        if (mAudioDialog == null) {
            mAudioDialog = AudioDialog(context)
        }

        mAudioDialog?.show()
        mAudioDialog?.play(path)
    }

    private fun showRemoveDialog(item: MediaInfo?, position: Int) {
        if (item == null) return
        ConfirmDialog.Builder()
                .setTitle("删除文件")
                .setContent("是否删除该文件？（仅恢复文件）")
                .setNegative("确定", callback = DialogInterface.OnClickListener { dialogInterface, i ->
                    dialogInterface.dismiss()
                    // The confirm action is the callback given to setNegative; the button passed
                    // to setPositive has no callback and only closes the dialog.
                    StorageUtil.deleteFile(item.path)
                    // The position is captured when the dialog is built and used as an index into
                    // datas. The adapter shares that list, so refresh redraws it without the
                    // removed item.
                    datas.removeAt(position)
                    adapter?.refresh()
                })
                .setPositive("取消", null)
                .build(context)
                .show()
    }

    private fun startTask(scanResultDir: String?) {
        if (scanResultDir.isNullOrBlank())
            return
        val dir = File(scanResultDir)
        if (!dir.exists() || !dir.isDirectory)
            return

        // The filter is used only for its side effect of building entries. Since accept always
        // returns false, listFiles returns an empty array and its result is ignored.
        File(scanResultDir).listFiles(object : FilenameFilter {
            override fun accept(parent: File?, name: String?): Boolean {
                val file = File(parent, name)
                val path = file.absolutePath
                // Each file becomes an entry. Each directory triggers a recursive startTask on its
                // absolute path, so nested folders are merged into one list in listing order.
                if (!file.isDirectory) {
                    val fileSize = file.length()
                    val media = MediaInfo()
                    media.path = path
                    media.size = fileSize
                    media.strSize = FileUtil.formatFileSizeAuto(fileSize)
                    media.fileName = file.name
                    val time = Constant.getModifyTimeFromName(file.name)
                    // A positive time parsed from the file name wins. Otherwise the modification
                    // time is converted from milliseconds to seconds, for example 1,500,000,123 ms
                    // becomes 1,500,000 s.
                    if (time > 0) {
                        media.lastModifyTime = time.toLong()
                    } else {
                        media.lastModifyTime = file.lastModified() / 1000
                    }
                    datas.add(media)
                } else {
                    // 递归
                    startTask(path)
                }
                return false
            }
        })
    }


}
