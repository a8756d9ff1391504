/*
 * Shows tabs as an icon and a title, and sends taps on the whole row to the listener given to the
 * constructor. Each bind sets the image resource and the text from the TabInfo at that position.
 */
package com.alterel.ex.wxrec.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.bean.TabInfo
import com.hy.frame.adapter.IAdapterListener
import com.hy.frame.recycler.BaseAdapter
import com.hy.frame.recycler.BaseHolder

class TabAdapter(cxt: Context, datas: List<TabInfo>?,listener: IAdapterListener<TabInfo>?)
    : BaseAdapter<TabInfo>(cxt, datas, listener) {

    override fun bindItemData(holder: BaseHolder?, position: Int) {

        holder ?: return
        val info = getDataItem(position) ?: return
        val imgLogo = holder.findViewById<ImageView>(R.id.img_logo) ?: return
        val txtTitle = holder.findViewById<TextView>(R.id.txt_title) ?: return

        imgLogo.setImageResource(info.logo)
        // setText is given info.title as it stands; which overload runs depends on that field's
        // type.
        txtTitle.setText(info.title)
        // The whole row view is registered, not just the icon or title, so any tap on the row
        // counts.
        setOnClickListener(holder, holder.itemView)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_home_action
    }
}
