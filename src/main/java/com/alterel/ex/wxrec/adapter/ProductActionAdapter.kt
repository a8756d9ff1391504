/*
 * Builds its own fixed list of eight icon-and-title entries when it is created and shows each as
 * an image and a label. No data or listener is taken from outside, so the entries come only from
 * the init block.
 */
package com.alterel.ex.wxrec.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.bean.ActionInfo
import com.hy.frame.recycler.BaseAdapter
import com.hy.frame.recycler.BaseHolder

class ProductActionAdapter(cxt: Context): BaseAdapter<ActionInfo>(cxt) {

    /**
     * The entries are handed to refresh once at construction, and their add order is the display
     * order.
     */
    init {
        val actions = mutableListOf<ActionInfo>()
        // 功能特点

        actions.add(ActionInfo(R.mipmap.ic_tab_chat_record, "微信聊天记录"))
        actions.add(ActionInfo(R.mipmap.ic_tab_chat_friends, "微信好友"))
        actions.add(ActionInfo(R.mipmap.ic_tab_chat_video, "微信视频"))
        actions.add(ActionInfo(R.mipmap.ic_tab_chat_audio, "微信语音"))
        actions.add(ActionInfo(R.mipmap.ic_tab_chat_image, "微信图片"))
        actions.add(ActionInfo(R.mipmap.ic_tab_chat_wps, "微信文档"))
        actions.add(ActionInfo(R.mipmap.ic_tab_chat_image2, "手机图片"))
        actions.add(ActionInfo(R.mipmap.ic_tab_chat_remove, "彻底删除"))
        refresh(actions)
    }

    override fun bindItemData(holder: BaseHolder?, position: Int) {

        holder ?: return

        val dataItem = getDataItem(position) ?: return
        val imgLogo = holder.findViewById<ImageView>(R.id.img_logo) ?: return
        val txtTitle = holder.findViewById<TextView>(R.id.txt_title) ?: return

        // logo is used as a drawable resource id, so it must name a real resource.
        imgLogo.setImageResource(dataItem.logo)
        txtTitle.text = dataItem.title
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_product_action
    }
}
