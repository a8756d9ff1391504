package com.alterel.ex.wxrec.adapter

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView

import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.bean.MediaInfo
import com.hy.frame.adapter.IAdapterLongListener
import com.hy.frame.common.IImageLoader
import com.hy.frame.recycler.BaseAdapter
import com.hy.frame.recycler.BaseHolder
import java.io.File

/**
 * 扫描和已恢复的图片（视频）宫格适配器：缩略图和选中状态，点击和长按交给监听
 */
class ActionImageAdapter(cxt: Context, datas: List<MediaInfo>?
                         , private val imgLoader: IImageLoader?
                         , listener: IAdapterLongListener<MediaInfo>)
    : BaseAdapter<MediaInfo>(cxt, datas, listener) {

    override fun bindItemData(holder: BaseHolder?, position: Int) {
        holder ?: return
        val item = getDataItem(position) ?: return
        val imgThumb = holder.findViewById<ImageView>(R.id.img_thumb) ?: return
        val imgSelect = holder.findViewById<View>(R.id.img_select) ?: return

        imgSelect.visibility = if (item.selected) View.VISIBLE else View.GONE
        val url = item.path?.let { Uri.fromFile(File(it)).toString() }
        imgLoader?.load(imgThumb, IImageLoader.ImageInfo.build(url, R.mipmap.def_empty, R.mipmap.def_empty))

        setOnClickListener(holder, holder.itemView)
        setOnLongClickListener(holder, holder.itemView)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_action_image
    }
}
