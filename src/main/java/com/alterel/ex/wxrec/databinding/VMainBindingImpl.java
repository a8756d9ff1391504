/*
 * Concrete binding for the main layout that only locates views. mapBindings walks the tree into a
 * fifteen-slot array using the id table below. The private constructor casts each slot into the
 * matching VMainBinding parameter, and executeBindings just clears the dirty bit, since nothing is
 * bound from data.
 */
package com.alterel.ex.wxrec.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alterel.ex.wxrec.R;

public class VMainBindingImpl extends VMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 14 come from ids; slot 0 is the root container.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.base_toolbar, 1);
        sViewsWithIds.put(R.id.base_cToolBar, 2);
        sViewsWithIds.put(R.id.base_vTitle, 3);
        sViewsWithIds.put(R.id.base_vRight, 4);
        sViewsWithIds.put(R.id.lay_notice, 5);
        sViewsWithIds.put(R.id.rcy_notice, 6);
        sViewsWithIds.put(R.id.txt_service, 7);
        sViewsWithIds.put(R.id.cpv_storage_progress, 8);
        sViewsWithIds.put(R.id.wpv_storage_progress, 9);
        sViewsWithIds.put(R.id.txt_storage_progress, 10);
        sViewsWithIds.put(R.id.lay_action, 11);
        sViewsWithIds.put(R.id.rcy_action, 12);
        sViewsWithIds.put(R.id.txt_storage_hint, 13);
        sViewsWithIds.put(R.id.txt_storage_surplus, 14);
    }

    private long mDirtyFlags = -1L;
    public VMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen is the root plus the fourteen ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private VMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameters follow VMainBinding's order, not slot order. For example, the first,
        // baseCToolBar, takes bindings[2] (R.id.base_cToolBar), and the second, baseToolbar, takes
        // bindings[1] (R.id.base_toolbar). A new view needs both a slot in the table and the
        // matching position here.
        super(bindingComponent, root, 0
            , (com.hy.frame.widget.AutoFrameLayout) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.hy.frame.widget.AutoRelativeLayout) bindings[0]
            , (com.alterel.widget.CircleProgressView) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (com.hy.frame.widget.AutoLinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.alterel.widget.NoticeView) bindings[6]
            , (com.hy.frame.widget.QTextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (com.alterel.widget.WaveProgressView) bindings[9]
            );
        // Only the root container's tag is reset; every other view was found by id.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit keeps hasPendingBindings true until executeBindings clears it.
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
        boolean variableSet = true;
            // There is no variable to hold, so the value is dropped and true is returned for any
            // id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the lock is the whole bind; without it hasPendingBindings would stay
            // true.
            mDirtyFlags = 0;
        }
    }
}
