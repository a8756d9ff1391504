/*
 * Concrete binding for the image-detail layout that only locates views and applies no data.
 * mapBindings fills a ten-slot array, and the private constructor casts each slot to the parameter
 * VImageDetailBinding expects. executeBindings clears the single dirty bit without further work.
 */
package com.alterel.ex.wxrec.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alterel.ex.wxrec.R;

public class VImageDetailBindingImpl extends VImageDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers follow this table, not the parent constructor's parameter order; slot 0 is
        // the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout, 1);
        sViewsWithIds.put(R.id.txt_date, 2);
        sViewsWithIds.put(R.id.txt_size, 3);
        sViewsWithIds.put(R.id.txt_display, 4);
        sViewsWithIds.put(R.id.img_thumb, 5);
        sViewsWithIds.put(R.id.img_lock, 6);
        sViewsWithIds.put(R.id.btn_recovery, 7);
        sViewsWithIds.put(R.id.btn_recovered, 8);
        sViewsWithIds.put(R.id.btn_smash, 9);
    }

    private long mDirtyFlags = -1L;
    public VImageDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private VImageDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, the first parameter, btnRecovered, takes bindings[8], which this table
        // gives to R.id.btn_recovered. The second, btnRecovery, takes bindings[7] from
        // R.id.btn_recovery. Reordering only one side would silently swap the two buttons.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[9]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (com.luck.picture.lib.photoview.PhotoView) bindings[5]
            , (com.hy.frame.widget.AutoRelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // The root container is slot 0 and the only view whose tag is reset here; the others were
        // found by id.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough to make hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x1L;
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
        // There is no variable to hold, so the value is dropped and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the lock is the whole bind, since no expression reads model data.
            mDirtyFlags = 0;
        }
    }
}
