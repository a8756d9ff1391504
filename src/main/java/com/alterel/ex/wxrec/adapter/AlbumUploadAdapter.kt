/*
 * Shows a grid of picked album media as thumbnails, and while editMode is on adds one trailing
 * "add" tile until maxCount items are held. getItemCount decides whether that extra row exists,
 * and bindItemData tells it apart from data rows by getting a null item for it. remove and addAll
 * change the list and send the matching insert, remove and change notices, so the add tile
 * appears, disappears or refreshes its remaining-count text. Setting editMode or maxCount sends no
 * notice, so a refresh must follow.
 */
package com.alterel.ex.wxrec.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.TextView

import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.bean.AlbumMedia
import com.hy.frame.adapter.IAdapterListener
import com.hy.frame.common.IImageLoader
import com.hy.frame.recycler.BaseAdapter
import com.hy.frame.recycler.BaseHolder

/**
 * 上传图片列表适配器
 */
class AlbumUploadAdapter(cxt: Context, datas: List<AlbumMedia>?
                         , private val imgLoader: IImageLoader?
                         , listener: IAdapterListener<AlbumMedia>?)
    : BaseAdapter<AlbumMedia>(cxt, datas, listener) {

    /**
     * Plain var with no setter logic: it turns on the add tile and the delete buttons, but
     * changing it does not notify the list.
     */
    var editMode = false
    var maxCount = MAX_COUNT

    /**
     * With editMode on and maxCount 30, 29 items give 30 rows (29 thumbnails plus the add tile)
     * and 30 items also give 30 rows with no add tile.
     */
    override fun getItemCount(): Int {
        return if(editMode && dataCount < maxCount) dataCount + 1 else dataCount
    }

    override fun getItemHolder(v: View?): BaseHolder {
        // The !! makes a null view throw here rather than later.
        return BaseHolder(v!!, MATCH_PARENT, WRAP_CONTENT)
    }

    override fun bindItemData(holder: BaseHolder?, position: Int) {

        // Every view lookup below returns early if missing, which leaves the row unbound.
        holder ?: return

        // 渲染显示界面
        val layAdd = holder.findViewById<View>(R.id.lay_add) ?: return
        val layThumb = holder.findViewById<View>(R.id.lay_thumb) ?: return
        val imgAdd = holder.findViewById<View>(R.id.img_add) ?: return
        val imgThumb = holder.findViewById<ImageView>(R.id.img_thumb) ?: return
        val imgRemove = holder.findViewById<View>(R.id.img_remove) ?: return
        val txtSurplusCount = holder.findViewById<TextView>(R.id.txt_surplus_count) ?: return

        // 默认不显示任何界面
        layAdd.visibility = View.GONE
        // Both layouts are hidden first so a recycled holder keeps nothing from its previous
        // position.
        layThumb.visibility = View.GONE

        // 获取数据，显示相应的界面
        val item = getDataItem(position)
        // A null item is taken to be the extra row at position dataCount, which relies on
        // getDataItem giving null there.
        if(item == null) {
            // 数据为空时， 显示添加图片
            layAdd.visibility = View.VISIBLE
            layThumb.visibility = View.GONE
            // 显示剩余可选的数量
            val showStr = String.format("还可选%s张", (maxCount - dataCount))
            txtSurplusCount.text = showStr
            // 监听点击
            setOnClickListener(holder, imgAdd)
        }
        else {
            layAdd.visibility = View.GONE
            layThumb.visibility = View.VISIBLE
            // 显示图片和删除按钮
            imgRemove.visibility = View.GONE
            if(editMode) {
                // 编辑模式，显示删除按钮
                imgRemove.visibility = View.VISIBLE
                // The delete button gets a listener only in edit mode; otherwise it stays hidden.
                setOnClickListener(holder, imgRemove)
            }
            // 点击图片事件监听
            setOnClickListener(holder, imgThumb)
            // 渲染本地或网络图片
            imgLoader?.load(imgThumb, IImageLoader.ImageInfo.build(item.uri?.toString()
                    , R.mipmap.def_empty, R.mipmap.def_empty))
        }
    }

    /**
     * 删除指定位置的数据
     */
    fun remove(position: Int) {
        // Positions outside the data, including the add tile's own position, are ignored.
        if(position < 0 || position >= dataCount) return
        // At the limit there is no add tile yet, so the removal brings it back as a new last row.
        val full = editMode && dataCount >= maxCount
        datas.removeAt(position)
        notifyItemRemoved(position)
        // 可以添加图标
        if(full) notifyItemInserted(itemCount-1) else notifyItemChanged(itemCount-1)
    }

    /**
     * 添加数据项列表，图片有上限，一次可能选不满
     */
    fun addAll(rows: MutableList<AlbumMedia>) {
        if(rows.size == 0) return
        // start is both where the new rows go and where the add tile sat before this call.
        val start = dataCount
        datas.addAll(start, rows)
        // For example, 25 items plus 5 reaches 30, so the tile at 25 is removed and rows 25 to 29
        // are inserted. The check is >= and rows are not trimmed here, so going past the limit is
        // also treated as full.
        if(dataCount >= maxCount) {
            // 删除添加图标
            notifyItemRemoved(start)
        }
        notifyItemRangeInserted(start, rows.size)
        // For example, 25 plus 3 gives 28, so rows 25 to 27 are inserted and row 28 (the tile) is
        // redrawn to show 2.
        if(dataCount < maxCount) {
            notifyItemChanged(itemCount-1)
        }
    }

    /**
     * 移动
     */
    fun move(fromPosition: Int, toPosition: Int) {
        // Both positions must be data indices: out-of-range values throw from the list. toPosition
        // indexes the list after removal, which matches notifyItemMoved.
        val item = datas.removeAt(fromPosition)
        datas.add(toPosition, item)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_album_grid
    }

    companion object {
        /** 最大的图片数量 */
        const val MAX_COUNT = 30
    }
}
