// Stand-in for the app's base framework com.hy.frame, written from the app's calls.
package com.hy.frame.mvvm.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.hy.frame.util.ToastUtil

/**
 * The binding is inflated from layoutId in onCreateView; onViewCreated calls initView(),
 * initObserver(), initData(). No fragment here has a view model.
 */
abstract class BaseFragment<DB : ViewDataBinding, VM : BaseViewModel> : Fragment() {
    abstract val layoutId: Int

    var mBinding: DB? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        return mBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding?.setLifecycleOwner(viewLifecycleOwner)
        initView()
        initObserver()
        initData()
    }

    abstract fun initView()

    abstract fun initData()

    open fun initObserver() {}

    open fun showLoading(msg: String) {}

    open fun dismissLoading() {}

    open fun showToast(msg: String) {
        ToastUtil.show(context, msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding = null
    }
}
