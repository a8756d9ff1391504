/*
 * Runs a complaint flow across three panels: a category list, an entry form, and a finished view.
 * Categories come from the view model and are cached as JSON, and that cache is shown when a later
 * load fails. Picking a category opens the form, where a text listener and an observer keep a
 * character counter and the submit button in step. Submitting checks the fields, then uploads
 * pending images one at a time. submit() runs again after each upload until every image has a URL,
 * and then the view model receives the comma-joined URLs. The album grid supports adding images
 * through a picker, removing them, dragging to reorder, and previewing.
 */
package com.alterel.ex.wxrec.ui

import android.app.Activity
import android.text.Editable
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.adapter.AlbumUploadAdapter
import com.alterel.ex.wxrec.adapter.ComplainCategoryAdapter
import com.alterel.ex.wxrec.app.BaseActivity
import com.alterel.ex.wxrec.bean.AlbumMedia
import com.alterel.ex.wxrec.bean.DictInfo
import com.alterel.ex.wxrec.databinding.VComplainBinding
import com.alterel.ex.wxrec.net.GlideEngine
import com.alterel.ex.wxrec.net.UploadUtil
import com.alterel.ex.wxrec.net.file.FileBinary
import com.alterel.ex.wxrec.util.DataUtil
import com.alterel.ex.wxrec.util.JsonUtil
import com.alterel.ex.wxrec.vm.ComplainViewModel
import com.alterel.widget.TextWatcherAdapter
import com.hy.frame.adapter.IAdapterListener
import com.hy.frame.mvvm.net.AppException
import com.hy.frame.mvvm.state.ResultState
import com.hy.frame.mvvm.state.with
import com.hy.frame.recycler.BaseAdapter
import com.hy.frame.ui.LoadingUI
import com.hy.frame.ui.ToolbarUI
import com.hy.frame.util.FormatUtil
import com.hy.frame.util.LogUtil
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import java.io.File

class ComplainActivity : BaseActivity<VComplainBinding, ComplainViewModel>() {

    companion object {
        /**
         * Limits both the adapter and the picker. With one image already added, takeGallery lets
         * the picker select 3 - 1 = 2 more.
         */
        const val MAX_COUNT = 3
        private const val TAG = "ComplainActivity"
    }

    override fun getLayoutId(): Int = R.layout.v_complain

    override fun getViewModel(): Class<ComplainViewModel> = ComplainViewModel::class.java

    /**
     * This list object is handed to ComplainCategoryAdapter. It is cleared and refilled in place,
     * and the adapter is refreshed rather than rebuilt.
     */
    private var datas: MutableList<DictInfo> = ArrayList()
    private var adapter: ComplainCategoryAdapter? = null
    /**
     * Set by a click on a category item. showBox2UI needs it, and its code is sent with the
     * submission.
     */
    private var category: DictInfo? = null
    private var loading: LoadingUI? = null

    override fun initView() {
        val tb: ToolbarUI = com.alterel.widget.ToolbarUI(context)
            .back()
            .setTitle(R.string.complain)
            .setTranslucentStatus(isTranslucentStatus())
        tb.build(this, mBinding?.container)

        mBinding?.editContent?.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                // Every edit posts the new length. The contentSize observer turns that into the
                // counter and the button state.
                mModel?.contentSize?.postValue(s.length)
            }
        })
        mBinding?.btnSubmit?.setOnClickListener { submit() }
        mBinding?.btnClose?.setOnClickListener { finish() }
        // The loading view is built once and only when layBox1 exists. Its error click retries
        // load().
        if (loading == null) {
            if (mBinding?.layBox1 != null) {
                loading = LoadingUI(mBinding!!.layBox1)
                loading!!.setErrorClick { load() }
            }
        }
        initAlbumUI()
        showBox1UI()
    }

    override fun initData() {
        load()
    }

    override fun initObserver() {
        super.initObserver()
        mModel?.contentSize?.observe(this,
            Observer<Int> { size ->
                mBinding?.txtContentSize?.setProgress(200 - size)
                mBinding?.btnSubmit?.setEnabled(size >= 10)
            })
        mModel?.categories?.observe(this,
            Observer<ResultState<ArrayList<DictInfo>?>> { state ->
                state.with({ list: ArrayList<DictInfo>? ->
                    datas.clear()
                    // A null list leaves datas empty, so showBox1UI shows the no-data error.
                    list?.let { datas.addAll(it) }
                    showBox1UI()
                    if (list != null) {
                        // Only a non-null, non-blank result is cached, under the same key the
                        // failure branch reads.
                        val json = JsonUtil.toJsonStr(list)
                        if (!json.isNullOrBlank()) {
                            DataUtil.putStr("data_cache_complain_categories", json)
                        }
                    }
                }, { exception: AppException ->
                    // Fall back to the cached categories when loading fails
                    val json = DataUtil.getStr("data_cache_complain_categories")
                    if (!json.isNullOrBlank()) {
                        // With a cached list, the failure produces no error message and the stored
                        // categories are shown instead.
                        val list = JsonUtil.toList(json, DictInfo::class.java)
                        datas.clear()
                        list?.let { datas.addAll(it) }
                        showBox1UI()
                    } else {
                        // Uses the exception message, or the generic no-data text when the message
                        // is null.
                        loading?.showError(exception.errorMsg ?: getString(R.string.hint_nodata))
                    }
                })
            })
        mModel?.data?.observe(this,
            Observer<ResultState<String?>> { state ->
                state.with({ str: String? ->
                    showBox3UI()
                }, { error: AppException ->
                    showToast(error.errorMsg)
                })
            })
    }

    private fun showBox1UI() {
        mBinding?.layBox1?.visibility = View.VISIBLE
        mBinding?.layBox2?.visibility = View.GONE
        mBinding?.layBox3?.visibility = View.GONE
        // Returns before the adapter is created, so an empty first load never attaches an adapter.
        if (datas.isEmpty()) {
            loading?.showError(getString(R.string.hint_nodata))
            return
        }
        loading?.hide()
        // The adapter is created on the first non-empty display. Later calls only refresh it,
        // because datas was changed in place.
        if (adapter == null) {
            adapter = ComplainCategoryAdapter(context, datas,
                IAdapterListener<DictInfo> { view, item, position ->
                    category = item
                    showBox2UI()
                })
            mBinding?.rcyList?.setAdapter(adapter)
        } else {
            adapter!!.refresh()
        }
    }

    private fun showBox2UI() {
        // Without a chosen category the panels stay as they are.
        val dict = category ?: return
        mBinding?.layBox1?.visibility = View.GONE
        mBinding?.layBox2?.visibility = View.VISIBLE
        mBinding?.layBox3?.visibility = View.GONE
        mBinding?.txtComplainTitle?.text = dict.name
        // Both fields are cleared each time a category is opened, so text from an earlier visit
        // does not carry over.
        mBinding?.editContact?.setText(R.string.empty)
        mBinding?.editContent?.setText(R.string.empty)
    }

    private fun showBox3UI() {
        mBinding?.layBox1?.visibility = View.GONE
        mBinding?.layBox2?.visibility = View.GONE
        mBinding?.layBox3?.visibility = View.VISIBLE
    }

    private fun load() {
        loading?.showLoading()
        mModel?.load()
    }

    private fun submit() {
        val contact = mBinding?.editContact?.text?.toString()
        // Contact is optional. A blank value passes, and anything else must be an email address or
        // a mobile number.
        if (!contact.isNullOrBlank() && !FormatUtil.isEmail(contact) && !FormatUtil.isMobileNumber(
                contact)
        ) {
            showToast("请输入正确的邮箱或者手机号")
            return
        }
        val content = mBinding?.editContent?.text?.toString()
        // Matches the 10-character minimum used to enable the button.
        if (content.isNullOrBlank() || content.length < 10) {
            showToast(getString(R.string.complain_content_hint))
            return
        }
        showLoading(getString(R.string.loading))
        val arrayUrl = ArrayList<String>()
        // Walks the images in order and stops at the first one without a URL. With three new
        // images, the first call uploads index 0. Its onSuccess stores the URL and calls submit()
        // again, which skips index 0 and uploads index 1, and so on. The fourth call finds every
        // URL and submits.
        if (albumAdapter != null && albumAdapter!!.datas != null) {
            for (i in albumAdapter!!.datas!!.indices) {
                val url = albumAdapter!!.datas!![i].url
                if (url.isNullOrBlank()) {
                    // Upload the first pending image; submit() is called again once it succeeds
                    UploadUtil.instance
                        .attach(this, object : UploadUtil.SimpleCallback() {
                            override fun onSuccess(queueId: Long, data: String?) {
                                // queueId is the index passed as i.toLong() to upload(), so the
                                // result goes back to the same image. The bounds check skips the
                                // store if the list has since shrunk.
                                val index = queueId.toInt()
                                val list = albumAdapter?.datas
                                if (index < (list?.size ?: 0)) {
                                    list!![index].url = data
                                }
                                // Re-entering submit() checks the contact and content fields
                                // again, using their values at that moment.
                                submit()
                            }

                            override fun onFailure(id: Long, msg: String?) {
                                // Ends the chain. The loading dialog is dismissed and the
                                // remaining images keep no URL until the next submit.
                                dismissLoading()
                                showToast(msg ?: "")
                            }
                        })
                        .upload(FileBinary(File(albumAdapter!!.datas!![i].path!!)),
                            UploadUtil.Config(javaClass), i.toLong())
                    return
                }
                arrayUrl.add(url)
            }
        }
        // The URLs are joined with commas, giving an empty string when no images were added. The
        // code is null if no category was chosen.
        mModel?.submit(category?.code, contact, content,
            arrayUrl.joinToString(","))
    }

    override fun onBackPressed() {
        // Back from the form returns to the category list instead of closing the screen.
        if (mBinding?.layBox2?.visibility == View.VISIBLE) {
            showBox1UI()
            return
        }
        super.onBackPressed()
    }

    /**
     * The same list object is given to AlbumUploadAdapter. The preview result replaces its
     * contents in place.
     */
    private var albumDatas: MutableList<AlbumMedia>? = null
    private var albumAdapter: AlbumUploadAdapter? = null
    private var albumHelper: ItemTouchHelper? = null
    private fun initAlbumUI() {
        albumDatas = ArrayList<AlbumMedia>()
        albumAdapter = AlbumUploadAdapter(context, albumDatas!!, imgLoader,
            IAdapterListener<AlbumMedia> { v: View, item: AlbumMedia?, position: Int ->
                val now = System.currentTimeMillis()
                // Any album click within 250 ms of the previous one is ignored, whichever button
                // was hit.
                if (now - lastClickItemTime < 250L) {
                    return@IAdapterListener
                }
                lastClickItemTime = now
                when (v.id) {
                    R.id.img_add -> {
                        showFileChooser()
                    }
                    R.id.img_remove -> {
                        albumAdapter!!.remove(position)
                    }
                    R.id.img_thumb -> {
                        // Opens the preview on the tapped position with its flag set to true. The
                        // edited list comes back through launcher.
                        launcher.launch(
                            AlbumPreviewActivity.newIntent(context, albumAdapter!!.datas, position,
                                true))
                    }
                }
            })
        albumAdapter?.editMode = true
        albumAdapter?.maxCount = MAX_COUNT
        mBinding?.rcyAlbum?.setAdapter(albumAdapter)
        // Items drag left or right. Swipe directions are 0, so onSwiped never acts.
        albumHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
            0) {
            override fun getDragDirs(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
            ): Int {
                val adapter = recyclerView.adapter ?: return 0
                if (adapter !is BaseAdapter<*>) return 0
                val count = adapter.getDataCount()
                // Positions at or past the data count hold no data item and cannot be dragged.
                if (viewHolder.absoluteAdapterPosition >= count) return 0
                return super.getDragDirs(recyclerView, viewHolder)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder,
            ): Boolean {
                val adapter = recyclerView.adapter ?: return false
                if (adapter !is AlbumUploadAdapter) return false
                val count = adapter.getDataCount()
                val fromPosition = viewHolder.absoluteAdapterPosition
                val toPosition = target.absoluteAdapterPosition
                if (fromPosition < count && toPosition < count && fromPosition != toPosition) {
                    val fromItem: AlbumMedia = adapter.getDataItem(fromPosition)
                    val toItem: AlbumMedia = adapter.getDataItem(toPosition)
                    // Only items of the same type swap. Returning false leaves both items where
                    // they are.
                    if (fromItem.type != toItem.type) {
                        return false
                    }
                    LogUtil.d(TAG,
                        "onMove fromPosition=$fromPosition, toPosition=$toPosition")
                    // Returning true after moving lets ItemTouchHelper keep tracking the drag from
                    // the new position.
                    adapter.move(fromPosition, toPosition)
                    return true
                }
                return false
            }

            override fun onSwiped(
                viewHolder: RecyclerView.ViewHolder,
                direction: Int,
            ) {
            }
        })
        albumHelper?.attachToRecyclerView(mBinding?.rcyAlbum)
    }

    private var mFileListener: OnResultCallbackListener<LocalMedia>? = null

    private fun showFileChooser() {
        if (albumAdapter == null) return
        // The listener is built on the first open and reused on later picks.
        if (mFileListener == null) {
            mFileListener = object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: List<LocalMedia>?) {
                    val datas = ArrayList<AlbumMedia>()
                    if (!result.isNullOrEmpty()) {
                        for (file in result) {
                            // Prefer the compressed file, then the Android Q copy, then the original path
                            var path = file.compressPath
                            if (path.isNullOrBlank()) {
                                path = file.androidQToPath
                                if (path.isNullOrBlank()) {
                                    path = file.path
                                }
                            }
                            // Results with no usable path are skipped. An empty list is still
                            // passed to addAll.
                            if (!path.isNullOrBlank()) {
                                datas.add(AlbumMedia(path))
                            }
                        }
                    }
                    albumAdapter?.addAll(datas)
                }

                override fun onCancel() {
                    takeCancel()
                }
            }
        }
        takeGallery()
    }

    private fun takeGallery() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .selectionMode(PictureConfig.MULTIPLE)
            .isPreviewImage(true)
            .isCompress(true)
            .minimumCompressSize(50)
            .compressQuality(70)
            .synOrAsy(true)
            .isCamera(false)
            .maxSelectNum(MAX_COUNT - albumAdapter!!.dataCount)
            .isAndroidQTransform(true)
            .imageEngine(GlideEngine.getInstance())
            .forResult(this.mFileListener)
    }

    private fun takeCancel() {}

    private var lastClickItemTime: Long = 0
    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity starts.
     */
    private val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing extra leaves the album empty, because the list is cleared before the null
            // check.
            val datas = result.data?.getParcelableArrayListExtra<AlbumMedia>(AlbumPreviewActivity.ARG_DATA)
            albumDatas?.clear()
            if (datas != null)
                albumDatas?.addAll(datas)
            albumAdapter?.refresh()
        }
    }
}
