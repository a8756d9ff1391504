/*
 * Shows the user's feedback history in one panel (layBox1) and a feedback editor in another
 * (layBox2), and showBox1UI and showBox2UI switch between them. History is loaded page by page
 * through FeedbackViewModel. The datas observer appends to, or replaces, the shared datas list
 * behind FeedbackAdapter, and an empty first page opens the editor directly. The editor keeps its
 * attached images in albumDatas through AlbumUploadAdapter, filled from PictureSelector and from
 * the preview screen's result. Submitting uploads each image that has no url, one at a time, then
 * calls modify when an existing entry is being edited (data) or submit otherwise.
 */
package com.alterel.ex.wxrec.ui

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.adapter.AlbumUploadAdapter
import com.alterel.ex.wxrec.adapter.FeedbackAdapter
import com.alterel.ex.wxrec.app.BaseActivity
import com.alterel.ex.wxrec.bean.AlbumMedia
import com.alterel.ex.wxrec.bean.FeedbackInfo
import com.alterel.ex.wxrec.databinding.VFeedbackBinding
import com.alterel.ex.wxrec.net.GlideEngine
import com.alterel.ex.wxrec.net.UploadUtil
import com.alterel.ex.wxrec.net.file.FileBinary
import com.alterel.ex.wxrec.vm.FeedbackViewModel
import com.alterel.widget.TextWatcherAdapter
import com.alterel.widget.ToolbarUI
import com.hy.frame.adapter.IAdapterListener
import com.hy.frame.mvvm.state.with
import com.hy.frame.recycler.BaseAdapter
import com.hy.frame.ui.LoadingUI
import com.hy.frame.util.LogUtil
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import java.io.File

/**
 * 说明：我的反馈
 */
class FeedbackActivity : BaseActivity<VFeedbackBinding, FeedbackViewModel>() {

    companion object {
        private const val TAG = "FeedbackActivity"
        private const val FLAG_MORE = "flag_more"
        /**
         * Caps the attached images: it is the album adapter's maxCount and the base for how many
         * more the gallery may pick.
         */
        const val MAX_COUNT = 3
    }

    /**
     * The entry being edited, or null for new feedback. It decides whether submit ends in modify
     * or submit, and what showBox2UI fills in.
     */
    private var data: FeedbackInfo? = null
    /**
     * The same list instance is handed to FeedbackAdapter, so it is changed in place and the
     * adapter is only refreshed.
     */
    private val datas = mutableListOf<FeedbackInfo>()
    private var loading: LoadingUI? = null
    /**
     * Index of the last page shown. load resets it to 0, and only a non-empty "more" response
     * increments it.
     */
    private var page = 0
    private var adapter: FeedbackAdapter? = null

    //=====编辑相关的=====
    private var albumAdapter: AlbumUploadAdapter? = null
    private var albumHelper: ItemTouchHelper? = null
    private var lastClickItemTime = 0L
    private var albumDatas: MutableList<AlbumMedia>? = null
    /**
     * Length of the loaded content while an existing entry is edited. If the existing text has 12
     * characters, the lock is 12, and the setText echo of 12 leaves submit disabled. Typing a 13th
     * character clears the lock and enables submit.
     */
    private var lastLockContentSize: Int = 0
    /**
     * Receives the edited image list back from the preview screen and replaces albumDatas with it;
     * a result without a list leaves no images.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val list = result.data?.getParcelableArrayListExtra<AlbumMedia>(AlbumPreviewActivity.ARG_DATA)
            albumDatas?.clear()
            if (list != null) {
                albumDatas?.addAll(list)
            }
            albumAdapter?.refresh()
            resetSubmitEnable()
        }
    }

    override fun getLayoutId(): Int = R.layout.v_feedback

    override fun getViewModel(): Class<FeedbackViewModel> = FeedbackViewModel::class.java

    override fun getVariableId(): Int = 1

    override fun initView() {
        ToolbarUI(context).back().setTitle(R.string.feedback).setTranslucentStatus(isTranslucentStatus()).build(this, mBinding?.container)

        // Every text change posts the length to contentSize, which drives the counter and the
        // submit button.
        mBinding?.editContent?.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                mModel?.contentSize?.postValue(s.length)
            }
        })

        // The overlay is created once over the history panel; tapping its error reloads the first
        // page with the loading view.
        if (loading == null && mBinding?.layBox1 != null) {
            loading = LoadingUI(mBinding!!.layBox1)
            loading?.setErrorClick {
                load()
            }
        }
        // Pull-to-refresh calls load(true), which skips the full loading overlay because the
        // refresh header already shows progress.
        mBinding?.refresh?.setOnRefreshListener { load(true) }
        mBinding?.refresh?.setOnLoadMoreListener { loadMore() }

        initAlbumUI()

        // datas is still empty here, so the no-data hint shows until the first load answers.
        showBox1UI()
    }

    override fun initData() {
        load()
    }

    override fun initObserver() {
        super.initObserver()
        // One listener is dispatched by view id: cancel drops the edited entry and returns to the
        // list, and again_feedback opens a blank editor.
        mModel?.click?.value = View.OnClickListener {
            when (it.id) {
                R.id.btn_cancel -> {
                    data = null
                    showBox1UI()
                }
                R.id.btn_again_feedback -> {
                    data = null
                    showBox2UI()
                }
                R.id.btn_submit -> {
                    submit()
                }
            }
        }

        mModel?.contentSize?.observe(this, Observer {
            // Shows the characters left out of 200; 35 typed shows 165.
            mBinding?.txtContentSize?.setProgress(200 - it)
            val lockSize = lastLockContentSize
            // While the lock is set and the length still equals it, the button state is left
            // alone; any other length clears the lock and enables submit only for non-empty text.
            if (lockSize <= 0 || it != lockSize) {
                lastLockContentSize = 0
                mBinding?.btnSubmit?.isEnabled = it > 0
            }
        })

        // Result of submit or modify; on success the history is reloaded from the first page.
        mModel?.data?.observe(this, Observer {
            it.with(success = {
                showToast("提交成功")
                showBox1UI()
                load()
            }, failure = {
                showToast(it.errorMsg)
            })
        })

        mModel?.datas?.observe(this, Observer {
            // FLAG_MORE marks responses to loadMore so they append instead of replacing the list.
            val isMore = TextUtils.equals(FLAG_MORE, it.flag)

            it.with(success = {
                if (isMore) {   //更多数据
                    mBinding?.refresh?.finishLoadMore()
                    if (it != null && it.isNotEmpty()) {
                        // Loading more stays enabled only after a full page of PAGE_LIMIT items.
                        mBinding?.refresh?.setEnableLoadMore(it.size == FeedbackViewModel.PAGE_LIMIT)
                        // page advances only here, so an empty or failed "more" request asks for
                        // the same page again next time.
                        page++
                        datas.addAll(it)
                        showBox1UI()
                    } else {
                        mBinding?.refresh?.setEnableLoadMore(false)
                    }
                } else {   //第一页
                    mBinding?.refresh?.finishRefresh()
                    datas.clear()
                    // With no history, the editor opens straight away for new feedback.
                    if (it == null || it.isEmpty()) {
                        mBinding?.refresh?.setEnableLoadMore(false)
                        data = null
                        showBox2UI()
                    } else {
                        datas.addAll(it)
                        mBinding?.refresh?.setEnableLoadMore(it.size == FeedbackViewModel.PAGE_LIMIT)
                        showBox1UI()
                    }
                }
            }, failure = {
                if (isMore) {   //更多数据
                    mBinding?.refresh?.finishLoadMore()
                } else {
                    mBinding?.refresh?.finishRefresh()
                    loading?.showError(it.errorMsg)
                }
            })
        })
    }

    private fun showBox1UI() {
        mBinding?.layBox1?.visibility = View.VISIBLE
        mBinding?.layBox2?.visibility = View.GONE
        // With no items it shows the hint and returns before the adapter is created or the again
        // button is updated.
        if (datas.isEmpty()) {
            loading?.showError(getString(R.string.hint_nodata))
            return
        }
        loading?.hide()
        if (adapter == null) {
            adapter = FeedbackAdapter(context, datas, imgLoader, IAdapterListener { view, model, position ->
                when (view.id) {
                    R.id.btn_edit -> {
                        data = model
                        showBox2UI()
                    }
                    // Thumbnails 1 to 3 open the preview at image positions 0 to 2; the preview is
                    // started without a result, so nothing comes back.
                    R.id.img_user_thumb1, R.id.img_user_thumb2, R.id.img_user_thumb3 -> {
                        val urls = model.imageArray
                        val pictures = mutableListOf<AlbumMedia>()
                        urls?.let {
                            it.forEach { url ->
                                val media = AlbumMedia()
                                media.url = url
                                pictures.add(media)
                            }
                        }
                        val pos = when (view.id) {
                            R.id.img_user_thumb2 -> 1
                            R.id.img_user_thumb3 -> 2
                            else -> 0
                        }
                        startActivity(AlbumPreviewActivity.newIntent(context, pictures, pos))
                    }
                }
            })
            mBinding?.rcyList?.adapter = adapter
        } else {
            adapter?.refresh()
        }
        // 存在未回复的反馈时不允许再次反馈
        val unreplied = datas.firstOrNull { !it.isReplied }
        if (unreplied != null) {
            mBinding?.btnAgainFeedback?.visibility = View.GONE
        } else {
            mBinding?.btnAgainFeedback?.visibility = View.VISIBLE
        }
    }

    private fun showBox2UI() {
        mBinding?.layBox1?.visibility = View.GONE
        mBinding?.layBox2?.visibility = View.VISIBLE
        // Editing fills the form from the entry and disables submit until something changes.
        // Images from imageArray get a url, so submit does not upload them again.
        data?.apply {
            mBinding?.btnSubmit?.isEnabled = false
            lastLockContentSize = applyContent?.length ?: 0
            mBinding?.btnCancel?.visibility = View.VISIBLE
            mBinding?.editContent?.setText(applyContent)
            albumDatas?.clear()
            imageArray?.forEach { value: String ->
                val media = AlbumMedia()
                media.url = value
                albumDatas?.add(media)
            }
            albumAdapter?.refresh()
        } ?: run {
            lastLockContentSize = 0
            mBinding?.btnCancel?.visibility = View.GONE
            mBinding?.editContent?.setText(R.string.empty)
            albumDatas?.clear()
            albumAdapter?.refresh()
        }
    }

    /**
     * 初始化相册上传
     */
    private fun initAlbumUI() {
        albumDatas = ArrayList()
        albumAdapter = AlbumUploadAdapter(context, albumDatas!!, imgLoader, IAdapterListener { view, model, position ->
            //防止出现重复事件，250毫秒内不能点
            var currentTime = System.currentTimeMillis()
            if (currentTime - lastClickItemTime < 250) return@IAdapterListener
            lastClickItemTime = currentTime
            when (view.id) {
                R.id.img_remove -> {
                    // Removing an image counts as a change and may unlock submit for an edited
                    // entry.
                    albumAdapter?.remove(position)
                    resetSubmitEnable()
                }
                R.id.img_add -> {
                    showFileChooser()
                }
                R.id.img_thumb -> {
                    // Opens the preview in edit mode through launcher so that the reordered or
                    // trimmed list comes back.
                    launcher.launch(AlbumPreviewActivity.newIntent(context, albumAdapter!!.datas, position, true))
                }
            }
        })
        albumAdapter?.editMode = true
        albumAdapter?.maxCount = MAX_COUNT
        mBinding?.rcyAlbum?.adapter = albumAdapter

        // Items can be dragged horizontally only; swipe directions are 0 and onSwiped does
        // nothing.
        val callback = object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }

            override fun getDragDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                val adapter = recyclerView.adapter ?: return 0
                if (adapter !is BaseAdapter<*>) return 0
                val dataCount = adapter.dataCount
                val fromPos = viewHolder.absoluteAdapterPosition
                // Positions at or past dataCount hold no image, such as the add tile, and cannot
                // be dragged.
                if (fromPos >= dataCount) return 0
                return super.getDragDirs(recyclerView, viewHolder)
            }

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val adapter = recyclerView.adapter ?: return false
                if (adapter !is AlbumUploadAdapter) return false
                val dataCount = adapter.dataCount
                val fromPos = viewHolder.absoluteAdapterPosition
                val toPos = target.absoluteAdapterPosition
                // A move happens only between two different image positions whose items share a
                // type.
                if (fromPos < dataCount && toPos < dataCount && fromPos != toPos) {
                    val from = adapter.getDataItem(fromPos)
                    val to = adapter.getDataItem(toPos)
                    if (from.type == to.type) { //只允许同类型的进行移动
                        LogUtil.d(TAG, "onMove fromPosition=$fromPos, toPosition=$toPos")
                        adapter.move(fromPos, toPos)
                        resetSubmitEnable()
                        return true
                    }
                }
                return false
            }
        }
        albumHelper = ItemTouchHelper(callback)
        albumHelper?.attachToRecyclerView(mBinding?.rcyAlbum)
    }

    /**
     * Created on the first chooser request and reused for later ones.
     */
    private var mFileListener: OnResultCallbackListener<LocalMedia>? = null

    private fun showFileChooser() {
        if (albumAdapter == null) return
        if (mFileListener == null) {
            mFileListener = object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    val pictures = mutableListOf<AlbumMedia>()
                    result?.let {
                        for (localMedia in it) {
                            // Prefers the compressed file, then the Android Q copy, then the
                            // original path; entries whose chosen path is blank are skipped.
                            val path = when {
                                !localMedia.compressPath.isNullOrBlank() -> localMedia.compressPath  //压缩路径
                                !localMedia.androidQToPath.isNullOrBlank() -> localMedia.androidQToPath  //Android Q 转换后的路径
                                else -> localMedia.path  //原始路径
                            }
                            if (!path.isNullOrBlank()) {
                                pictures.add(AlbumMedia(path))
                            }
                        }
                    }
                    // New picks are appended to the adapter's list, which is albumDatas.
                    albumAdapter?.addAll(pictures)
                    //列表变化了，再次确认是否能够提交了
                    resetSubmitEnable()
                }

                override fun onCancel() {
                    takeCancel()
                }
            }
        }
        takeGallery()
    }

    /**
     * Acts only while the edit lock is set: it clears the lock and enables submit if the text is
     * non-empty, so an image change alone can unlock an edited entry.
     */
    private fun resetSubmitEnable() {
        if (lastLockContentSize > 0) {
            lastLockContentSize = 0
            val size = mBinding?.editContent?.text?.length ?: 0
            mBinding?.btnSubmit?.isEnabled = size > 0
        }
    }

    private fun takeGallery() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .selectionMode(PictureConfig.MULTIPLE) // 多选.PictureConfig.MULTIPLE or 单选.PictureConfig.SINGLE
                .isPreviewImage(true) // 是否可预览图片
                .isCompress(true) // 是否压缩
                .minimumCompressSize(50) // 小于xxkb的图片不压缩
                .compressQuality(70)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true) //同步true或异步false 压缩
                .isCamera(false) // 是否显示拍照按钮
                .maxSelectNum(MAX_COUNT - albumAdapter!!.dataCount)
                .isAndroidQTransform(true)
                .imageEngine(GlideEngine.getInstance())
                .forResult(mFileListener)
    }

    private fun takeCancel() {
    }

    /**
     * Always restarts at page 0 and disables load-more until the response sets it again.
     */
    private fun load(refresh: Boolean = false) {
        if (!refresh) {
            loading?.showLoading()
        }
        page = 0
        mBinding?.refresh?.setEnableLoadMore(false)
        mModel?.load(page)
    }

    private fun loadMore() {
        // Asks for the next page without changing page; the observer advances it on success.
        mModel?.load(page + 1, FLAG_MORE)
    }

    /**
     * Re-entered after each finished upload, so each pass uploads at most one image.
     */
    private fun submit() {
        val content = mBinding?.editContent?.text?.toString()
        if (content.isNullOrBlank()) {
            showToast(getString(R.string.feedback_simple_hint))
            return
        }
        showLoading(getString(R.string.loading))
        //先上传未完成的图片
        val urls = mutableListOf<String>()
        // The first image without a url is uploaded with its index as queueId, and the pass
        // returns. For three images where the second is local, it uploads index 1, and after
        // success the next pass reaches the third.
        var medias = albumAdapter?.datas
        medias?.forEachIndexed { index, it ->
            if (it.url.isNullOrBlank()) {
                UploadUtil.instance.attach(this, object : UploadUtil.SimpleCallback() {
                    override fun onSuccess(queueId: Long, url: String?) {
                        val pos = queueId.toInt()
                        albumAdapter?.datas?.let {
                            // The index is checked against the current list before the returned
                            // url is stored.
                            if (pos < it.size) {
                                it[pos].url = url
                            }
                        }
                        submit()
                    }

                    override fun onFailure(queueId: Long, msg: String?) {
                        // A failed upload ends the chain, leaving the form as it is for another
                        // try.
                        dismissLoading()
                        showToast(msg ?: "")
                    }
                }).upload(FileBinary(File(it.path!!)), UploadUtil.Config(javaClass), index.toLong())
                return
            }
            urls.add(it.url!!)
        }
        // Uploaded urls are sent as one comma-separated string, in list order.
        val images = urls.joinToString(separator = ",")
        // An entry chosen for editing is modified by its id; otherwise a new feedback is
        // submitted.
        data?.let {
            mModel?.modify(it.id, content, images)
        } ?: mModel?.submit(content, images)
    }
}
