/*
 * Lists the recovered documents found under the WPS recovery directory and lets the user delete
 * them. initData first fills datas by scanning that directory, then builds the adapter over the
 * same list, so the items exist before the RecyclerView is attached. A long press opens a
 * confirmation dialog that deletes the file from storage, drops it from datas and refreshes the
 * adapter.
 */
package com.alterel.ex.wxrec.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.adapter.ActionWpsAdapter
import com.alterel.ex.wxrec.app.BaseActivity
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

/**
 * 已恢复的文档
 */
class RecoveredWpsActivity : BaseActivity<VRecoveredBinding, BaseViewModel>() {

    /**
     * Backs the adapter: the scan appends to this list and deletion removes from it, so its
     * indexes must match adapter positions.
     */
    private var datas: MutableList<MediaInfo> = mutableListOf()

    private var adapter: ActionWpsAdapter? = null

    override fun getLayoutId(): Int = R.layout.v_recovered

    override fun initView() {
        ToolbarUI(context).back().setTitle("已恢复的文件").setTranslucentStatus(isTranslucentStatus()).build(this, mBinding?.container)

        mBinding?.txtStorageDir?.let {
            val msg = String.format("文件储存在：%s", "微信数据恢复管家/微信文档/")
            it.text = msg
        }
    }

    override fun initData() {
        startTask(Constant.getAbsoluteDirWPS())

        // Plain taps do nothing; only a long press acts, and edit mode stays off.
        adapter = ActionWpsAdapter(context, datas,
            object : IAdapterLongListener<MediaInfo> {
                override fun onViewClick(v: View, item: MediaInfo?, position: Int) {

                }

                override fun onViewLongClick(v: View, item: MediaInfo?, position: Int) {
                    showRemoveDialog(item, position)
                }
            }).also { it.editMode = false }

        mBinding?.rcyList?.layoutManager = LinearLayoutManager(context)
        mBinding?.rcyList?.adapter = adapter
    }

    /**
     * Null items are ignored. The negative button, labelled as the confirm action, does the
     * deletion: first the file, then the list entry at position, then a refresh so the row
     * disappears.
     */
    private fun showRemoveDialog(item: MediaInfo?, position: Int) {
        if (item == null) return
        ConfirmDialog.Builder()
            .setTitle("删除文件")
            .setContent("是否删除该文件？（仅恢复文件）")
            .setNegative("确定") { di, _ ->
                di.dismiss()
                StorageUtil.deleteFile(item.path)
                datas.removeAt(position)
                adapter?.refresh()
            }
            .setPositive("取消", null)
            .build(context)
            .show()
    }

    // Walks dir recursively and collects every file into datas
    private fun startTask(dir: String?) {
        // Null or blank paths add nothing, and so do missing paths and paths that are plain files.
        if (dir.isNullOrBlank()) return
        val file = File(dir)
        if (file.exists() && file.isDirectory) {
            // The filter always returns false, so the returned array is empty and is discarded.
            // The filter runs once per entry and does the work as a side effect, recursing into
            // subdirectories.
            File(dir).listFiles {parent, name ->
                val file = File(parent, name)
                val path = file.absolutePath
                if (file.isDirectory) {
                    startTask(path)
                } else {
                    val size = file.length()
                    val info = MediaInfo()
                    // Milliseconds become whole seconds, so 1234567 ms is stored as 1234.
                    info.lastModifyTime = file.lastModified() / 1000
                    info.path = path
                    info.size = size
                    info.strSize = FileUtil.formatFileSizeAuto(size)
                    info.fileName = file.name
                    datas.add(info)
                }
                return@listFiles false
            }

        }
    }
}
