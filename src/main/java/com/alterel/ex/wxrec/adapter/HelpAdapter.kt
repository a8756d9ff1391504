/*
 * Shows help questions with their answers as two text fields per row. No listener is passed, so
 * rows register no clicks.
 */
package com.alterel.ex.wxrec.adapter

import android.content.Context
import android.widget.TextView

import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.bean.Question
import com.hy.frame.recycler.BaseAdapter
import com.hy.frame.recycler.BaseHolder

// 帮助
class HelpAdapter(cxt: Context, datas: List<Question>?)
    : BaseAdapter<Question>(cxt, datas, null) {

    /**
     * A missing item or view leaves the row as it was, possibly showing text from an earlier bind.
     */
    override fun bindItemData(holder: BaseHolder?, position: Int) {

        holder ?: return

        val dataItem = getDataItem(position) ?: return
        val txtTitle = holder.findViewById<TextView>(R.id.txt_title) ?: return
        val txtContent = holder.findViewById<TextView>(R.id.txt_content) ?: return

        txtTitle.text = dataItem.question
        txtContent.text = dataItem.answer
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_help
    }
}
