package com.alterel.ex.wxrec.adapter

import android.content.Context
import android.net.Uri
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.bean.MediaInfo
import com.hy.frame.adapter.IAdapterLongListener
import com.hy.frame.common.IImageLoader
import com.hy.frame.recycler.BaseAdapter
import com.hy.frame.recycler.BaseHolder
import java.io.File

/**
 * 扫描出的视频列表适配器：缩略图、大小、选中状态；点击选中，长按播放
 */
class ActionVideoAdapter(cxt: Context, datas: MutableList<MediaInfo>?
                         , private val imgLoader: IImageLoader?
                         , listener: IAdapterLongListener<MediaInfo>?)
    : BaseAdapter<MediaInfo>(cxt, datas, listener) {

    override fun bindItemData(holder: BaseHolder?, position: Int) {
        holder ?: return
        val item = getDataItem(position) ?: return
        val imgThumb = holder.findViewById<ImageView>(R.id.img_thumb) ?: return
        val txtSize = holder.findViewById<TextView>(R.id.txt_size) ?: return
        val cbSelect = holder.findViewById<CheckBox>(R.id.cb_select) ?: return

        val url = item.path?.let { Uri.fromFile(File(it)).toString() }
        imgLoader?.load(imgThumb, IImageLoader.ImageInfo.build(url, R.mipmap.def_empty, R.mipmap.def_empty))
        txtSize.text = item.strSize
        cbSelect.isChecked = item.selected
        setOnClickListener(holder, holder.itemView)
        setOnLongClickListener(holder, holder.itemView)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_action_video
    }
}
