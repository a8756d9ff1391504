/*
 * Shows one contact's profile from a backup. startAct packs the owner id, account and record id
 * into a Bundle, and initData reads them back and looks the record up through TaskDBService. It
 * then fills in the avatar, name and id, and closes the screen at once if an argument or the
 * record is missing. The chat button opens BackupWechatChatActivity with the same owner id and
 * account, plus the contact's uid and name.
 */
package com.alterel.ex.wxrec.ui

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.app.BaseActivity
import com.alterel.ex.wxrec.bean.WxContactBean
import com.alterel.ex.wxrec.databinding.VBackupWechatDetailBinding
import com.alterel.ex.wxrec.task.TaskDBService
import com.alterel.ex.wxrec.vm.BaseViewModel
import com.alterel.widget.ToolbarUI
import com.hy.frame.common.IImageLoader
import com.hy.frame.util.ActUtil
import java.io.File

class BackupWechatDetailActivity : BaseActivity<VBackupWechatDetailBinding, BaseViewModel>() {
    override fun getLayoutId(): Int = R.layout.v_backup_wechat_detail

    private var wxId: String? = null
    private var wxAccount: String? = null
    private var mId: String? = null
    private var item: WxContactBean? = null

    override fun initView() {
        ToolbarUI(context).back().setTitle("详细资料")
            .setTranslucentStatus(isTranslucentStatus)
            .build(this, mBinding?.container)
    }


    override fun initData() {//init data
        wxId = args?.getString(ARG_UID)
        wxAccount = args?.getString(ARG_ACCOUNT)
        mId = args?.getString(ARG_ID)
        // All three arguments are required. startAct does not check tId, so a blank record id
        // reaches this point and finishes the screen before any database lookup.
        if (wxId.isNullOrBlank() || wxAccount.isNullOrBlank() || mId.isNullOrBlank()) {
            finish()
            return
        }
        item = TaskDBService.getUserInfoById(mId)
        // A record id that matches nothing in the database also closes the screen, so everything
        // below may assume item is set.
        if (null == item) {
            finish()
            return
        }
        // The chat button is hidden only when the boolean extra is true; a missing extra reads as
        // false and leaves the button visible.
        if (args?.getBoolean(ARG_FROM_CHAT) == true) {
            mBinding?.btnChat?.visibility = View.GONE
        }

        val headPath = item?.headPath
        if (headPath.isNullOrBlank()) {
            mBinding?.imgThumb?.setImageResource(R.mipmap.def_empty)
        } else {
            try {
                imgLoader.load(
                    mBinding?.imgThumb,
                    if (headPath.contains("://")) {
                        IImageLoader.ImageInfo.build(headPath, R.mipmap.def_empty, R.mipmap.def_empty)
                    } else {
                        IImageLoader.ImageInfo.build(
                            Uri.fromFile(File(headPath)).toString(),
                            R.mipmap.def_empty, R.mipmap.def_empty
                        )
                    }
                )
            } catch (ignore: Exception) {
                // If the loader throws, the placeholder is shown so the avatar never stays empty.
                mBinding?.imgThumb?.setImageResource(R.mipmap.def_empty)
            }
        }

        mBinding?.txtTitle?.text = item?.name
        mBinding?.txtDesc?.text = "微信号：" + item?.uid

        mBinding?.btnChat?.setOnClickListener {
            BackupWechatChatActivity.startAct(context, wxId, wxAccount, item?.uid, item?.name)
        }

    }


    companion object {
        private const val TAG = "BackupWechatDetailActivity"

        private const val ARG_UID = "arg_uid"
        private const val ARG_ACCOUNT = "arg_account"
        private const val ARG_ID = "arg_id"
        private const val ARG_FROM_CHAT = "arg_from_chat"

        fun startAct(cxt: Context?, uid: String?, account: String?, tId: String?) {
            // Returns silently on a null context or an empty uid or account, so nothing is
            // started.
            if (null == cxt || uid.isNullOrEmpty() || account.isNullOrEmpty()) {
                return
            }
            val args = Bundle()
            args.putString(ARG_UID, uid)
            args.putString(ARG_ACCOUNT, account)
            args.putString(ARG_ID, tId)

            ActUtil.startAct(cxt, BackupWechatDetailActivity::class.java, args)
        }
    }
}
