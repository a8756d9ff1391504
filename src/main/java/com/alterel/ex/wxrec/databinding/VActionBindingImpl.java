package com.alterel.ex.wxrec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.alterel.ex.wxrec.R;
import com.alterel.ex.wxrec.vm.ActionViewModel;
import com.hy.frame.widget.AutoLinearLayout;

public class VActionBindingImpl extends VActionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The four views bound to model.click are tagged binding_1 to binding_4; the rest take
        // slots 5 to 9 by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_task_state, 5);
        sViewsWithIds.put(R.id.txt_task_hint, 6);
        sViewsWithIds.put(R.id.pb_task_progress, 7);
        sViewsWithIds.put(R.id.layout, 8);
        sViewsWithIds.put(R.id.rcy_list, 9);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public VActionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private VActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: model.click, observed as field 0.
        super(bindingComponent, root, 1
            , (Button) bindings[2]
            , (Button) bindings[4]
            , (Button) bindings[3]
            , (AutoLinearLayout) bindings[0]
            , (AppCompatImageView) bindings[1]
            , (FrameLayout) bindings[8]
            , (ProgressBar) bindings[7]
            , (RecyclerView) bindings[9]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            );
        this.btnRecovered.setTag(null);
        this.btnRecovery.setTag(null);
        this.btnSmash.setTag(null);
        this.container.setTag(null);
        this.imgTaskStart.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 means a full rebind, 0x2 a new model and 0x1 a change in model.click.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 1 is the "model" variable
        if (1 == variableId) {
            setModel((ActionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable ActionViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelClick((MutableLiveData<View.OnClickListener>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelClick(MutableLiveData<View.OnClickListener> ModelClick, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<View.OnClickListener> modelClick = null;
        View.OnClickListener modelClickGetValue = null;
        ActionViewModel model = mModel;

        if ((dirtyFlags & 0x7L) != 0) {

                if (model != null) {
                    // read model.click
                    modelClick = model.getClick();
                }
                updateLiveDataRegistration(0, modelClick);

                if (modelClick != null) {
                    // read model.click.getValue()
                    modelClickGetValue = modelClick.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // One listener serves the four views and branches on the clicked view's id.
            this.btnRecovered.setOnClickListener(modelClickGetValue);
            this.btnRecovery.setOnClickListener(modelClickGetValue);
            this.btnSmash.setOnClickListener(modelClickGetValue);
            this.imgTaskStart.setOnClickListener(modelClickGetValue);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): model.click
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/
}
