/*
 * Lets the user pick a WeChat account from a chosen backup file. initData reads the path from the
 * extras, sets up the list and starts ReleaseBakService on it. Results come back as codes on
 * EventUtil.scanMsgEvent: 301 to 304 update the loading text, 200 starts TaskDBService type 1 on
 * the extracted folder, and 203 fills the account list. The observer and ItemAdapter share the
 * datas list, which is changed in place and then refreshed. Tapping an account opens
 * BackupWechatActivity.
 */
package com.alterel.ex.wxrec.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.app.BaseActivity
import com.alterel.ex.wxrec.bean.WxAccountBean
import com.alterel.ex.wxrec.databinding.VBackupListBinding
import com.alterel.ex.wxrec.task.ReleaseBakService
import com.alterel.ex.wxrec.task.TaskDBService
import com.alterel.ex.wxrec.util.EventUtil
import com.alterel.ex.wxrec.util.UserUtil
import com.alterel.ex.wxrec.vm.BaseViewModel
import com.hy.frame.adapter.IAdapterListener
import com.hy.frame.common.IImageLoader
import com.hy.frame.recycler.BaseAdapter
import com.hy.frame.recycler.BaseHolder
import com.hy.frame.ui.LoadingUI
import com.hy.frame.util.ActUtil
import com.hy.frame.util.LogUtil
import java.io.File
import java.util.Locale

class BackupUserActivity : BaseActivity<VBackupListBinding, BaseViewModel>() {

    companion object {
        private const val TAG = "BackupUserActivity"
        private const val ARG_DATA = "arg_data"

        /**
         * Silently does nothing when the context is missing or the path is null or empty, so no
         * screen opens without a backup path.
         */
        fun startAct(cxt: Context?, path: String?) {
            if (cxt == null || path.isNullOrEmpty()) return
            val bundle = Bundle()
            bundle.putString(ARG_DATA, path)
            ActUtil.startAct(cxt, BackupUserActivity::class.java, bundle)
        }
    }

    /**
     * initData finishes the activity when this is blank, so later code reads it with !!.
     */
    private var mBakFilePath: String? = null

    /**
     * Same list instance the adapter renders; it is only cleared and refilled, never replaced, so
     * the adapter always sees the current accounts.
     */
    private var datas: MutableList<WxAccountBean> = mutableListOf()
    private var adapter: ItemAdapter? = null
    private var loading: LoadingUI? = null

    /**
     * Lowercased with Locale.ROOT so the "meizu" check matches any casing; a missing name becomes
     * an empty string that matches nothing.
     */
    private var deviceName: String = UserUtil.getDeviceInfo().getDeviceName()?.lowercase(Locale.ROOT) ?: ""

    override fun getLayoutId(): Int {
        return R.layout.v_backup_list
    }

    override fun initView() {
        com.alterel.widget.ToolbarUI(getContext())
            .back()
            .setTitle("微信账号")
            .setTranslucentStatus(isTranslucentStatus())
            .build(this, mBinding?.container)
        if (loading == null && mBinding?.layout != null) {
            loading = LoadingUI(mBinding!!.layout)
            loading!!.setErrorClick {
            }
        }
    }

    override fun initData() {
        mBakFilePath = args?.getString(ARG_DATA)

        if (mBakFilePath.isNullOrBlank()) {
            finish()
            return
        }

        // The row's wxAccount goes out as the uid argument and parent as the account argument; the
        // next screen ignores the tap when either is empty.
        adapter = ItemAdapter(getContext(), datas, imgLoader, IAdapterListener { view, bean, position ->
            BackupWechatActivity.startAct(getContext(), bean.wxAccount, bean.parent)
        })

        mBinding?.rcyList?.adapter = adapter

        EventUtil.scanMsgEvent.observe(this, Observer { msg ->
            LogUtil.d("BackupListActivity", "扫描到文件：${msg.what},${msg.msg}")
            val msgObj = msg.msg
            when (msg.what) {
                // Codes 301 to 304 are progress steps (copy, unzip, organize, restore), with msg
                // carrying the percentage shown in the loading text.
                301 -> {
                    loading?.showLoading("正在拷贝备份文件${msgObj}%")
                }
                302 -> {
                    loading?.showLoading("正在解压备份文件${msgObj}%")
                }
                303 -> {
                    loading?.showLoading("正在整理${msgObj}%")
                }
                304 -> {
                    loading?.showLoading("正在还原${msgObj}%")
                }
                103 -> {
                    LogUtil.d("TYPE_ACCOUNT")
                }
                203 -> {
                    msg?.run {
                        datas.clear()
                        (msgObj as? List<*>)?.run {
                            this.forEach {
                                if (it is WxAccountBean) {
                                    datas.add(it)
                                }
                            }
                        }

                        LogUtil.d("ACCOUNT scan finish = ${datas.size}")
                        adapter?.refresh()

                        if (datas.size == 0) {
                            loading?.showError("解析数据失败，请检查是否正确备份")
                        } else {
                            loading?.hide()
                        }
                    }
                }
                200 -> {
                    // A non-empty path sends that path back through extraction and skips the
                    // database step; an empty or null one means accounts are read from the folder
                    // next to the backup file.
                    val bakPath = msgObj as String?
                    if (!TextUtils.isEmpty(bakPath)) {
                        startReleaseTask(bakPath!!)
                        return@Observer
                    }

                    LogUtil.d("BakMsgUserActivity mBakFilePath = ${mBakFilePath}")
                    var bakFile = File(mBakFilePath!!)
                    var parent = bakFile.parent

                    // 魅族设备手动指定路径
                    if(deviceName.contains("meizu")){
                        // For /sdcard/bak/x.zip the folder is normally /sdcard/bak, but on this
                        // device it becomes /sdcard/bak/x; every ".zip" in the path is removed,
                        // not only the suffix.
                        parent = bakFile.absolutePath.replace(".zip", "")
                    }

                    startDBTask(parent!!)
                }
            }
        })

        loading?.showLoading()

        // The chosen backup is always extracted, replacing whatever an earlier backup left in
        // 微信数据恢复管家/apps/com.tencent.mm.
        startReleaseTask(mBakFilePath!!)
    }

    /**
     * 启动数据库任务
     */
    private fun startDBTask(path: String) {
        // Clears the shared list so the 203 result replaces rather than appends; the view is not
        // refreshed here.
        datas.clear()

        val intent = Intent(this, TaskDBService::class.java)
        intent.putExtra("type", 1)
        intent.putExtra("path", path)

        startService(intent)
    }

    /**
     * 文件解压
     */
    private fun startReleaseTask(path: String) {
        val intent = Intent(this, ReleaseBakService::class.java)
        intent.putExtra("bak_file", path)
        startService(intent)
    }

    class ItemAdapter(cxt: Context, datas: MutableList<WxAccountBean>, private val imgLoader: IImageLoader?, listener: IAdapterListener<WxAccountBean>) : BaseAdapter<WxAccountBean>(cxt, datas, listener) {

        companion object {
            const val MAX_COUNT = 30
        }

        override fun getItemLayoutId(): Int {
            return R.layout.item_backup_user
        }

        override fun bindItemData(holder: BaseHolder?, position: Int) {
            if (holder == null) return
            val item = getDataItem(position) ?: return

            val imgView = holder.findViewById<ImageView>(R.id.img_thumb) ?: return
            val txt1 = holder.findViewById<TextView>(R.id.txt_title1) ?: return
            val txt2 = holder.findViewById<TextView>(R.id.txt_title2) ?: return
            val txt3 = holder.findViewById<TextView>(R.id.txt_title3) ?: return

            if (item.headPath.isNullOrBlank()) {
                imgView.setImageResource(R.mipmap.def_empty)
            } else {
                try {
                    if (item.headPath.contains("://")) {
                        imgLoader?.load(imgView, IImageLoader.ImageInfo.build(item.headPath, R.mipmap.def_empty, R.mipmap.def_empty))
                    } else {
                        imgLoader?.load(imgView, IImageLoader.ImageInfo.build(Uri.fromFile(File(item.headPath)).toString(), R.mipmap.def_empty, R.mipmap.def_empty))
                    }
                } catch (exc: Exception) {
                    imgView.setImageResource(R.mipmap.def_empty)
                }
            }

            txt1.text = "昵称：${item.nickName}"
            txt2.text = "手机号：${item.phone}"
            txt3.text = "微信号：${item.wxAccount}"

            setOnClickListener(holder, holder.itemView)
        }

        fun remove(position: Int){
            // Positions outside 0 until dataCount are ignored; after removal the last remaining
            // row is also rebound.
            if (position in 0 until dataCount) {
                datas.removeAt(position)
                notifyItemRemoved(position)
                notifyItemChanged(itemCount - 1)
            }
        }
    }
}
