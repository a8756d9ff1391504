/*
 * Shows scanned video files in a four-column grid and supplies the video-specific parts of the
 * ActionActivity workflow: which scan service to drive, the task type codes, the title, and the
 * folder recovered files go to. Each tap toggles an item's selected flag and publishes the
 * selected count to mModel.dataSelectCount, which startRecovery and startSmash check before doing
 * anything. Copying and deleting run on plain background threads over a snapshot of datas and
 * report progress through recoveryState and smashState. The scan service gets a random id, kept in
 * mTaskId, and onDestroy stops it with that id.
 */
package com.alterel.ex.wxrec.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.adapter.ActionVideoAdapter
import com.alterel.ex.wxrec.bean.MediaInfo
import com.alterel.ex.wxrec.task.TaskVideoService
import com.alterel.ex.wxrec.util.Constant
import com.alterel.ex.wxrec.util.StorageUtil
import com.alterel.ex.wxrec.util.UserUtil
import com.alterel.widget.ConfirmDialog
import com.hy.frame.adapter.IAdapterLongListener
import com.hy.frame.util.ActUtil
import com.hy.frame.util.LogUtil
import java.io.File

class ActionVideoActivity : ActionActivity() {

    companion object {
        private const val TAG = "ActionVideoActivity"
        
        fun startAct(cxt: Context?) {
            if (cxt == null) {
                return
            }
            val bundle = Bundle()
            ActUtil.startAct(cxt, ActionVideoActivity::class.java, bundle)
        }

    }

    /**
     * Only read in initData, where the "type" intent extra overwrites it before it picks
     * mMaxProgress.
     */
    private var mScanType = 4

    override fun initView() {
        super.initView()
        mMaxProgress = 1000
        mBinding?.txtTaskHint?.text =
            getString(R.string.task_format_click_hint, getString(R.string.task_video_click_hint))
        mBinding?.pbTaskProgress?.max = mMaxProgress
        mBinding?.pbTaskProgress?.progress = 0
        val listener = object : IAdapterLongListener<MediaInfo> {
            override fun onViewClick(v: View?, bean: MediaInfo?, position: Int) {
                bean?.selected = !(bean?.selected ?: false)
                adapter?.notifyItemChanged(position)
                // The count is rebuilt over all of datas on every tap instead of being adjusted by
                // one; with two items already selected, tapping a third gives 3.
                var count = 0
                datas.forEach {
                    if (it.selected) {
                        count++
                    }
                }
                mModel?.dataSelectCount?.value = count
            }

            override fun onViewLongClick(v: View?, bean: MediaInfo?, position: Int) {
                playVideo(bean?.path)
            }
        }
        adapter = ActionVideoAdapter(context, datas, imgLoader,listener)
        mBinding?.rcyList?.layoutManager = GridLayoutManager(context, 4)
        mBinding?.rcyList?.adapter = adapter
    }

    /**
     * A null or blank path does nothing, and users whose info is not VIP are sent to
     * ServiceOrderActivity instead of the player.
     */
    private fun playVideo(path:String?) {
        if (path.isNullOrBlank()) {
            return
        }
        if (!UserUtil.getUserInfo().isVip) {
            ActUtil.startAct(context, ServiceOrderActivity::class.java)
            return
        }
        PlayerActivity.startAct(context, path)
    }

    override fun initData() {
        // A missing extra yields 0, which matches neither branch, so mMaxProgress keeps its
        // earlier value; type 3 gives 30000 and type 4 gives 50000, both set before
        // super.initData() runs.
        mScanType = intent.getIntExtra("type", 0)
        when(mScanType) {
            3 -> {
                mMaxProgress = 30000
            }
            4 -> {
                mMaxProgress = 50000
            }
        }
        super.initData()
    }

    override fun getTaskEndType(): Int {
        return 206
    }

    override fun getTaskType(): Int {
        return 106
    }

    /**
     * For a count of 12 the title is the tab_chat_video string followed by （12个）.
     */
    override fun updateTitleUI(count: Int) {
        toolbar?.title = "${getString(R.string.tab_chat_video)}（${count}个）"
    }

    override fun startService() {
        // The same mTaskId sent here as "service_id" is what onDestroy passes to stopService.
        mTaskId = Constant.getRandomNum(1, 10000000)
        val intent = Intent(this, TaskVideoService::class.java)
        intent.putExtra("service_id", mTaskId)
        startService(intent)
    }

    override fun pauseService() {
        TaskVideoService.pauseService()
    }

    override fun resumeService() {
        TaskVideoService.resumeService()
    }

    override fun startRecovered() {
        ActUtil.startAct(context, RecoveredVideoActivity::class.java)
    }

    override fun startRecovery() {
        // The copy target is this string with fileName appended directly, with no separator added.
        val dir = Constant.getAbsoluteDirVideo()
        val file = File(dir)
        if (!file.exists()) {
            file.mkdirs()
        }
        val count = mModel?.dataSelectCount?.value ?:0
        if (count <= 0) {
            showToast("请选择要恢复的视频")
            return
        }
        object : Thread() {
            override fun run() {
                LogUtil.d("recovery start")
                // The loop iterates a copy of datas, and each copied file has its selected flag
                // cleared.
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
                // postValue is needed because this runs off the main thread; it is delivered after
                // the main thread's assignment of 1 below, so observers see 1 and then 3.
                mModel?.recoveryState?.postValue(3)
            }

        }.start()
        mModel?.recoveryState?.value = 1
    }

    override fun startSmash() {
        // Deletion needs at least one selected item and a taskState of 3; if either check fails, a
        // toast is shown and the method returns.
        val count = mModel?.dataSelectCount?.value ?:0
        if (count <= 0) {
            showToast("请选择要删除的文件")
            return
        }
        val state = mModel?.taskState?.value ?:0
        if (state != 3) {
            showToast("请等待扫描完成")
            return
        }
        // Only the setNegative callback dismisses the dialog and starts deletion; the setPositive
        // button has no action.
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

        // smashState stays 1 while files are deleted and becomes 3 only after datas has been
        // refilled on the main thread.
        mModel?.smashState?.value = 1
        object : Thread() {
            override fun run() {
                LogUtil.d("smash start")
                val files = ArrayList<MediaInfo>(datas)
                // The list is refilled, on the main thread where the adapter reads it, with only
                // the unselected items in their old order. Selected items are deleted from storage
                // and dropped from the list.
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
        TaskVideoService.stopService(mTaskId) //离开页面停止扫描
    }
}
