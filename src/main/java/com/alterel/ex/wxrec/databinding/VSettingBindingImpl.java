/*
 * Implements the settings binding: one click listener from SettingViewModel's click LiveData is
 * set on the copy button and on the about, complain, feedback and help menu entries. Model changes
 * and LiveData updates only set bits in mDirtyFlags under the object's lock and schedule a rebind.
 * executeBindings takes a snapshot of those bits and clears them, then re-reads model.click, moves
 * the LiveData observer to it and applies its value. The head image, the name and the device text
 * are only looked up by id and are never written here.
 */
package com.alterel.ex.wxrec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.alterel.ex.wxrec.R;
import com.alterel.ex.wxrec.vm.SettingViewModel;
import com.hy.frame.widget.AutoRelativeLayout;
import com.hy.frame.widget.QRoundImage;
import com.hy.frame.widget.QTextView;

public class VSettingBindingImpl extends VSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 6 to 8 hold the views known only by id; slots 0 to 5 are the views carrying
        // binding tags, with the root container at 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_head, 6);
        sViewsWithIds.put(R.id.txt_name, 7);
        sViewsWithIds.put(R.id.txt_menu_device, 8);
    }

    /**
     * 0x1 means the click LiveData changed, 0x2 that the model was replaced and 0x4 a full
     * invalidation; any one of them triggers the whole listener update.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public VSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The nine slots cover the nine view fields of VSettingBinding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private VSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (Button) bindings[5]
            , (AutoRelativeLayout) bindings[0]
            , (QRoundImage) bindings[6]
            , (QTextView) bindings[4]
            , (QTextView) bindings[3]
            , (TextView) bindings[8]
            , (QTextView) bindings[1]
            , (QTextView) bindings[2]
            , (TextView) bindings[7]
            );
        // The tags that were used to find these six views are cleared now that the views are held
        // in fields.
        this.btnDeviceCopy.setTag(null);
        this.container.setTag(null);
        this.txtMenuAbout.setTag(null);
        this.txtMenuComplain.setTag(null);
        this.txtMenuFeedback.setTag(null);
        this.txtMenuHelp.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Unknown ids return false; id 1 is cast to SettingViewModel, so a value of another type fails
     * at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 1 is the "model" variable
        if (1 == variableId) {
            setModel((SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setting the same model again still marks 0x2 and rebinds, which re-reads the current
     * listener.
     */
    public void setModel(@Nullable SettingViewModel Model) {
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
    /**
     * Only a whole-value change of the click LiveData, field id 0, marks the binding dirty.
     */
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
        SettingViewModel model = mModel;

        if ((dirtyFlags & 0x7L) != 0) {


                if (model != null) {
                    // read model.click
                    modelClick = model.getClick();
                }
                // When there is no model this passes null, which removes the observer from the
                // previous LiveData, so the old model's updates no longer reach these views.
                updateLiveDataRegistration(0, modelClick);


                if (modelClick != null) {
                    // read model.click.getValue()
                    modelClickGetValue = modelClick.getValue();
                }
        }
        // Example: if the model is set but its click LiveData holds no value, getValue returns
        // null and all five views get a null listener until the LiveData posts one, which sets 0x1
        // and repeats this step.
        if ((dirtyFlags & 0x7L) != 0) {

            this.btnDeviceCopy.setOnClickListener(modelClickGetValue);
            this.txtMenuAbout.setOnClickListener(modelClickGetValue);
            this.txtMenuComplain.setOnClickListener(modelClickGetValue);
            this.txtMenuFeedback.setOnClickListener(modelClickGetValue);
            this.txtMenuHelp.setOnClickListener(modelClickGetValue);
        }
    }
}
