/*
 * Concrete binding for f_backup_wechat_msg, a layout with no variables or expressions. The
 * constructor fills a two-slot array from the inflated views, stores them in the parent's fields
 * and queues a first pass. executeBindings then only resets the dirty flags, and
 * hasPendingBindings reports whether that pass is still due.
 */
package com.alterel.ex.wxrec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alterel.ex.wxrec.R;

public class FBackupWechatMsgBindingImpl extends FBackupWechatMsgBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 belongs to the root, which is found by its tag, so rcy_list takes slot 1.
        sViewsWithIds.put(R.id.rcy_list, 1);
    }

    private long mDirtyFlags = -1L;

    public FBackupWechatMsgBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots are needed: one for the root and one for rcy_list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FBackupWechatMsgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match sViewsWithIds: 0 is the root FrameLayout and 1 is the list.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            , (RecyclerView) bindings[1]
            );
        // Drops the tag that was used to find the root during mapping.
        this.layout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single flag bit covers this layout, since there is nothing else to invalidate.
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
    public boolean setVariable(int variableId, Object variable)  {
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
            mDirtyFlags = 0;
        }
    }
}
