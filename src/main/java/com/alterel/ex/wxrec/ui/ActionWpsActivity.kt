/*
 * Lists scanned documents in a single-column list and fills in the ActionActivity hooks for
 * documents: TaskWpsService as the scan service, its task type codes, the title, and
 * Constant.getAbsoluteDirWPS() as the recovery folder. Each tap toggles an item's selected flag
 * and publishes the new selected count to mModel.dataSelectCount, while long presses do nothing.
 * Recovery copies the selected files and smashing deletes them, each on a background thread that
 * iterates a snapshot of datas and reports through recoveryState and smashState. The service is
 * started with a "path" extra and stopped without any id.
 */
package com.alterel.ex.wxrec.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.adapter.ActionWpsAdapter
import com.alterel.ex.wxrec.bean.MediaInfo
import com.alterel.ex.wxrec.task.TaskWpsService
import com.alterel.ex.wxrec.util.Constant
import com.alterel.ex.wxrec.util.StorageUtil
import com.alterel.widget.ConfirmDialog
import com.hy.frame.adapter.IAdapterLongListener
import com.hy.frame.util.ActUtil
import com.hy.frame.util.LogUtil
import java.io.File

class ActionWpsActivity : ActionActivity() {

    companion object {
        private const val TAG = "ActionWpsActivity"
        
        fun startAct(cxt: Context?) {
            if (cxt == null) {
                return
            }
            val bundle = Bundle()
            ActUtil.startAct(cxt, ActionWpsActivity::class.java, bundle)
        }

    }

    override fun initView() {
        super.initView()
        // The limit is fixed at 100, and initData reads no extra that could change it.
        mMaxProgress = 100
        mBinding?.txtTaskHint?.text =
            getString(R.string.task_format_click_hint, getString(R.string.empty))
        mBinding?.pbTaskProgress?.max = mMaxProgress
        mBinding?.pbTaskProgress?.progress = 0
        val listener = object : IAdapterLongListener<MediaInfo> {
            override fun onViewClick(v: View?, bean: MediaInfo?, position: Int) {
                bean?.selected = !(bean?.selected ?: false)
                adapter?.notifyItemChanged(position)
                // All items are recounted on every tap; with one other item selected, selecting
                // this one publishes 2.
                var count = 0
                datas.forEach {
                    if (it.selected) {
                        count++
                    }
                }
                mModel?.dataSelectCount?.value = count
            }

            override fun onViewLongClick(v: View?, bean: MediaInfo?, position: Int) {
            }
        }
        adapter = ActionWpsAdapter(context, datas, listener)
        mBinding?.rcyList?.layoutManager = LinearLayoutManager(context)
        mBinding?.rcyList?.adapter = adapter
    }

    override fun initData() {
        super.initData()
    }

    override fun getTaskEndType(): Int {
        return 208
    }

    override fun getTaskType(): Int {
        return 108
    }

    override fun updateTitleUI(count: Int) {
        // For a count of 5 the title is the tab_chat_wps string followed by （5个）.
        toolbar?.setTitle("${getString(R.string.tab_chat_wps)}（${count}个）")
    }

    /**
     * No task id is made here; the scan root is passed as the "path" extra taken from
     * Constant.getWechatDir().
     */
    override fun startService() {
        val intent = Intent(this, TaskWpsService::class.java)
        intent.putExtra("path", Constant.getWechatDir())
        startService(intent)
    }

    override fun pauseService() {
        TaskWpsService.pauseService()
    }

    override fun resumeService() {
        TaskWpsService.resumeService()
    }

    override fun startRecovered() {
        ActUtil.startAct(context, RecoveredWpsActivity::class.java)
    }

    override fun startRecovery() {
        val dir = Constant.getAbsoluteDirWPS()
        val file = File(dir)
        if (!file.exists()) {
            file.mkdirs()
        }
        // With nothing selected only a toast is shown, and no thread is started.
        val count = mModel?.dataSelectCount?.value ?:0
        if (count <= 0) {
            showToast("请选择要恢复的文档")
            return
        }
        object : Thread() {
            override fun run() {
                LogUtil.d("recovery start")
                // Iterating a copy keeps the loop independent of later changes to datas; copied
                // items have their selected flag cleared.
                val files = ArrayList<MediaInfo>(datas)
                files.forEach {
                    if (it.selected) {
                        val src = it.path
                        val dst = dir + it.fileName
                        StorageUtil.copyFile(src, dst)
                        it.selected = false
                    }
                }
                LogUtil.d("recovery end")
                // postValue delivers 3 on the main thread after the assignment of 1 below, so
                // observers see 1 and then 3.
                mModel?.recoveryState?.postValue(3)
            }

        }.start()
        mModel?.recoveryState?.value = 1
    }

    override fun startSmash() {
        val count = mModel?.dataSelectCount?.value ?:0
        if (count <= 0) {
            showToast("请选择要删除的文件")
            return
        }
        // Smashing is refused unless taskState is 3, even when items are selected.
        val state = mModel?.taskState?.value ?:0
        if (state != 3) {
            showToast("请等待扫描完成")
            return
        }
        // Only the setNegative callback dismisses the dialog and calls startSmashReady; the
        // setPositive button has no action.
        val builder = ConfirmDialog.Builder()
            .setTitle("文件粉碎")
            .setContent(String.format("是否彻底删除这%s个文件？",count))
            .setNegative("确定") { dialog, _ ->
                dialog.dismiss()
                startSmashReady()
            }
            .setPositive("取消", null)
        builder.build(context).show()
    }

    private fun startSmashReady() {

        // smashState is 1 while deletion runs and is set to 3 on the main thread only after datas
        // holds the kept items.
        mModel?.smashState?.value = 1
        object : Thread() {
            override fun run() {
                LogUtil.d("smash start")
                val files = ArrayList<MediaInfo>(datas)
                // After this loop kept holds only the documents that were not selected, in their
                // original order; the selected ones are deleted from storage.
                val kept = ArrayList<MediaInfo>()
                files.forEach {
                    if (it.selected) {
                        val src = it.path
                        StorageUtil.deleteFile(src)
                    }else {
                        kept.add(it)
                    }
                }
                LogUtil.d("smash end")
                // The list is replaced on the main thread, where the adapter reads it.
                runOnUiThread {
                    datas.clear()
                    datas.addAll(kept)
                    mModel?.smashState?.value = 3
                }
            }

        }.start()

        mModel?.smashState?.value = 1
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unlike startService, stopping takes no argument.
        TaskWpsService.stopService() //离开页面停止扫描
    }
}
