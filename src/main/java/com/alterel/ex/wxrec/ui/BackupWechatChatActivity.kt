/*
 * Shows one backed-up chat conversation as a scrolling list of message bubbles. The screen reads
 * its ids from launch arguments and asks TaskDBService through an Intent to load messages. Results
 * come back later on the shared EventUtil.scanMsgEvent stream, filtered by key equal to mId.
 * Events with what 205 replace the whole list, and events with what 105 prepend entries after a
 * pull-to-refresh. The activity owns datas and changes it in place before calling
 * adapter.refresh(); ItemAdapter renders that same list and sends taps back through
 * IAdapterListener to image preview, audio playback or the video player.
 */
package com.alterel.ex.wxrec.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.app.BaseActivity
import com.alterel.ex.wxrec.bean.AlbumMedia
import com.alterel.ex.wxrec.bean.ChatMsgBean
import com.alterel.ex.wxrec.databinding.VBackupWechatChatBinding
import com.alterel.ex.wxrec.task.TaskDBService
import com.alterel.ex.wxrec.util.EventUtil
import com.alterel.ex.wxrec.util.UserUtil
import com.alterel.ex.wxrec.vm.BaseViewModel
import com.alterel.widget.AudioDialog
import com.hy.frame.adapter.IAdapterListener
import com.hy.frame.common.IImageLoader
import com.hy.frame.recycler.BaseAdapter
import com.hy.frame.recycler.BaseHolder
import com.hy.frame.ui.LoadingUI
import com.hy.frame.ui.ToolbarUI
import com.hy.frame.util.ActUtil
import com.hy.frame.util.LogUtil
import java.io.File

/**
 * Loading is asynchronous: nothing here reads from the database directly, so every list change
 * happens inside the scanMsgEvent observer.
 */
class BackupWechatChatActivity : BaseActivity<VBackupWechatChatBinding, BaseViewModel>() {
    companion object {
        private const val TAG = "BackupUserActivity"

        private const val ARG_UID = "arg_uid"
        private const val ARG_ACCOUNT = "arg_account"
        private const val ARG_FROM_CHAT = "arg_from_chat"
        private const val ARG_ID = "arg_id"
        private const val ARG_NAME = "arg_name"

        /**
         * Returns without starting anything when the context, uid or account is missing. tId and
         * tName may be null here, but initData finishes the screen if any of the four values is
         * blank, so callers must pass all four.
         */
        fun startAct(cxt: Context?, uid: String?, account: String?, tId: String?, tName: String?) {
            if (null == cxt || uid.isNullOrEmpty() || account.isNullOrEmpty()) return
            val args = Bundle()
            args.putString(ARG_UID, uid)
            args.putString(ARG_ACCOUNT, account)
            args.putString(ARG_ID, tId)
            args.putString(ARG_NAME, tName)

            ActUtil.startAct(cxt, BackupWechatChatActivity::class.java, args)
        }
    }

    /**
     * wxId comes from ARG_UID and is sent to the service as self_uid, while mId is sent as uid and
     * is also the key that incoming events must match.
     */
    private var wxId: String? = null
    private var wxAccount: String? = null
    private var mId: String? = null
    private var mName: String? = null

    private var toolbar: ToolbarUI? = null
    private var adapter: ItemAdapter? = null
    /**
     * The same list instance is handed to ItemAdapter and is never reassigned; insert and update
     * change it in place so the adapter sees the new rows after refresh().
     */
    private val datas = ArrayList<ChatMsgBean>()
    private var mAudioDialog: AudioDialog? = null
    override fun getLayoutId(): Int =
        R.layout.v_backup_wechat_chat

    private var loading: LoadingUI? = null
    /**
     * The toolbar starts with an empty title because the conversation name is only known after
     * initData has checked the arguments.
     */
    override fun initView() {
        toolbar = com.alterel.widget.ToolbarUI(context)
            .back()
            .setTitle("")
            .setTranslucentStatus(isTranslucentStatus)
            .build(this, mBinding?.container)

        // The loading overlay is created once over mBinding.layout and stays until update either
        // hides it or shows an error.
        if (null == loading && mBinding?.layout != null) {
            loading = LoadingUI(mBinding?.layout!!)
            loading?.setErrorClick {
            }
        }
    }

    override fun initData() {
        wxId = args?.getString(ARG_UID)
        wxAccount = args?.getString(ARG_ACCOUNT)
        mId = args?.getString(ARG_ID)
        mName = args?.getString(ARG_NAME)

        // All four arguments must be non-blank; for example, a launch with a null tName closes the
        // screen before any observer or service call is set up.
        if (wxId.isNullOrBlank() || wxAccount.isNullOrBlank() || mId.isNullOrBlank() || mName.isNullOrBlank()) {
            finish()
            return
        }

        toolbar?.setTitle(mName)

        // The observer is bound to this activity's lifecycle. Because the event stream is shared,
        // events whose key is not mId belong to another conversation and are ignored.
        EventUtil.scanMsgEvent.observe(this) { msg ->
            LogUtil.d(
                "BackupWechatChatActivity",
                "扫描到文件：" + msg.what + "," + msg.msg

            )
            when (msg.what) {
                105 -> {
                    if (TextUtils.equals(msg.key, mId)) {
                        insert(msg.msg)
                    }
                }
                205 -> {
                    if (TextUtils.equals(msg.key, mId)) {
                        update(msg.msg)
                    }
                }
            }

        }

        // The action on a tapped row depends only on contentType; row types without a matching
        // branch do nothing.
        val listener = IAdapterListener<ChatMsgBean> { view, data, index ->
            when (data.contentType) {
                3, 47 -> {
                    val medias = ArrayList<AlbumMedia>()
                    val media = AlbumMedia()
                    // A path containing "://" is treated as a URL and anything else as a local
                    // file path, which is the same rule the adapter uses for thumbnails.
                    if (data.imgPath?.contains("://") == true) {
                        media.url = data.imgPath
                    } else {
                        media.path = data.imgPath
                    }
                    medias.add(media)

                    startActivity(AlbumPreviewActivity.newIntent(context, medias, 0))
                }
                // Playback needs voiceSec > 0, the same condition the adapter uses to show an
                // audio bubble instead of text.
                34 -> if (data.voiceSec > 0) {
                    playAudio(data.voicePath)
                }
                43 -> PlayerActivity.startAct(context, data.videoPath)
            }
        }

        adapter = ItemAdapter(context, datas, imgLoader, listener)
        mBinding?.rcyList?.adapter = adapter
        mBinding?.refresh?.setEnableLoadMore(false)
        mBinding?.refresh?.setEnableRefresh(true)
        // Pull-to-refresh asks the service again with load_more set to true. Only insert calls
        // finishRefresh, so the spinner stops when an insert event arrives.
        mBinding?.refresh?.setOnRefreshListener { startTask(true) }

        // The overlay covers the list until the first update result arrives.
        loading?.showLoading()
        startTask()
    }

    /**
     * A blank path does nothing, and users whose info is not VIP are sent to ServiceOrderActivity
     * instead of hearing audio.
     */
    private fun playAudio(path: String?) {
        if (path.isNullOrBlank()) return
        if (!UserUtil.getUserInfo().isVip) {
            ActUtil.startAct(context, ServiceOrderActivity::class.java)
            return
        }
        // The dialog is created lazily on first use and reused for later clips.
        if (null == mAudioDialog) {
            mAudioDialog = AudioDialog(context)
        }
        mAudioDialog?.show()
        // Every ".amr" in the path is replaced, so "x/a.amr" is played as "x/a.mp3".
        mAudioDialog?.play(path.replace(".amr", ".mp3"))
    }

    /**
     * Prepends a batch of entries to the top. finishRefresh runs first so the spinner ends even
     * when the payload is empty or invalid.
     */
    private fun insert(obj: Any?) {
        mBinding?.refresh?.finishRefresh()

        if (null != obj && obj is List<*>) {
            val list = ArrayList<ChatMsgBean>()
            for (bean in obj) {
                if (bean is ChatMsgBean) {
                    //头像
                    if (!bean.headPath.isNullOrBlank() && !File(bean.headPath).exists()) {
                        // A non-blank headPath that does not exist as a file, which includes any
                        // URL string, is replaced by the headPath stored for bean.uid when the
                        // lookup finds a user.
                        val user =
                            TaskDBService.getUserInfoById(bean.uid)
                        if (null != user) bean.headPath = user.headPath
                    }
                    list.add(bean)
                }
            }
            // An empty batch disables pull-to-refresh, so the user cannot keep asking once nothing
            // more is returned.
            if (list.size == 0) {
                mBinding?.refresh?.setEnableRefresh(false)
                return
            }
            // Inserting at index 0 keeps the batch order: datas [c, d] plus list [a, b] gives [a,
            // b, c, d].
            datas.addAll(0, list)
            adapter?.refresh()
        } else {
            mBinding?.refresh?.setEnableRefresh(false)
        }
    }

    /**
     * Replaces the whole list. datas is cleared before the items are checked, so a list with no
     * ChatMsgBean leaves it empty and leads to the error state.
     */
    private fun update(obj: Any?) {
        if (null != obj && obj is List<*>) {
            datas.clear()
            val list = ArrayList<ChatMsgBean>()
            for (bean in obj) {
                if (bean is ChatMsgBean) {
                    //头像
                    if (!bean.headPath.isNullOrBlank() && !File(bean.headPath).exists()) {
                        val user =
                            TaskDBService.getUserInfoById(bean.uid)
                        if (null != user) bean.headPath = user.headPath
                    }
                    list.add(bean)
                }
            }
            datas.addAll(list)
            // An empty result shows the error text on the overlay and leaves the adapter
            // untouched.
            if (datas.size == 0) {
                loading?.showError("聊天记录为空或已被彻底删除无法恢复")
                return
            }

            loading?.hide()
            adapter?.refresh()

            if (datas.size > 0) {
                // Jumps to the newest entry at the bottom; with 20 rows this is position 19.
                mBinding?.rcyList?.scrollToPosition(datas.size - 1)
            }
        } else {
            loading?.showError("聊天记录为空或已被彻底删除无法恢复")
        }
    }

    /**
     * Only starts the service. Nothing is returned here; the results arrive later through
     * scanMsgEvent and are handled by insert or update.
     */
    private fun startTask(loadMore: Boolean = false) {
        val intent = Intent(this, TaskDBService::class.java)
        intent.putExtra("type", 3)
        intent.putExtra("uid", mId)
        intent.putExtra("account_parent", wxAccount)
        intent.putExtra("self_uid", wxId)
        intent.putExtra("load_more", loadMore)
        startService(intent)
    }

    /**
     * Binds ChatMsgBean rows from the activity's shared list. Each row's layout holds the date,
     * hint, left and right sections, and only the section that matches the row type is made
     * visible.
     */
    class ItemAdapter(
        cxt: Context, datas: List<ChatMsgBean>, private val imgLoader: IImageLoader?,
        listener: IAdapterListener<ChatMsgBean>
    ) : BaseAdapter<ChatMsgBean>(cxt, datas, listener) {
        companion object {
            const val TYPE_ME = 0
            const val TYPE_FRIEND = 1

            const val TYPE_TITLE = 2
            const val LOAD_NUM = 10
        }

        override fun getItemLayoutId(): Int =
            R.layout.item_backup_wechat_chat

        /**
         * The view type is taken straight from bean.type, which is expected to be TYPE_ME,
         * TYPE_FRIEND or TYPE_TITLE.
         */
        override fun getItemViewType(position: Int): Int {
            return getDataItem(position).type
        }

        /**
         * If any expected view is missing from the holder, the method returns and the row is left
         * as it was.
         */
        override fun bindItemData(holder: BaseHolder?, position: Int) {
            if (null == holder) return
            val data = getDataItem(position) ?: return


            //标题日期
            val txtDate = holder.findViewById<TextView>(R.id.txt_date) ?: return
            //标题提示
            val txtHint = holder.findViewById<TextView>(R.id.txt_hint) ?: return
            //对方部分
            val layLeft = holder.findViewById<View>(R.id.lay_left) ?: return
            val layLeftContent = holder.findViewById<View>(R.id.lay_left_content) ?: return
            val imgLeftAvatar = holder.findViewById<ImageView>(R.id.img_left_avatar) ?: return
            val txtLeftName = holder.findViewById<TextView>(R.id.txt_left_name) ?: return
            val txtLeftContent = holder.findViewById<TextView>(R.id.txt_left_content) ?: return
            val txtLeftAudio = holder.findViewById<TextView>(R.id.txt_left_audio) ?: return
            val imgLeftThumb = holder.findViewById<ImageView>(R.id.img_left_thumb) ?: return
            val imgLeftPlay = holder.findViewById<ImageView>(R.id.img_left_play) ?: return

            //我的布局
            val layRight = holder.findViewById<View>(R.id.lay_right) ?: return
            val layRightContent = holder.findViewById<View>(R.id.lay_right_content) ?: return
            val imgRightAvatar = holder.findViewById<ImageView>(R.id.img_right_avatar) ?: return
            val txtRightContent = holder.findViewById<TextView>(R.id.txt_right_content) ?: return
            val txtRightAudio = holder.findViewById<TextView>(R.id.txt_right_audio) ?: return
            val imgRightThumb = holder.findViewById<ImageView>(R.id.img_right_thumb) ?: return
            val imgRightPlay = holder.findViewById<ImageView>(R.id.img_right_play) ?: return

            // Holders are recycled, so all sections are hidden first and then only the one for
            // this row's type is shown again.
            txtDate.visibility = View.GONE
            txtHint.visibility = View.GONE
            layLeft.visibility = View.GONE
            layRight.visibility = View.GONE

            when (data.type) {
                TYPE_ME -> {
                    layRight.visibility = View.VISIBLE
                    setOnClickListener(holder, layRightContent)
                    updateItemUI(
                        holder,
                        data,
                        layRight,
                        layRightContent,
                        imgRightAvatar,
                        null,
                        txtRightContent,
                        txtRightAudio,
                        imgRightThumb,
                        imgRightPlay
                    )
                }
                TYPE_FRIEND -> {
                    layLeft.visibility = View.VISIBLE
                    // Friend rows register the avatar and content as clickable; updateItemUI
                    // registers the avatar again for both row types.
                    setOnClickListener(holder, imgLeftAvatar)
                    setOnClickListener(holder, layLeftContent)
                    updateItemUI(
                        holder,
                        data,
                        layLeft,
                        layLeftContent,
                        imgLeftAvatar,
                        txtLeftName,
                        txtLeftContent,
                        txtLeftAudio,
                        imgLeftThumb,
                        imgLeftPlay
                    )
                }
                TYPE_TITLE -> {
                    // Title rows with these contentType values render content as HTML in the hint
                    // view. Every other title row shows content as plain text in the date view.
                    if (data.contentType == 1000 || data.contentType == 10000 || data.contentType == 570425393) {
                        txtHint.visibility = View.VISIBLE
                        txtHint.text = HtmlCompat.fromHtml(data.content, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    } else{
                        txtDate.visibility = View.VISIBLE
                        txtDate.text = data.content
                    }
                }
            }

        }

        /**
         * Fills one bubble. txtName is null for TYPE_ME rows, so every use of it is null-safe.
         */
        private fun updateItemUI(
            holder: BaseHolder,
            item: ChatMsgBean,
            parent: View,
            layContent: View,
            imgAvatar: ImageView,
            txtName: TextView?,
            txtContent: TextView,
            txtAudio: TextView,
            imgThumb: ImageView,
            imgPlay: ImageView
        ) {
            if (item.type == TYPE_ME) {
                setOnClickListener(holder, imgAvatar)
            } else {
                setOnClickListener(holder, imgAvatar)
            }

            //头像
            if (item.headPath.isNullOrBlank()) {
                imgAvatar.setImageResource(R.mipmap.def_empty)
            } else {
                try {
                    if (item.headPath?.contains("://") == true) {
                        imgLoader?.load(
                            imgAvatar,
                            IImageLoader.ImageInfo.build(item.headPath, R.mipmap.def_empty, R.mipmap.def_empty)
                        )
                    } else {
                        imgLoader?.load(
                            imgAvatar, IImageLoader.ImageInfo.build(
                                Uri.fromFile(File(item.headPath)).toString(), R.mipmap.def_empty, R.mipmap.def_empty
                            )
                        )
                    }
                } catch (e: Exception) {
                    imgAvatar.setImageResource(R.mipmap.def_empty)
                }
            }

            //隐藏所有
            txtAudio.visibility = View.GONE
            // Every content view is hidden before the branch below shows the one that fits this
            // contentType, because recycled holders may still show an older row's views.
            txtContent.visibility = View.GONE
            imgThumb.visibility = View.GONE
            imgPlay.visibility = View.GONE
            txtName?.visibility = View.GONE

            //姓名
            if (null != txtName) {
                //用户名
                txtName.text = item.name
            }

            //文字内容
            when (item.contentType) {
                3, 47, 43 -> {
                    //显示图片
                    imgThumb.visibility = View.VISIBLE
                    // For 43 the thumbnail source switches to videoPath and a play overlay is
                    // shown. 3 and 43 are center-cropped, while 47 is centered without scaling.
                    var path: String? = item.imgPath

                    when (item.contentType) {
                        43 -> {
                            imgPlay.visibility = View.VISIBLE
                            path = item.videoPath
                            imgThumb.scaleType = ImageView.ScaleType.CENTER_CROP
                        }
                        3 -> {
                            imgThumb.scaleType = ImageView.ScaleType.CENTER_CROP
                        }
                        else -> imgThumb.scaleType = ImageView.ScaleType.CENTER
                    }

                    //图片
                    if (path.isNullOrBlank()) {
                        imgThumb.setImageResource(R.mipmap.def_empty)
                    } else {
                        try {
                            if (path.contains("://")) {
                                imgLoader?.load(
                                    imgThumb,
                                    IImageLoader.ImageInfo.build(path, R.mipmap.def_empty, R.mipmap.def_empty)
                                )
                            } else {
                                imgLoader?.load(
                                    imgThumb, IImageLoader.ImageInfo.build(
                                        Uri.fromFile(File(path)).toString(), R.mipmap.def_empty, R.mipmap.def_empty
                                    )
                                )
                            }
                        } catch (e: Exception) {
                            imgThumb.setImageResource(R.mipmap.def_empty)
                        }
                    }
                }
                else -> if (34 == item.contentType && item.voiceSec > 0) {
                    //显示语音
                    txtAudio.visibility = View.VISIBLE
                    // The duration is shown with a trailing quote mark, so voiceSec 5 is shown as
                    // 5".
                    txtAudio.text = item.voiceSec.toString() + "\""
                } else {
                    //显示文字
                    txtContent.visibility = View.VISIBLE
                    // Only contentType 49 parses its content as HTML in legacy mode; every other
                    // text row shows content as raw text.
                    if (49 == item.contentType) {
                        txtContent.text = HtmlCompat.fromHtml(item.content, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    } else {
                        txtContent.text = item.content
                    }
                }
            }
        }
    }
}
