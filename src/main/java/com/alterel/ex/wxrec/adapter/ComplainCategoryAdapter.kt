/*
 * Lists complaint categories as one title per row, with a divider under every row but the last.
 * Tapping the title is passed to the listener given to the constructor.
 */
package com.alterel.ex.wxrec.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.bean.DictInfo
import com.hy.frame.adapter.IAdapterListener
import com.hy.frame.recycler.BaseAdapter
import com.hy.frame.recycler.BaseHolder

// 投诉类目
class ComplainCategoryAdapter(cxt: Context, datas: List<DictInfo>?
    , listener: IAdapterListener<DictInfo>?): BaseAdapter<DictInfo>(cxt, datas, listener) {

    override fun bindItemData(holder: BaseHolder?, position: Int) {

        holder ?: return

        val dataItem = getDataItem(position) ?: return
        val txtTitle = holder.findViewById<TextView>(R.id.txt_title) ?: return
        val vDivider = holder.findViewById<View>(R.id.v_divider) ?: return

        txtTitle.text = dataItem.name
        // With 4 items, rows 0 to 2 show the divider and row 3 hides it.
        vDivider.visibility = if(position + 1 < dataCount) View.VISIBLE else View.GONE

        // 设置监听器
        setOnClickListener(holder, txtTitle)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_complain
    }
}
