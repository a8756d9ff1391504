/*
 * Shows a full-screen, swipeable preview of the AlbumMedia list passed in the intent, starting at
 * a given index, with a "position/count" toolbar title. newIntent packs the list, index and edit
 * flag. initView reads the edit flag and builds the toolbar, and initData builds the pager adapter
 * and connects page changes to changeTitleStr. In edit mode the delete action removes the current
 * page, returns the list with RESULT_OK and closes the screen once nothing is left.
 */
package com.alterel.ex.wxrec.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.adapter.AlbumPreviewAdapter
import com.alterel.ex.wxrec.app.BaseActivity
import com.alterel.ex.wxrec.bean.AlbumMedia
import com.alterel.ex.wxrec.databinding.VAlbumPreviewBinding
import com.alterel.widget.ToolbarUI
import com.hy.frame.mvvm.base.BaseViewModel
import com.hy.frame.util.LogUtil

class AlbumPreviewActivity : BaseActivity<VAlbumPreviewBinding, BaseViewModel>() {
    companion object {
        private const val TAG = "AlbumPreviewActivity"

        private const val ARG_INDEX = "arg_index"
        private const val ARG_EDIT = "arg_edit"

        /**
         * 用法:
         *     <br/>val intent = AlbumPreviewActivity.newIntent(cxt, list, 0)
         *     <br/>删除文件后以 RESULT_OK 返回，剩余列表在 ARG_DATA 中
         *
         * @see ARG_DATA
         * @see ARG_EDIT
         */
        fun newIntent(cxt: Context, datas: List<AlbumMedia>?, index: Int, edit: Boolean = false): Intent {
            // An ArrayList argument is passed on as the same instance and any other list is
            // copied. A null list becomes an empty list, which makes initData finish at once.
            val list: ArrayList<AlbumMedia> =
                if (datas is ArrayList<AlbumMedia>) datas
                else ArrayList<AlbumMedia>().apply { if (datas != null) addAll(datas) }
            return Intent(cxt, AlbumPreviewActivity::class.java)
                .putParcelableArrayListExtra(ARG_DATA, list)//预览多个文件
                .putExtra(ARG_INDEX, index)//当前预览索引
                .putExtra(ARG_EDIT, edit)//可编辑预览文件
        }

        /**
         * @see newIntent
         */
        const val ARG_DATA = "arg_data"
    }

    private val layoutId = R.layout.v_album_preview
    override fun getLayoutId(): Int = layoutId

    private var editMode = false
    private var toolbar: ToolbarUI? = null
    override fun initView() {
        editMode = getArgs()?.getBoolean(ARG_EDIT) ?: false
        toolbar = ToolbarUI(this, { finish() }, {
            // This lambda deletes the page on screen. The cItem < cCount guard skips the delete
            // when the adapter is missing or empty, because both values then default to 0.
            val cItem = getMBinding()?.vPager?.currentItem ?: 0
            val cCount = adapter?.getDataCount() ?: 0
            if (cItem < cCount) {
                //del the item
                adapter!!.remove(cItem)
                //del item back
                setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra(ARG_DATA, datas))
                // cCount was read before the removal, so a cCount of 1 means the last item has
                // just gone and the screen closes.
                if (cCount - 1 <= 0) {
                    onBackPressed()
                } else {
                    // changeTitleStr reads the new count. Deleting index 2 of 3 shows index 1 as
                    // "2/2", and deleting index 0 of 3 stays on index 0 and shows "1/2".
                    changeTitleStr(if (cItem + 1 >= cCount) cItem - 1 else cItem)
                }
            }
        }).back()
        toolbar!!.setTitle(R.string.empty)
        if (editMode) toolbar!!.setRightIcon(R.mipmap.ic_del)
        toolbar!!.setTranslucentStatus(isTranslucentStatus())
            .build(this, getMBinding()?.container)
    }

    private var datas: ArrayList<AlbumMedia>? = null
    private var adapter: AlbumPreviewAdapter? = null
    override fun initData() {
        datas = getArgs()?.getParcelableArrayList(ARG_DATA)
        if (datas == null || datas!!.isEmpty()) {
            finish()
            return
        }
        val index = getArgs()?.getInt(ARG_INDEX) ?: 0
        adapter = AlbumPreviewAdapter(
            getContext(), datas!!,
            imgLoader, { _, _, _ -> })
        // The callback is registered before the adapter is attached, so page selections, including
        // the jump below, update the title.
        getMBinding()?.vPager?.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                LogUtil.d(TAG, "onPageSelected position=$position")
                changeTitleStr(position)
            }
        })
        getMBinding()?.vPager?.adapter = adapter
        if (index > 0) {
            getMBinding()?.vPager?.setCurrentItem(index, false)
        } else {
            changeTitleStr(0)
        }
    }

    private fun changeTitleStr(position: Int) {
        val cCount = adapter?.getDataCount() ?: 0
        // Positions out of range are ignored. Otherwise the page is rebound and the title is set,
        // so position 0 of 5 reads "1/5".
        if (cCount == 0 || position >= cCount) return
        adapter?.notifyItemChanged(position)
        toolbar?.setTitle(String.format("%s/%s", position + 1, cCount))
    }
}
