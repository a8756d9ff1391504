/*
 * Connects the service order layout's views to a ServiceOrderViewModel and keeps one click
 * listener, read from the model's click LiveData, on the submit button, the agreement image and
 * both item layouts. setModel and the LiveData observer only set a bit in mDirtyFlags and request
 * a rebind. executeBindings later reads and clears those bits and, if any is set, reads
 * model.click again, re-registers the LiveData observer and pushes its current value to the four
 * views. The flags are guarded by this object's lock, so a change that arrives while binding runs
 * sets a fresh bit and schedules another pass instead of being lost.
 */
package com.alterel.ex.wxrec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.alterel.ex.wxrec.R;
import com.alterel.ex.wxrec.vm.ServiceOrderViewModel;
import com.alterel.widget.CountdownView;
import com.alterel.widget.NoTouchRecyclerView;
import com.alterel.widget.NoticeView;
import com.hy.frame.widget.AutoLinearLayout;
import com.hy.frame.widget.AutoRelativeLayout;
import com.hy.frame.widget.QTextView;

public class VServiceOrderBindingImpl extends VServiceOrderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no bound expression, each mapped to its slot in the bindings
        // array; slots 0 to 4 are left for the views found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lay_notice, 5);
        sViewsWithIds.put(R.id.rcy_notice, 6);
        sViewsWithIds.put(R.id.lay_product, 7);
        sViewsWithIds.put(R.id.v_Timer, 8);
        sViewsWithIds.put(R.id.txt_product_unit1, 9);
        sViewsWithIds.put(R.id.txt_product_price1, 10);
        sViewsWithIds.put(R.id.txt_product_original_price1, 11);
        sViewsWithIds.put(R.id.txt_product_artificial1, 12);
        sViewsWithIds.put(R.id.txt_product_due1, 13);
        sViewsWithIds.put(R.id.rcy_product, 14);
        sViewsWithIds.put(R.id.txt_product_unit2, 15);
        sViewsWithIds.put(R.id.txt_product_price2, 16);
        sViewsWithIds.put(R.id.txt_product_original_price2, 17);
        sViewsWithIds.put(R.id.txt_product_due2, 18);
        sViewsWithIds.put(R.id.txt_agreement, 19);
    }

    /**
     * Bit 0x1 means the click LiveData changed, 0x2 that a new model was set and 0x4 that
     * everything was invalidated; the constructor's call to invalidateAll replaces this all-ones
     * start value with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public VServiceOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills a 20-slot array, one slot per view passed to the superclass, before the private
        // constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private VServiceOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (Button) bindings[4]
            , (AutoRelativeLayout) bindings[0]
            , (ImageView) bindings[3]
            , (AutoRelativeLayout) bindings[1]
            , (AutoRelativeLayout) bindings[2]
            , (AutoLinearLayout) bindings[5]
            , (AutoLinearLayout) bindings[7]
            , (NoticeView) bindings[6]
            , (NoTouchRecyclerView) bindings[14]
            , (TextView) bindings[19]
            , (QTextView) bindings[12]
            , (QTextView) bindings[13]
            , (QTextView) bindings[18]
            , (TextView) bindings[11]
            , (TextView) bindings[17]
            , (TextView) bindings[10]
            , (TextView) bindings[16]
            , (TextView) bindings[9]
            , (TextView) bindings[15]
            , (CountdownView) bindings[8]
            );
        // These five views were located through their binding tags during mapping; the tags are
        // cleared once the views are held in fields.
        this.btnSubmit.setTag(null);
        this.container.setTag(null);
        this.imgAgreement.setTag(null);
        this.layItem1.setTag(null);
        this.layItem2.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings runs even before a model is set, in
        // which case the views get a null listener.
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
     * Any id other than 1 returns false, because this layout declares no other variable; a value
     * of the wrong type at id 1 fails with a ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 1 is the "model" variable
        if (1 == variableId) {
            setModel((ServiceOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable ServiceOrderViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings read model.click again, which also moves the
            // LiveData observer from the old model's LiveData to the new one.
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
     * Field id 0 means the LiveData's value itself changed, so bit 0x1 is set and true asks for a
     * rebind; any other field id is ignored.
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
            // Because the flags are cleared inside the lock, a change that lands after this
            // snapshot sets a new bit and is handled on the next pass.
            mDirtyFlags = 0;
        }
        MutableLiveData<View.OnClickListener> modelClick = null;
        View.OnClickListener modelClickGetValue = null;
        ServiceOrderViewModel model = mModel;

        // Example: setModel followed by a LiveData update gives 0x2 | 0x1 = 0x3, which passes this
        // mask once, so both changes cost a single read of model.click.
        if ((dirtyFlags & 0x7L) != 0) {


                if (model != null) {
                    // read model.click
                    modelClick = model.getClick();
                }
                // With a null model this passes null, which drops the observer from any LiveData
                // registered before.
                updateLiveDataRegistration(0, modelClick);


                if (modelClick != null) {
                    // read model.click.getValue()
                    modelClickGetValue = modelClick.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // All four views share the same listener, so any view-specific behaviour has to come
            // from the View it receives; a null value clears click handling on each view.
            this.btnSubmit.setOnClickListener(modelClickGetValue);
            this.imgAgreement.setOnClickListener(modelClickGetValue);
            this.layItem1.setOnClickListener(modelClickGetValue);
            this.layItem2.setOnClickListener(modelClickGetValue);
        }
    }
}
