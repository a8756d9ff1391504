/*
 * Runs one image-scan screen whose scan type, read from the launch intent, picks the folder to
 * scan, the progress-bar maximum and the toolbar title. startService launches TaskImageService for
 * that folder under a random task id, and onDestroy stops the service with the same id. Results in
 * datas appear in a four-column grid. Tapping an item toggles its selection and republishes the
 * selected count through mModel. startRecovery copies the selected files and startSmash deletes
 * them, each on a worker thread, and each reports progress through a state value on mModel.
 */
package com.alterel.ex.wxrec.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.adapter.ActionImageAdapter
import com.alterel.ex.wxrec.bean.MediaInfo
import com.alterel.ex.wxrec.task.TaskImageService
import com.alterel.ex.wxrec.util.Constant
import com.alterel.ex.wxrec.util.StorageUtil
import com.alterel.widget.ConfirmDialog
import com.hy.frame.adapter.IAdapterLongListener
import com.hy.frame.util.ActUtil
import com.hy.frame.util.LogUtil
import java.io.File

class ActionImageActivity : ActionActivity() {

    /**
     * Replaced in initData by the intent extra. A missing extra gives 0, which takes every else
     * branch: the whole-storage folder, a maximum of 50000 and the fallback title.
     */
    private var mScanType = 1

    companion object{
        private const val TAG = "ActionImageActivity"
        private const val ARG_TYPE = "arg_type"
        const val TYPE_WECHAT = 1
        const val TYPE_QQ = 2
        const val TYPE_CAMERA = 3
        const val TYPE_IMAGES = 4

        /** Copies [item] into [dir]. Cache hits carry ".txt" cache names and are saved as ".jpg". */
        fun recoverImage(item: MediaInfo, dir: String) {
            // Only a trailing ".txt" is swapped, so "a.txt" becomes dir + "a.jpg" and other names
            // are kept as they are. dir is joined with no separator, so it must end with one
            // itself.
            StorageUtil.copyFile(item.path, dir + item.fileName?.replace(Regex("\\.txt$"), ".jpg"))
        }

        fun startAct(cxt: Context?, type: Int){
            // A null context is ignored. The type travels as the ARG_TYPE extra that initData
            // reads back.
            if (cxt == null) return
            val bundle = Bundle()
            bundle.putInt(ARG_TYPE, type)
            ActUtil.startAct(cxt, ActionImageActivity::class.java, bundle)
        }
    }

    override fun initView() {
        super.initView()
        mMaxProgress = 10000
        mBinding?.txtTaskHint?.setText(getString(R.string.task_format_click_hint
                , getString(R.string.task_image_click_hint)))
        // The bar takes mMaxProgress as it stands at this point, while initData raises
        // mMaxProgress for the camera type and the fallback type.
        mBinding?.pbTaskProgress?.max = mMaxProgress
        mBinding?.pbTaskProgress?.progress = 0

        val listener: IAdapterLongListener<MediaInfo> = object : IAdapterLongListener<MediaInfo> {
            override fun onViewClick(v: View?, item: MediaInfo?, position: Int) {
                // The count below is rebuilt by scanning all of datas instead of being adjusted by
                // one, so it always matches the list.
                item?.selected = !item!!.selected
                adapter?.notifyItemChanged(position)

                var count = 0
                for (info in datas) {
                    if (info.selected) {
                        count += 1
                    }
                }

                // startRecovery and startSmash read this count and refuse to start when it is zero
                // or less.
                mModel?.dataSelectCount?.value = count
            }

            override fun onViewLongClick(v: View?, item: MediaInfo?, position: Int) {
                // The detail screen gets the scan type as well as the pressed item.
                ImageDetailActivity.startAct(context, item!!, mScanType);
            }


        }
        adapter =  ActionImageAdapter(context, datas, imgLoader, listener);

        mBinding?.rcyList?.layoutManager =  GridLayoutManager(context, 4)
        mBinding?.rcyList?.adapter = adapter
    }

    override fun initData() {
        mScanType = intent.getIntExtra(ARG_TYPE, 0) // 扫描类型
        // WeChat and QQ keep the current mMaxProgress, camera sets 30000 and every other value
        // sets 50000. super.initData runs afterwards, so it sees the chosen values.
        when(mScanType){
            TYPE_WECHAT, TYPE_QQ -> {
            }
            TYPE_CAMERA -> {
                mMaxProgress = 30000
            }
            else ->{
                mMaxProgress = 50000
            }
        }

        super.initData()
    }

    private fun getTitleStr(): String{
        return when(mScanType){
            TYPE_WECHAT -> "微信图片"
            TYPE_QQ -> "QQ图片"
            TYPE_CAMERA -> "我的相册"
            else -> "全部图片";
        }
    }

    override fun updateTitleUI(count: Int) {
        // For example, the camera type with 12 results shows the camera label followed by the
        // count 12 in full-width brackets.
        toolbar?.setTitle("${getTitleStr()}（${count}个）")
    }

    override fun startService() {
        // The id is stored so that onDestroy can stop this same service run.
        mTaskId = Constant.getRandomNum(1, 10000000)

        val intent = Intent(this, TaskImageService::class.java)
        intent.putExtra("path", getStorageDir())
        intent.putExtra("isNeedCache", true)
        intent.putExtra("service_id", mTaskId)
        intent.putExtra("scan_type", mScanType)
        startService(intent)
    }

    private fun getStorageDir(): String{
        return when(mScanType){
            TYPE_WECHAT -> Constant.getWechatDir()
            TYPE_QQ -> Constant.getQQDir()
            TYPE_CAMERA -> Constant.getCameraDir()
            else -> {
                Constant.getStorageDir()
            }
        }
    }

    override fun pauseService() {
        TaskImageService.pauseService()
    }

    override fun resumeService() {
        TaskImageService.resumeService()
    }

    override fun startRecovered() {
        ActUtil.startAct(context, RecoveredImageActivity::class.java)
    }

    override fun startRecovery() {
        // The second argument is true for every type except WeChat. The method returns early when
        // checkVip gives false.
        if (!checkVip(context, mScanType != TYPE_WECHAT)) {
            return;
        }
        val dir: String = Constant.getAbsoluteDirImage()
        val file = File(dir)
        if (!file.exists()){
            file.mkdirs()
        }

        val count: Int = mModel?.dataSelectCount?.value?:0
        if (count <= 0){
            showToast("请选择要恢复的图片")
            return
        }

        object : Thread() {
            override fun run() {
                LogUtil.d("recovery start")
                // The loop copies from a snapshot of datas rather than from the live list.
                val list = ArrayList<MediaInfo>(0)
                list.addAll(datas)
                for (item in list){
                    if (item.selected){
                        recoverImage(item, dir)
                        item.selected = false
                    }
                }
                LogUtil.d("recovery end")
                // postValue is used because this runs off the main thread. The value 3 is posted
                // only after every selected item has been copied.
                mModel?.recoveryState?.postValue(3)
            }
        }.start()

        // This is set right after the thread starts, so it normally lands before the background
        // post of 3.
        mModel?.recoveryState?.value = 1;
    }

    override fun startSmash() {
        val count: Int = mModel?.dataSelectCount?.value?:0
        if (count <= 0){
            showToast("请选择要删除的文件")
            return
        }

        val taskState: Int = mModel?.taskState?.value?:0
        // Deleting is allowed only while taskState holds 3. A null state counts as 0 and is
        // refused.
        if (taskState != 3){
            showToast("请等待扫描完成")
            return
        }

        ConfirmDialog.Builder()
            .setTitle("文件粉碎")
            .setContent(String.format("是否彻底删除这%s个文件？", count))
            .setNegative("确定") { dialog, _ ->
                dialog.dismiss()
                // The delete goes ahead from the setNegative button's callback. setPositive has no
                // listener and only closes the dialog.
                startSmashReady()
            }
            .setPositive("取消", null)
            .build(context)
            .show()
    }

    private fun startSmashReady(){
        mModel?.smashState?.value = 1
        // Selected files are deleted on a worker thread, and the list and the finished state are
        // set back on the main thread.
        object : Thread() {
            override fun run() {
                LogUtil.d("smash start")
                val list = ArrayList<MediaInfo>(0)
                list.addAll(datas)
                // The loop reads the snapshot, and datas is rebuilt with only the unselected items
                // on the main thread, where the adapter reads it.
                val kept = ArrayList<MediaInfo>()
                // keep only the unselected items, delete the selected files
                for (item in list){
                    if (item.selected){
                        val srcPath = item.path
                        StorageUtil.deleteFile(srcPath)
                    } else {
                        kept.add(item)
                    }
                }
                LogUtil.d("smash end")
               // datas is replaced on the UI thread only after every selected file has been
               // deleted.
               runOnUiThread {
                   datas.clear()
                   datas.addAll(kept)
                   mModel?.smashState?.value = 3
               }
            }
        }.start()

        mModel?.smashState?.value = 1;
    }

    override fun onDestroy() {
        super.onDestroy()
        // This uses the id from the latest startService call. It holds 0 or an older id if that
        // method was not called.
        TaskImageService.stopService(mTaskId) //离开页面停止扫描
    }

    override fun getTaskEndType(): Int {
        return 201
    }

    override fun getTaskType(): Int {
        return 101
    }


}
