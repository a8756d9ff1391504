/*
 * Lists the backup directories found by a background scan and lets the user pick one. initData
 * builds the adapter over datas and subscribes to EventUtil.scanMsgEvent. startTask then clears
 * the list and starts TaskFileService with type 1 while a loading view is shown. Events with what
 * 102 add BakDirInfo entries without redrawing the list. Event 202 ends the scan: it shows an
 * error if nothing was found, or else sorts the entries newest first and refreshes the list.
 * Tapping an entry's title opens BackupUserActivity with its path and closes this screen.
 */
package com.alterel.ex.wxrec.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.app.BaseActivity
import com.alterel.ex.wxrec.bean.BakDirInfo
import com.alterel.ex.wxrec.databinding.VBackupListBinding
import com.alterel.ex.wxrec.task.TaskFileService
import com.alterel.ex.wxrec.util.EventUtil
import com.alterel.ex.wxrec.vm.BaseViewModel
import com.hy.frame.adapter.IAdapterListener
import com.hy.frame.recycler.BaseAdapter
import com.hy.frame.recycler.BaseHolder
import com.hy.frame.ui.LoadingUI
import com.hy.frame.util.LogUtil

class BackupListActivity : BaseActivity<VBackupListBinding, BaseViewModel>() {

    private val layoutId = R.layout.v_backup_list
    override fun getLayoutId(): Int = layoutId

    override fun initView() {
        com.alterel.widget.ToolbarUI(getContext()).back()
            .setTitle("恢复微信消息")
            .setTranslucentStatus(isTranslucentStatus())
            .build(this, getMBinding()?.container)
        // The loading view is created only once, and only when the layout exists. Its error click
        // does nothing.
        if (loading == null && getMBinding()?.layout != null) {
            loading = LoadingUI(getMBinding()?.layout!!)
            loading!!.setErrorClick { }
        }
    }

    private var adapter: ItemAdapter? = null
    private var datas = mutableListOf<BakDirInfo>()
    override fun initData() {
        adapter = ItemAdapter(getContext(), datas, { _, it, _ ->
            //the next step;
            BackupUserActivity.startAct(getContext(), it?.path)
            finish()
        })
        getMBinding()?.rcyList?.adapter = adapter
        EventUtil.scanMsgEvent.observe(this) {
            LogUtil.d("BackupListActivity", "扫描到文件：${it.what},${it.msg}")
            when (it.what) {
                102 -> {//扫描
                    // Payloads of other types are skipped. The list is not redrawn until the end
                    // event arrives.
                    if (it.msg is BakDirInfo) datas.add(it.msg as BakDirInfo)
                }
                202 -> {//结束
                    if (datas.size == 0) {
                        loading?.showError("未检测到备份数据，请按照操作说明进行备份")
                    } else {
                        // Sorts in descending order of getDirTime. For times 5 and 9 the
                        // comparator returns 4 for (5, 9), so the entry with time 9 comes first
                        // and gets the new marker.
                        datas.sortWith { first, second ->
                            second.getDirTime() - first.getDirTime()
                        }
                        loading?.hide()
                        adapter?.refresh()
                    }
                }
            }
        }
        startTask()
        loading?.showLoading()
    }

    //检索目录
    private fun startTask() {
        // Clearing the list first keeps a repeated scan from adding the same entries twice.
        datas.clear()
        startService(Intent(this, TaskFileService::class.java).apply {
            putExtra("type", 1)
        })
    }

    private var loading: LoadingUI? = null

    class ItemAdapter(cxt: Context, datas: List<BakDirInfo>, listener: IAdapterListener<BakDirInfo>)
        : BaseAdapter<BakDirInfo>(cxt, datas, listener) {
        companion object {
            const val MAX_COUNT = 30
        }

        override fun bindItemData(holder: BaseHolder?, position: Int) {
            // 为View绑定数据
            if (holder == null) return
            val dataItem = getDataItem(position) ?: return
            val txtTitle = holder.findViewById<TextView>(R.id.txt_title) ?: return
            val txtNew = holder.findViewById<View>(R.id.txt_new) ?: return
            txtTitle.text = dataItem.fileName
            // Only row 0 shows the new marker, and after sorting that row is the newest entry.
            txtNew.visibility = if (position == 0) View.VISIBLE else View.GONE
            setOnClickListener(holder, txtTitle)
        }

        override fun getItemLayoutId(): Int = R.layout.item_backup_list

        /**
         * Positions out of range are ignored. After a removal, the row that is now last is
         * rebound.
         */
        fun remove(position: Int) {
            if (position in 0 until getDataCount()) {
                getDatas().removeAt(position)
                notifyItemRemoved(position)
                notifyItemChanged(itemCount - 1)
            }
        }
    }
}
