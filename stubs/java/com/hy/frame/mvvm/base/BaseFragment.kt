// Stand-in for the app's base framework com.hy.frame, written from the app's calls.
package com.hy.frame.mvvm.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.hy.frame.util.ToastUtil

/**
 * The binding is inflated from layoutId in onCreateView; onViewCreated gets the view model (when
 * viewModel is set), binds it to variableId, then calls initView(), initObserver(), initData().
 */
abstract class BaseFragment<DB : ViewDataBinding, VM : BaseViewModel> : Fragment() {
    abstract val layoutId: Int

    /** The view model class, or null for none. */
    open val viewModel: Class<VM>? get() = null

    open val variableId: Int get() = 0

    var mBinding: DB? = null
        private set

    var mModel: VM? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        return mBinding?.root ?: inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel?.let { mModel = ViewModelProvider(this).get(it) }
        mBinding?.let { binding ->
            mModel?.let { binding.setVariable(variableId, it) }
            binding.setLifecycleOwner(viewLifecycleOwner)
        }
        initView()
        initObserver()
        initData()
    }

    abstract fun initView()

    abstract fun initData()

    /** Shows and hides the loading dialog as the view model's loadingUI says. */
    open fun initObserver() {
        mModel?.loadingUI?.observe(viewLifecycleOwner) {
            if (it.show) showLoading(it.msg ?: DEFAULT_LOADING_MSG) else dismissLoading()
        }
    }

    open fun showLoading(msg: String) {}

    open fun dismissLoading() {}

    open fun showToast(msg: String) {
        ToastUtil.show(context, msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding = null
    }

    private companion object {
        const val DEFAULT_LOADING_MSG = "加载中..."
    }
}
