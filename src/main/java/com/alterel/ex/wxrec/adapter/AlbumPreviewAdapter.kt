package com.alterel.ex.wxrec.adapter

import android.content.Context
import android.widget.ImageView

import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.bean.AlbumMedia
import com.hy.frame.adapter.IAdapterListener
import com.hy.frame.common.IImageLoader
import com.hy.frame.recycler.BaseAdapter
import com.hy.frame.recycler.BaseHolder

/**
 * 图片预览适配器：每页一张图片
 */
class AlbumPreviewAdapter(cxt: Context, datas: ArrayList<AlbumMedia>
                          , private val imgLoader: IImageLoader?
                          , listener: IAdapterListener<AlbumMedia>?)
    : BaseAdapter<AlbumMedia>(cxt, datas, listener) {

    override fun bindItemData(holder: BaseHolder?, position: Int) {
        holder ?: return
        val item = getDataItem(position) ?: return
        val imgPreview = holder.findViewById<ImageView>(R.id.img_preview) ?: return
        imgLoader?.load(imgPreview, IImageLoader.ImageInfo.build(item.uri?.toString()
                , R.mipmap.def_empty, R.mipmap.def_empty))
        setOnClickListener(holder, imgPreview)
    }

    /**
     * 删除指定位置的数据
     */
    fun remove(position: Int) {
        datas.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_album_preview
    }
}
