/*
 * Shows each feedback entry with its date, the user's text, up to three user thumbnails and either
 * the service reply or an edit button with a waiting note. bindItemData fills the text and picks
 * the replied or unreplied layout from isReplied. The two showImageUI overloads fill the thumbnail
 * strip one slot at a time. Edit buttons and shown thumbnails are routed to the listener.
 */
package com.alterel.ex.wxrec.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.bean.FeedbackInfo
import com.hy.frame.adapter.IAdapterListener
import com.hy.frame.common.IImageLoader
import com.hy.frame.recycler.BaseAdapter
import com.hy.frame.recycler.BaseHolder

/**
 * 反馈适配器
 */
class FeedbackAdapter(cxt: Context, datas: MutableList<FeedbackInfo>?
                      , private val imgLoader: IImageLoader?
                      , listener: IAdapterListener<FeedbackInfo>?
)
    : BaseAdapter<FeedbackInfo>(cxt, datas, listener) {

    override fun bindItemData(holder: BaseHolder?, position: Int) {

        holder?: return

        // 获取当前的数据
        val info = getDataItem(position)?: return

        // 渲染显示界面
        val txtDate = holder.findViewById<TextView>(R.id.txt_date) ?: return
        val btnEdit = holder.findViewById<View>(R.id.btn_edit) ?: return
        val txtUserContent = holder.findViewById<TextView>(R.id.txt_user_content) ?: return
        val layUserImgs = holder.findViewById<ViewGroup>(R.id.lay_user_thumb) ?: return
        val txtWaitReplay = holder.findViewById<TextView>(R.id.txt_wait_replay) ?: return
        val layServiceReply = holder.findViewById<View>(R.id.lay_service_replay) ?: return
        val txtServiceName = holder.findViewById<TextView>(R.id.txt_service_name) ?: return
        val txtServiceContent = holder.findViewById<TextView>(R.id.txt_service_content) ?: return

        txtDate.text = info.dateStr
        txtUserContent.text = info.applyContent
        // The image strip is filled before the reply state is chosen. A missing thumbnail view
        // ends only showImageUI, not this bind.
        showImageUI(holder, layUserImgs, info.imageArray)

        if(info.isReplied) {
            // 已经回复过
            btnEdit.visibility = View.GONE
            txtWaitReplay.visibility = View.GONE
            layServiceReply.visibility = View.VISIBLE
            // A null replier becomes an empty string, so the label still renders with no name in
            // it.
            val nameShow = String.format("客服%s回复：", (info.replier ?: ""))
            txtServiceName.text = nameShow
            txtServiceContent.text = info.replyContent
        }
        else {
            // 没有回复过
            btnEdit.visibility = View.VISIBLE
            txtWaitReplay.visibility = View.VISIBLE
            layServiceReply.visibility = View.GONE
            // 需要监听点击
            setOnClickListener(holder, btnEdit)
        }
    }

    /**
     * Only three fixed slots exist, so images past index 2 are never shown.
     */
    private fun showImageUI(holder: BaseHolder, parent: ViewGroup, images: List<String>?) {
        // 渲染显示界面
        val imgThumb1 = holder.findViewById<ImageView>(R.id.img_user_thumb1) ?: return
        val imgThumb2 = holder.findViewById<ImageView>(R.id.img_user_thumb2) ?: return
        val imgThumb3 = holder.findViewById<ImageView>(R.id.img_user_thumb3) ?: return
        // 设置数据
        if(images.isNullOrEmpty()) {
            parent.visibility = View.GONE
            return
        }
        parent.visibility = View.VISIBLE
        // 显示数据
        showImageUI(holder, imgThumb1, 0, images)
        showImageUI(holder, imgThumb2, 1, images)
        showImageUI(holder, imgThumb3, 2, images)
    }

    /**
     * With 2 images, slots 0 and 1 load and are clickable while slot 2 is hidden. Each slot's
     * visibility is set on every bind because holders are reused.
     */
    private fun showImageUI(holder: BaseHolder, v: ImageView, position: Int, images: List<String>) {
        if(position >= images.size) {
            v.visibility = View.GONE
            return
        }
        v.visibility = View.VISIBLE
        // 加载图片
        imgLoader?.load(v, IImageLoader.ImageInfo.build(images[position]
                , R.mipmap.def_empty, R.mipmap.def_empty))
        // 监听点击
        setOnClickListener(holder, v)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_feedback
    }
}
