/*
 * Lists notices as a title and a time per row, with no listener and no click handling. Each bind
 * copies both text fields from the item at that position.
 */
package com.alterel.ex.wxrec.adapter

import android.content.Context
import android.widget.TextView

import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.bean.NoticeInfo
import com.hy.frame.recycler.BaseAdapter
import com.hy.frame.recycler.BaseHolder

/**
 * 公告列表的数据适配器
 */
class NoticeAdapter(cxt: Context, datas: List<NoticeInfo>?)
    : BaseAdapter<NoticeInfo>(cxt, datas, null) {

    override fun bindItemData(holder: BaseHolder?, position: Int) {

        holder ?: return

        val dataItem = getDataItem(position) ?: return
        val txtTitle = holder.findViewById<TextView>(R.id.txt_title) ?: return
        val txtDate = holder.findViewById<TextView>(R.id.txt_date) ?: return

        txtTitle.text = dataItem.title
        // time is shown as stored, with no formatting here.
        txtDate.text = dataItem.time
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_notice
    }
}
