/*
 * Shows one image found by a scan, passed in as a serialized MediaInfo together with a scan type,
 * and lets the user recover it, open the recovered list or delete it. startAct packs both values
 * into a Bundle, and initData reads them back, finishing at once if the media is absent. initData
 * then fills the date, size and dimension labels and loads the preview. When tmpPath is set, the
 * source is first copied there, its bounds are measured from the copy, and the copy is deleted
 * five seconds later. Every button first passes ActionActivity.checkVip.
 */
package com.alterel.ex.wxrec.ui

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.app.BaseActivity
import com.alterel.ex.wxrec.bean.MediaInfo
import com.alterel.ex.wxrec.databinding.VImageDetailBinding
import com.alterel.ex.wxrec.util.Constant
import com.alterel.ex.wxrec.util.StorageUtil
import com.alterel.ex.wxrec.util.UserUtil
import com.alterel.ex.wxrec.vm.BaseViewModel
import com.alterel.widget.ConfirmDialog
import com.alterel.widget.ToolbarUI
import com.hy.frame.util.ActUtil
import com.hy.frame.util.DateUtil
import java.io.File

class ImageDetailActivity : BaseActivity<VImageDetailBinding, BaseViewModel>() {

    override fun getLayoutId(): Int = R.layout.v_image_detail
    private var data: MediaInfo? = null
    // The scan type the image was found by, for the recovery gate.
    private var type = ActionImageActivity.TYPE_WECHAT

    override fun initView() {
        ToolbarUI(context)
            .back()
            .setTitle("图片详情")
            .setTranslucentStatus(isTranslucentStatus)
            .build(this, mBinding?.container)
        mBinding?.btnRecovered?.setOnClickListener {
            if (ActionActivity.checkVip(context, false)) ActUtil.startAct(context, RecoveredImageActivity::class.java)
        }
        mBinding?.btnRecovery?.setOnClickListener {
            // The second checkVip argument is true for every type except TYPE_WECHAT, so this gate
            // differs by scan type while the other two buttons always pass false or true.
            if (ActionActivity.checkVip(context, type != ActionImageActivity.TYPE_WECHAT)) {
                val dir = Constant.getAbsoluteDirImage()
                // The result of mkdirs is ignored; it only ensures recoverImage finds the target
                // directory existing.
                File(dir).mkdirs()
                ActionImageActivity.recoverImage(data!!, dir)
                showToast("恢复成功")
            }
        }
        mBinding?.btnSmash?.setOnClickListener {
            if (ActionActivity.checkVip(context, true)) showRemoveDialog(data)
        }
    }

    override fun initData() {
        data = args?.getSerializable(ARG_DATA) as? MediaInfo
        // getInt returns 0, not TYPE_WECHAT, when args exist but lack ARG_TYPE; the fallback
        // applies only when args itself is null.
        type = args?.getInt(ARG_TYPE) ?: ActionImageActivity.TYPE_WECHAT
        if (data == null) {
            finish()
            return
        }
        val info: MediaInfo = data!!
        mBinding?.txtDate?.text = String.format("时间：%s", DateUtil.getDateStr(info.lastModifyTime, null))
        mBinding?.txtSize?.text = String.format("大小：%s", info.strSize)

        var path: String? = info.path
        // With a tmpPath, the preview and the measurement read the copy, and the copy is made only
        // if it isn't already on disk.
        if (!info.tmpPath.isNullOrEmpty()) {
            path = info.tmpPath
            if (!File(info.tmpPath).exists()) {
                File(info.tmpPath).parentFile?.mkdirs()
                StorageUtil.copyFile(info.path, info.tmpPath)
            }

            // 读取图片尺寸
            val opt = BitmapFactory.Options()
            // Only the header is decoded, so no bitmap is allocated; outWidth and outHeight become
            // -1 if the file can't be decoded.
            opt.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, opt)
            info.width = opt.outWidth
            info.height = opt.outHeight
        }
        // Without a tmpPath, width and height are whatever the MediaInfo already carried.
        mBinding?.txtDisplay?.text = String.format("尺寸：%sx%s（照片预览尺寸即恢复后尺寸）", info.width, info.height)
        val file = File(path)
        // A missing or zero-length file shows the def_empty placeholder instead of loading.
        if (file.exists() && file.length() > 0) {
            imgLoader.load(mBinding?.imgThumb, Uri.fromFile(file).toString())
        } else {
            mBinding?.imgThumb?.setImageResource(R.mipmap.def_empty)
        }
        // 延迟删除临时文件
        mBinding?.layout?.postDelayed({
            // Only the temporary copy is removed, never info.path, and data is read again when the
            // callback runs.
            if (!data?.tmpPath.isNullOrBlank()) {
                StorageUtil.deleteFile(data!!.tmpPath)
            }
        }, 5000)

        // For non-VIP users the lock icon keeps its layout visibility.
        if (UserUtil.getUserInfo().isVip) {
            mBinding?.imgLock?.visibility = View.GONE
        }
    }

    private fun showRemoveDialog(item: MediaInfo?) {
        if (item == null) {
            return
        }
        val builder = ConfirmDialog.Builder()
            .setTitle("删除文件")
            .setContent("是否删除该文件？（仅恢复文件）")
            .setNegative("确定") { dialog, _ ->
                dialog.dismiss()
                // The negative button carries the delete; it removes the file at item.path and
                // reports RESULT_OK before closing the screen.
                StorageUtil.deleteFile(item.path)
                setResult(Activity.RESULT_OK)
                finish()
            }
            .setPositive("取消", null)
        builder.build(context).show()
    }

    companion object {
        private const val TAG = "ImageDetailActivity"

        private const val ARG_DATA = "arg_data"
        private const val ARG_TYPE = "arg_type"

        /**
         * A null context makes this a silent no-op.
         */
        fun startAct(cxt: Context?, data: MediaInfo, type: Int) {
            if (cxt == null) {
                return
            }
            val bundle = Bundle()
            bundle.putSerializable(ARG_DATA, data)
            bundle.putInt(ARG_TYPE, type)
            ActUtil.startAct(cxt, ImageDetailActivity::class.java, bundle)
        }
    }
}
