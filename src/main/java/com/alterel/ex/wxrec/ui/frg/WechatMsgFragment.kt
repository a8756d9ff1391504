/*
 * Lists conversations. update keeps WxContactBean entries with non-empty content, orders them
 * newest first by lastTime and refreshes the adapter, which shares the same datas instance. Each
 * row shows the head image, name, content and the date of lastTime. Tapping a row asks the hosting
 * BackupWechatActivity to open the chat by uid and name. newInstance reuses a fragment already
 * registered under the class's simple name.
 */
package com.alterel.ex.wxrec.ui.frg

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.app.BaseFragment
import com.alterel.ex.wxrec.bean.WxContactBean
import com.alterel.ex.wxrec.databinding.FBackupWechatMsgBinding
import com.alterel.ex.wxrec.ui.BackupWechatActivity
import com.alterel.ex.wxrec.util.Constant
import com.alterel.ex.wxrec.vm.BaseViewModel
import com.hy.frame.adapter.IAdapterListener
import com.hy.frame.common.IImageLoader
import com.hy.frame.recycler.BaseAdapter
import com.hy.frame.recycler.BaseHolder
import java.io.File

class WechatMsgFragment
    :BaseFragment<FBackupWechatMsgBinding,BaseViewModel>() {
    companion object{

        /**
         * A null activity, no fragment under the simple class name, or a fragment of another type
         * gives a new instance.
         */
        fun newInstance(act: FragmentActivity?):WechatMsgFragment{

            act?.let { ac->
                val tag = WechatMsgFragment::class.java.simpleName
                ac.supportFragmentManager.findFragmentByTag(tag)?.let {
                    return it as? WechatMsgFragment ?:WechatMsgFragment()
                }
            }
            return WechatMsgFragment()
        }

    }
    // Created in initData, so until then update fills datas but skips the refresh.
    private var adapter : ItemAdapter?=null
    // 页面显示的数据
    private var datas = ArrayList<WxContactBean>()

    override val layoutId: Int = R.layout.f_backup_wechat_msg
    // The click callback casts the host to BackupWechatActivity, so a tap throws
    // ClassCastException when this fragment sits in any other activity.
    override fun initData() {
        // 初始化adapter
        adapter = ItemAdapter(
            requireContext(),
            datas,
            imgLoader,
            {_,dt,_ ->
                (activity as BackupWechatActivity).startChatUI(dt.uid,dt.name)
            }
        )

        mBinding?.rcyList?.adapter = adapter
    }

    override fun initView() {

    }

    fun update(obj:Any?){
        // Null input or anything that is not a List leaves the current rows untouched, while a
        // list replaces them completely.
        obj?.let {
            if (it is List<*>){
                // 仅仅支持联系人
                datas.clear()
                for (dt in it){
                    // Elements that are not WxContactBean, or whose content is null or empty, are
                    // dropped.
                    if (dt is WxContactBean){
                        // 删除内容为空的
                        if (!TextUtils.isEmpty(dt.content)){
                            datas.add(dt)
                        }
                    }
                }
                // 按最后时间倒序排序
                datas.sortWith { first, second ->
                    second.lastTime - first.lastTime
                }
               // By now datas is ordered by the comparator above, which returns second minus
               // first. With lastTime 100 for first and 200 for second it yields 100, so the 200
               // entry comes first.
               adapter?.refresh()
            }
        }

    }

    class ItemAdapter(
        cxt: Context,
        datas:List<WxContactBean>?,
        private val imgLoader:IImageLoader?,
        listener: IAdapterListener<WxContactBean>?,
    ):BaseAdapter<WxContactBean>(cxt,datas,listener){
        override fun getItemLayoutId(): Int = R.layout.item_backup_wechat_msg

        override fun bindItemData(holder: BaseHolder?, position: Int) {
            // A missing holder, item or view ends binding early and leaves the row unbound.
            holder?:return

            val data = getDataItem(position)?:return
            val imgThumb = holder.findViewById<ImageView>(R.id.img_thumb)?:return
            val txtTitle = holder.findViewById<TextView>(R.id.txt_title)?:return
            val txtDesc = holder.findViewById<TextView>(R.id.txt_desc)?:return
            val txtDate = holder.findViewById<TextView>(R.id.txt_date)?:return

            if (data.headPath.isNullOrBlank()){
                // 显示空的
                imgThumb.setImageResource(R.mipmap.def_empty)
            }else{
                // Any exception while building the path or loading falls back to the placeholder
                // used for rows without a head path.
                try {
                    if (data.headPath.contains("://")) {
                        imgLoader?.load(
                            imgThumb,
                            IImageLoader.ImageInfo.build(
                                data.headPath,
                                R.mipmap.def_empty,
                                R.mipmap.def_empty
                            )
                        )
                    }else{
                        val uri = Uri.fromFile(File(data.headPath))
                        imgLoader?.load(
                            imgThumb,
                            IImageLoader.ImageInfo.build(
                                uri.toString(),
                                R.mipmap.def_empty,
                                R.mipmap.def_empty
                            )
                        )
                    }
                }catch (e:Exception){
                    imgThumb.setImageResource(R.mipmap.def_empty)
                }
            }

            txtTitle.text = data.name
            txtDesc.text = data.content
            // lastTime is widened to Long and shown only as year/month/day, so two times on the
            // same day display identically.
            txtDate.text = Constant.formatData("yyyy/MM/dd",data.lastTime.toLong())

            setOnClickListener(holder, holder.itemView)
        }

    }
}
