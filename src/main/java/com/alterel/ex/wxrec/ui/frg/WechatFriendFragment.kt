/*
 * Shows a searchable list of contacts. update keeps only WxContactBean entries with a non-empty
 * name in sources and copies them into datas, which the adapter displays. Typing in the search box
 * reruns search, which refills datas from sources and refreshes the adapter. The adapter holds the
 * same datas instance, so both lists are changed in place rather than replaced. Tapping a row
 * hands its contact to the hosting BackupWechatActivity.
 */
package com.alterel.ex.wxrec.ui.frg

import android.content.Context
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.app.BaseFragment
import com.alterel.ex.wxrec.bean.WxContactBean
import com.alterel.ex.wxrec.databinding.FBackupWechatFriendBinding
import com.alterel.ex.wxrec.ui.BackupWechatActivity
import com.alterel.ex.wxrec.vm.BaseViewModel
import com.alterel.widget.TextWatcherAdapter
import com.hy.frame.adapter.IAdapterListener
import com.hy.frame.common.IImageLoader
import com.hy.frame.recycler.BaseAdapter
import com.hy.frame.recycler.BaseHolder
import java.io.File

/**
 * 微信好友
 */
class WechatFriendFragment
    :BaseFragment<FBackupWechatFriendBinding,BaseViewModel>() {
    companion object{

        /**
         * Reuses a fragment already registered under the class's simple name when it is this type.
         * A null activity, a missing tag or a fragment of another type yields a new instance.
         */
        fun newInstance(act: FragmentActivity?):WechatFriendFragment{
            act?.let { ac->
                val tag = WechatFriendFragment::class.java.simpleName
                ac.supportFragmentManager.findFragmentByTag(tag)?.let {
                    return it as? WechatFriendFragment ?:WechatFriendFragment()
                }
            }
            return WechatFriendFragment()
        }

    }

    override val layoutId: Int = R.layout.f_backup_wechat_friend
    // The click callback casts the host to BackupWechatActivity, so a tap throws
    // ClassCastException when this fragment sits in any other activity.
    override fun initData() {
        // 初始化adapter
        adapter = ItemAdapter(
            requireContext(),
            datas,
            imgLoader,
            {_,dt,_ ->
                (activity as BackupWechatActivity).startDetailUI(dt)
            }
        )

        mBinding?.rcyList?.adapter = adapter
        // 添加查找
        mBinding?.editSearch?.addTextChangedListener(object : TextWatcherAdapter(){
            override fun afterTextChanged(s: Editable) {
                search( s.toString())
            }
        })
        // 清除字符串
        mBinding?.imgClear?.setOnClickListener {
            // Replacing the text fires the watcher above, so search reruns with the new text.
            mBinding?.editSearch?.setText(R.string.empty)
        }
    }

    override fun initView() {
    }

    // Rebuilds datas from sources on each call. Blank or whitespace-only input restores every
    // contact. Otherwise a contact is kept when name or quanPin contains the input ignoring case,
    // so "an" keeps a contact named "Dan", while null fields never match.
    private fun search(words:String){
        datas.clear()
        if (words.isBlank()){
            datas.addAll(sources)
        }else{
            for (dt in sources){
                if (dt.name?.contains(words, true)==true
                    ||dt.quanPin?.contains(words,true)==true){
                    datas.add(dt)
                }
            }
        }
        adapter?.refresh()
    }

    fun update(obj:Any?){
        // Null input or anything that is not a List leaves both lists unchanged, while a list
        // replaces sources completely.
        obj?.let {
            if (it is List<*>){
                sources.clear()
                // 仅仅支持联系人
                for (dt in it){
                    // Elements that are not WxContactBean, or whose name is null or empty, are
                    // skipped.
                    if (dt is WxContactBean){
                        // 删除名字为空的
                        if (!TextUtils.isEmpty(dt.name)){
                            sources.add(dt)
                        }
                    }
                }

                // The display is reset to the full list whatever the search box holds.
                datas.clear()
                datas.addAll(sources)
                adapter?.refresh()
            }
        }

    }


    // Built in initData, so an update before then fills the lists but its refresh is skipped.
    private var adapter : ItemAdapter?=null
    // 原始数据
    private var sources = ArrayList<WxContactBean>()

    // 页面显示的数据
    private var datas = ArrayList<WxContactBean>()

    /**
     * 适配器
     */
    class ItemAdapter(
        cxt: Context,
        datas:List<WxContactBean>?,
        private val imgLoader: IImageLoader?,
        listener: IAdapterListener<WxContactBean>?,
    ):BaseAdapter<WxContactBean>(cxt,datas,listener){
        override fun getItemLayoutId(): Int = R.layout.item_backup_wechat_friend

        override fun bindItemData(holder: BaseHolder?, position: Int) {
            holder?:return

            val data = getDataItem(position)?:return
            val imgThumb = holder.findViewById<ImageView>(R.id.img_thumb)?:return
            val txtTitle = holder.findViewById<TextView>(R.id.txt_title)?:return

            if (data.headPath.isNullOrBlank()){
                // 显示空的
                imgThumb.setImageResource(R.mipmap.def_empty)
            }else{
                // Any exception while building the path or loading falls back to the same
                // placeholder used for rows without a head path.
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

            // 设置点击事件
            setOnClickListener(holder, holder.itemView)
        }
    }
}
