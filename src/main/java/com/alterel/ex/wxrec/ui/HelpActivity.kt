/*
 * Shows the help question list, falling back to a local cache. load shows the spinner and asks
 * HelpViewModel for questions. The observer puts a successful result into datas and saves it as
 * JSON under "data_cache_questions". On failure it rebuilds the list from that cache and shows an
 * error only when no cache exists. The adapter holds the same datas list, so the list must be
 * cleared and refilled in place rather than replaced.
 */
package com.alterel.ex.wxrec.ui

import com.alterel.ex.wxrec.R
import com.alterel.ex.wxrec.adapter.HelpAdapter
import com.alterel.ex.wxrec.app.BaseActivity
import com.alterel.ex.wxrec.bean.Question
import com.alterel.ex.wxrec.databinding.VHelpBinding
import com.alterel.ex.wxrec.util.DataUtil
import com.alterel.ex.wxrec.util.JsonUtil
import com.alterel.ex.wxrec.vm.HelpViewModel
import com.alterel.widget.ToolbarUI
import com.hy.frame.mvvm.state.with
import com.hy.frame.ui.LoadingUI

class HelpActivity : BaseActivity<VHelpBinding, HelpViewModel>() {


    override fun getLayoutId(): Int = R.layout.v_help

    var loading: LoadingUI? = null
    private var adapter: HelpAdapter? = null
    var datas = mutableListOf<Question>()


    override fun getViewModel(): Class<HelpViewModel> = HelpViewModel::class.java

    override fun initView() {//init view
        ToolbarUI(context).back().setTitle(R.string.help)
            .setTranslucentStatus(isTranslucentStatus)
            .build(this, mBinding?.container)

        // The LoadingUI is created once around the layout, and its error click retries through
        // load.
        if (null == loading) {
            mBinding?.layout?.let {
                loading = LoadingUI(it)
                loading?.setErrorClick { load() }
            }
        }

    }

    override fun initData() {//init data
        load()
    }

    override fun initObserver() {
        super.initObserver()

        mModel?.data?.observe(this) { state ->
            state.with({ result ->
                datas.clear()
                // A null result leaves datas empty, so updateUI shows the no-data error.
                result?.let { datas.addAll(it) }
                updateUI()
                //数据缓存
                result?.let {
                    val json = JsonUtil.toJsonStr(it)
                    if (!json.isNullOrBlank()) {
                        DataUtil.putStr("data_cache_questions", json)
                    }
                }
            }, { ex ->
                val json = DataUtil.getStr("data_cache_questions")
                // On failure, the questions cached after the last success are shown instead of the
                // error. If errorMsg is null, the no-data hint is shown.
                if (!json.isNullOrBlank()) {
                    val result = JsonUtil.toList(json, Question::class.java)
                    datas.clear()
                    result?.let { datas.addAll(it) }
                    updateUI()
                } else {
                    loading?.showError(ex.errorMsg ?: getString(R.string.hint_nodata))
                }
            })
        }
    }

    fun updateUI() {
        if (datas.isEmpty()) {
            loading?.showError(getString(R.string.hint_nodata))
        } else {
            loading?.hide()
            // The adapter is built once over datas itself, so later changes to the list only need
            // a refresh.
            if (null == adapter) {
                adapter = HelpAdapter(context, datas)
                mBinding?.rcyList?.adapter = adapter
            } else {
                adapter?.refresh()
            }
        }
    }

    private fun load() {
        // The spinner is shown before the query starts, and each retry from the error view passes
        // through here again.
        loading?.showLoading()
        mModel?.queryQuestions()
    }
}
