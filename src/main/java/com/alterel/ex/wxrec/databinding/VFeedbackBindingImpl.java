/*
 * Connects the feedback screen's view tree to a FeedbackViewModel, so that the click listener on
 * three buttons always matches the value held in the model's click LiveData. The constructor
 * locates views with mapBindings, hands them to the parent class and schedules a first bind.
 * setModel and the changes reported through onFieldChange then set bits in mDirtyFlags and ask for
 * a rebind. executeBindings later takes and clears those bits under the object's lock and applies
 * the listener, so callers only mark work and the framework performs it in one pass.
 */
package com.alterel.ex.wxrec.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alterel.ex.wxrec.R;

public class VFeedbackBindingImpl extends VFeedbackBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the array that mapBindings fills. Slots 4 to 12 come from this
     * table, while slots 0 to 3 are the root and views found through their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout, 4);
        sViewsWithIds.put(R.id.lay_box1, 5);
        sViewsWithIds.put(R.id.refresh, 6);
        sViewsWithIds.put(R.id.rcy_list, 7);
        sViewsWithIds.put(R.id.lay_box2, 8);
        sViewsWithIds.put(R.id.edit_content, 9);
        sViewsWithIds.put(R.id.txt_content_size, 10);
        sViewsWithIds.put(R.id.txt_screenshot_title, 11);
        sViewsWithIds.put(R.id.rcy_album, 12);
    }

    /* flag mapping
        flag 0 (0x1L): model.click
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/
    private long mDirtyFlags = -1L;
    public VFeedbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots cover indices 0 to 12. R.id.rcy_album, mapped to 12, is the highest.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private VFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            , (com.hy.frame.widget.AutoLinearLayout) bindings[0]
            , (android.widget.EditText) bindings[9]
            , (android.widget.FrameLayout) bindings[5]
            , (com.hy.frame.widget.AutoRelativeLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[6]
            , (com.alterel.widget.ProgressTextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        // These four views are located by tag rather than by id, so their tags are cleared once
        // found; setRootTag then ties this binding to the root.
        this.btnAgainFeedback.setTag(null);
        this.btnCancel.setTag(null);
        this.btnSubmit.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the buttons are processed even if no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. 0x4 is the flag for a full rebind, and
                // executeBindings' mask 0x7 includes it.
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
        // 1: id of the "model" variable
        if (1 == variableId) {
            // A value of any other type throws ClassCastException here.
            setModel((com.alterel.ex.wxrec.vm.FeedbackViewModel) variable);
        }
        else {
            // Unknown ids leave the state untouched and make the method return false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.alterel.ex.wxrec.vm.FeedbackViewModel Model) {
        // The field is written before the lock is taken. The dirty bit set under the lock is what
        // makes executeBindings re-read it.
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
                // Local field 0 is the slot that executeBindings registers with
                // updateLiveDataRegistration(0, ...), so changes to model.click arrive here.
                return onChangeModelClick((androidx.lifecycle.MutableLiveData<android.view.View.OnClickListener>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelClick(androidx.lifecycle.MutableLiveData<android.view.View.OnClickListener> ModelClick, int fieldId) {
        // 0: the whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true lets the base class schedule a rebind. Any other field id returns
            // false and triggers nothing.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the bits in one locked step means a change that arrives during
            // the bind sets a fresh bit and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<android.view.View.OnClickListener> modelClick = null;
        com.alterel.ex.wxrec.vm.FeedbackViewModel model = mModel;
        android.view.View.OnClickListener modelClickGetValue = null;

        // Any of the three bits forces a re-read. For example, a new model alone (0x2) still
        // reaches model.click through this same path.
        if ((dirtyFlags & 0x7L) != 0) {

                if (model != null) {
                    // read model.click
                    modelClick = model.getClick();
                }
            // With a null model this registers null, which drops the earlier observation, so a
            // replaced model's LiveData stops triggering rebinds.
            updateLiveDataRegistration(0, modelClick);

            if (modelClick != null) {
                // read model.click.getValue()
                modelClickGetValue = modelClick.getValue();
            }
        }
        // With a null model or an empty LiveData the value stays null, and passing null removes
        // the click listener from all three buttons.
        if ((dirtyFlags & 0x7L) != 0) {
            this.btnAgainFeedback.setOnClickListener(modelClickGetValue);
            this.btnCancel.setOnClickListener(modelClickGetValue);
            this.btnSubmit.setOnClickListener(modelClickGetValue);
        }
    }
}
