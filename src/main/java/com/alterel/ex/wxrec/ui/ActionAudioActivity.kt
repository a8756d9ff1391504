/*
 * Shows the audio items held in the base class's datas list in a RecyclerView. A tap toggles an
 * item's selection and a long press previews it in an AudioDialog. Each tap recounts the selection
 * into mModel.dataSelectCount, which startRecovery and startSmash check before doing any work.
 * Recovery and smashing each run on a background thread over a snapshot copy of datas and report
 * completion by setting recoveryState or smashState to 3. Scanning runs in TaskAudioService,
 * started with a random mTaskId and paused or resumed through its static methods.
 */
package com.alterel.ex.wxrec.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.adapter.ActionAudioAdapter
import com.alterel.ex.wxrec.bean.MediaInfo
import com.alterel.ex.wxrec.net.AudioUtil
import com.alterel.ex.wxrec.task.TaskAudioService
import com.alterel.ex.wxrec.util.Constant
import com.alterel.ex.wxrec.util.Func
import com.alterel.ex.wxrec.util.StorageUtil
import com.alterel.ex.wxrec.util.UserUtil
import com.alterel.widget.AudioDialog
import com.alterel.widget.ConfirmDialog
import com.hy.frame.adapter.IAdapterLongListener
import com.hy.frame.util.ActUtil
import com.hy.frame.util.LogUtil
import java.io.File

/**
 * 描述：操作语音页面
 */
class ActionAudioActivity : ActionActivity() {

    /**
     * Created on the first preview and reused for later previews.
     */
    private var mAudioDialog: AudioDialog? = null

    override fun initView() {
        super.initView()
        // Assigned before the progress bar's max is set, so the bar runs from 0 to 100.
        mMaxProgress = 100
        mBinding?.txtTaskHint?.text =
            getString(R.string.task_format_click_hint, getString(R.string.task_audio_click_hint))
        mBinding?.pbTaskProgress?.max = mMaxProgress
        mBinding?.pbTaskProgress?.progress = 0

        val listener: IAdapterLongListener<MediaInfo> = object : IAdapterLongListener<MediaInfo> {
            override fun onViewClick(v: View, item: MediaInfo?, position: Int) {
                item?.let { it.selected = !it.selected }
                adapter?.notifyItemChanged(position)

                // Recounts the whole list instead of adding or subtracting one, so the count
                // always matches the flags; with three items selected, tapping one of them stores
                // 2.
                var count = 0
                datas.forEach { if (it.selected) count++ }
                mModel?.dataSelectCount?.value = count
            }

            override fun onViewLongClick(v: View, item: MediaInfo?, position: Int) {
                // Long press only plays the file; the item's selection is left unchanged.
                playAudio(item?.path)
            }
        }
        adapter = ActionAudioAdapter(context, datas, listener)
        mBinding?.rcyList?.layoutManager = LinearLayoutManager(context)
        mBinding?.rcyList?.adapter = adapter
    }

    private fun playAudio(path: String?) {
        if (path.isNullOrBlank())
            return

        // Users without VIP are sent to ServiceOrderActivity instead of hearing the audio.
        if (!UserUtil.getUserInfo().isVip) {
            ActUtil.startAct(context, ServiceOrderActivity::class.java)
            return
        }
        if (mAudioDialog == null)
            mAudioDialog = AudioDialog(context)
        mAudioDialog?.show()
        mAudioDialog?.play(path)
    }

    override fun initData() {
        super.initData()
    }

    override fun updateTitleUI(count: Int) {
        toolbar?.title = "${getString(R.string.tab_chat_audio)}（${count}个）"
    }

    override fun getTaskType(): Int {
        return 107
    }

    override fun startService() {
        // The id from Constant.getRandomNum(1, 10000000) is kept in mTaskId and passed to the
        // service as the "service_id" extra.
        mTaskId = Constant.getRandomNum(1, 10000000)
        val intent = Intent(this, TaskAudioService::class.java)
        intent.putExtra("service_id", mTaskId)
        startService(intent)
    }

    override fun pauseService() {
        TaskAudioService.pauseService()
    }

    override fun resumeService() {
        TaskAudioService.resumeService()
    }

    override fun getTaskEndType(): Int {
        return 207
    }

    override fun startRecovered() {
        ActUtil.startAct(context, RecoveredAudioActivity::class.java)
    }

    override fun startRecovery() {
        val dir = Constant.getAbsoluteDirAudio()
        val file = File(dir)
        // The directory is created before the selection check, so it exists even when nothing is
        // selected.
        if (!file.exists())
            file.mkdirs()

        val size = mModel?.dataSelectCount?.value ?: 0
        if (size <= 0) {
            showToast("请选择要恢复的语音")
            return
        }

        val recoverThread = object : Thread() {
            override fun run() {
                LogUtil.d("recovery start")
                val list = ArrayList<MediaInfo>()
                // The loop walks a copy, not datas itself, which belongs to the main thread.
                list.addAll(datas)
                for (item in list) {
                    if (item.selected) {
                        // convert the amr voice file to mp3 and copy it into the recovery directory
                        val path = AudioUtil.amr2mp3(item.path)

                        val name = Func.createNewFileName(item)

                        // Any ".amr" in the generated name becomes ".mp3" to match the converted
                        // file, so "voice.amr" is written as dir + "voice.mp3". The path is plain
                        // concatenation, so the file lands inside dir only if dir ends with a
                        // separator.
                        val targetFile = dir + name.replace(".amr", ".mp3")
                        StorageUtil.copyFile(path, targetFile)

                        // Deselects the item once its copy is written.
                        item.selected = false
                    }
                }
                LogUtil.d("recovery end")
                // postValue is used because this runs on the worker thread; 3 marks recovery as
                // finished.
                mModel?.recoveryState?.postValue(3)
            }
        }
        recoverThread.start()

        // Marks recovery as running on the main thread right after the worker starts.
        mModel?.recoveryState?.value = 1
    }

    override fun startSmash() {
        val size = mModel?.dataSelectCount?.value ?: 0
        if (size <= 0) {
            showToast("请选择要删除的文件")
            return
        }
        // Smashing is allowed only when taskState is 3; any other state shows a toast asking the
        // user to wait for the scan.
        val taskState = mModel?.taskState?.value ?: 0
        if (taskState != 3) {
            showToast("请等待扫描完成")
            return
        }
        // The "确定" button, wired through setNegative, dismisses the dialog and starts the
        // deletion; "取消" has no listener.
        ConfirmDialog.Builder()
            .setTitle("文件粉碎")
            .setContent(String.format("是否彻底删除这%s个文件？", size))
            .setNegative("确定", DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
                startSmashReady()
            })
            .setPositive("取消", null).build(context).show()
    }

    private fun startSmashReady() {
        mModel?.smashState?.value = 1
        val smashThread = object : Thread() {
            override fun run() {
                LogUtil.d("smash start")
                val list = ArrayList<MediaInfo>()
                list.addAll(datas)

                // delete the selected files and keep only the unselected items; the shown list is
                // replaced on the main thread, where the adapter reads it
                val kept = ArrayList<MediaInfo>()
                for (item in list) {
                    if (item.selected) {
                        val path = item.path
                        StorageUtil.deleteFile(path)
                    } else
                        kept.add(item)
                }
                LogUtil.d("smash end")
                // datas is swapped for the unselected items on the main thread, and smashState
                // becomes 3 in the same step.
                runOnUiThread {
                    datas.clear()
                    datas.addAll(kept)
                    mModel?.smashState?.value = 3
                }
            }
        }
        smashThread.start()

        mModel?.smashState?.value = 1
    }

    companion object {
        private const val TAG = "ActionAudioActivity"

        /**
         * A null context is ignored; otherwise the activity opens with an empty Bundle.
         */
        fun startAct(cxt: Context?) {
            if (cxt == null)
                return
            ActUtil.startAct(cxt, ActionAudioActivity::class.java, Bundle())
        }
    }
}
