// Stand-in for the app's base framework com.hy.frame, written from the app's calls.
package com.hy.frame.mvvm.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.hy.frame.base.BaseApplication;
import com.hy.frame.util.ToastUtil;

/**
 * onCreate: initLayout() (binding and content view), the view model from getViewModel(),
 * binding.setVariable(getVariableId(), model) and the lifecycle owner, then initView(),
 * initObserver(), initData().
 */
public abstract class BaseActivity<DB extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    static final String DEFAULT_LOADING_MSG = "加载中...";

    private DB mBinding;
    private VM mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        Class<VM> cls = getViewModel();
        if (cls != null) mModel = new ViewModelProvider(this).get(cls);
        if (mBinding != null) {
            if (mModel != null) mBinding.setVariable(getVariableId(), mModel);
            mBinding.setLifecycleOwner(this);
        }
        initView();
        initObserver();
        initData();
    }

    public abstract int getLayoutId();

    /** The view model class, or null for none. */
    public Class<VM> getViewModel() {
        return null;
    }

    /** The layout variable the view model is bound to. */
    public int getVariableId() {
        return 0;
    }

    public DB getMBinding() {
        return mBinding;
    }

    public VM getMModel() {
        return mModel;
    }

    public Context getContext() {
        return this;
    }

    /** The intent's extras. */
    public Bundle getArgs() {
        Intent intent = getIntent();
        return intent == null ? null : intent.getExtras();
    }

    public BaseApplication getCurApp() {
        Application app = getApplication();
        return app instanceof BaseApplication ? (BaseApplication) app : null;
    }

    public boolean isTranslucentStatus() {
        return false;
    }

    public void initLayout() {
        mBinding = DataBindingUtil.setContentView(this, getLayoutId());
    }

    public abstract void initView();

    public abstract void initData();

    /** Shows and hides the loading dialog as the view model's loadingUI says. */
    public void initObserver() {
        if (mModel == null) return;
        mModel.getLoadingUI().observe(this, loading -> {
            if (loading == null) return;
            if (loading.getShow()) {
                showLoading(loading.getMsg() != null ? loading.getMsg() : DEFAULT_LOADING_MSG);
            } else {
                dismissLoading();
            }
        });
    }

    public void showLoading() {
        showLoading(DEFAULT_LOADING_MSG);
    }

    public void showLoading(String msg) {
    }

    public void dismissLoading() {
    }

    public void showToast(String msg) {
        ToastUtil.show(this, msg);
    }
}
