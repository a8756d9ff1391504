/*
 * Shows recovered images from the image directory in a four-column grid, with tap-to-preview and
 * long-press delete. initData scans the directory tree into datas and only then builds
 * ActionImageAdapter over that same list, passing imgLoader along for the thumbnails. A tap copies
 * every entry's path into AlbumMedia objects and opens AlbumPreviewActivity at the tapped index,
 * so the preview follows the grid order. Deleting removes the file and its datas entry, then
 * refreshes the adapter.
 */
package com.alterel.ex.wxrec.ui

import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.adapter.ActionImageAdapter
import com.alterel.ex.wxrec.app.BaseActivity
import com.alterel.ex.wxrec.bean.AlbumMedia
import com.alterel.ex.wxrec.bean.MediaInfo
import com.alterel.ex.wxrec.databinding.VRecoveredBinding
import com.alterel.ex.wxrec.util.Constant
import com.alterel.ex.wxrec.util.StorageUtil
import com.alterel.ex.wxrec.vm.BaseViewModel
import com.alterel.widget.ConfirmDialog
import com.alterel.widget.ToolbarUI
import com.hy.frame.adapter.IAdapterLongListener
import com.hy.frame.util.FileUtil
import java.io.File
import java.io.FilenameFilter

/**
 * 已恢复的图片
 */
class RecoveredImageActivity : BaseActivity<VRecoveredBinding, BaseViewModel>() {

    // ======================= 成员变量 ===========================
    private val datas: MutableList<MediaInfo> = mutableListOf()
    private var adapter: ActionImageAdapter? = null


    // ======================= 初始化工作 ===========================
    override fun getLayoutId(): Int {
        return R.layout.v_recovered
    }

    override fun initView() {
        ToolbarUI(context)
                .back()
                .setTitle("已恢复的文件")
                .setTranslucentStatus(isTranslucentStatus)
                .build(this, mBinding?.container)

        mBinding?.txtStorageDir?.text = String.format("文件储存在：%s", "微信数据恢复管家/图片恢复/")
    }

    override fun initData() {
        // The scan fills datas before the adapter is built. A missing or non-directory path leaves
        // the grid empty.
        startTask(scanResultDir = Constant.getAbsoluteDirImage())

        adapter = ActionImageAdapter(context, datas, imgLoader, object : IAdapterLongListener<MediaInfo> {
            override fun onViewClick(v: View?, item: MediaInfo?, position: Int) {
                // The photo list is rebuilt from datas on every tap, so entries deleted earlier
                // never reach the preview.
                val photos = ArrayList<AlbumMedia>()
                datas.forEach {
                    photos.add(AlbumMedia().apply { path = it.path })
                }
                // The tapped position indexes photos correctly because photos is built from datas
                // in the same order.
                startActivity(AlbumPreviewActivity.newIntent(context, photos, position))
            }

            override fun onViewLongClick(v: View?, item: MediaInfo?, position: Int) {
                showRemoveDialog(item, position)
            }
        })
        // Four items per row.
        mBinding?.rcyList?.layoutManager = GridLayoutManager(context, 4)
        mBinding?.rcyList?.adapter = adapter
    }

    private fun showRemoveDialog(item: MediaInfo?, position: Int) {
        if (item == null) return
        ConfirmDialog.Builder()
                .setTitle("删除文件")
                .setContent("是否删除该文件？（仅恢复文件）")
                .setNegative("确定", callback = DialogInterface.OnClickListener { dialogInterface, i ->
                    dialogInterface.dismiss()
                    // Deletion runs from the setNegative callback; the setPositive button has no
                    // callback.
                    StorageUtil.deleteFile(item.path)
                    // The position was fixed when the dialog was built and indexes the list the
                    // adapter shares.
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

        // Every entry is processed inside accept, which always returns false, so the array
        // listFiles returns is empty and unused.
        File(scanResultDir).listFiles(object : FilenameFilter {
            override fun accept(parent: File?, name: String?): Boolean {
                val file = File(parent, name)
                val path = file.absolutePath
                // Plain files become entries, while subdirectories are scanned recursively into
                // the same list.
                if (!file.isDirectory) {
                    val fileSize = file.length()
                    val media = MediaInfo()
                    // The time comes only from the file's modification time, converted from
                    // milliseconds to seconds, for example 2,000,999 ms becomes 2,000 s. No time
                    // is parsed from the file name here.
                    media.lastModifyTime = file.lastModified() / 1000
                    media.path = path
                    media.size = fileSize
                    media.strSize = FileUtil.formatFileSizeAuto(fileSize)
                    media.fileName = file.name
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
