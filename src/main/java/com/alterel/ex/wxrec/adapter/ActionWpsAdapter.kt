package com.alterel.ex.wxrec.adapter

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.bean.MediaInfo
import com.alterel.ex.wxrec.util.Constant
import com.hy.frame.adapter.IAdapterLongListener
import com.hy.frame.recycler.BaseAdapter
import com.hy.frame.recycler.BaseHolder

/**
 * 文档列表适配器：图标、文件名、修改时间和大小；编辑模式显示选中状态
 */
open class ActionWpsAdapter(cxt: Context, datas: MutableList<MediaInfo>?
                            , listener: IAdapterLongListener<MediaInfo>?
                            , private val icon: Int = R.mipmap.ic_tab_chat_wps)
    : BaseAdapter<MediaInfo>(cxt, datas, listener) {

    var editMode = true

    override fun bindItemData(holder: BaseHolder?, position: Int) {
        holder ?: return
        val item = getDataItem(position) ?: return
        val imgIcon = holder.findViewById<ImageView>(R.id.img_icon) ?: return
        val txtName = holder.findViewById<TextView>(R.id.txt_name) ?: return
        val txtInfo = holder.findViewById<TextView>(R.id.txt_info) ?: return
        val cbSelect = holder.findViewById<CheckBox>(R.id.cb_select) ?: return

        imgIcon.setImageResource(icon)
        txtName.text = item.fileName
        txtInfo.text = String.format("%s  %s", Constant.formatData("yyyy-MM-dd HH:mm", item.lastModifyTime), item.strSize)
        cbSelect.visibility = if (editMode) View.VISIBLE else View.GONE
        cbSelect.isChecked = item.selected
        setOnClickListener(holder, holder.itemView)
        setOnLongClickListener(holder, holder.itemView)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_action_file
    }
}
