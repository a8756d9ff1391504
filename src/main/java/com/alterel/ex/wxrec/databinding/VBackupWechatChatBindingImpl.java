/*
 * Concrete binding for v_backup_wechat_chat. mapBindings walks the root once, using a static
 * id-to-slot table, and the private constructor casts each slot into the parent's fields, clears
 * the container tag, tags the root and marks everything dirty. With no variables or observed
 * fields, setVariable, onFieldChange and executeBindings never touch the views; executeBindings
 * only resets the dirty word.
 */
package com.alterel.ex.wxrec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alterel.ex.wxrec.R;
import com.hy.frame.widget.AutoLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class VBackupWechatChatBindingImpl extends VBackupWechatChatBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout, 1);
        sViewsWithIds.put(R.id.refresh, 2);
        sViewsWithIds.put(R.id.rcy_list, 3);
    }

    public VBackupWechatChatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots in all: R.id.refresh fills bindings[2] and R.id.rcy_list fills bindings[3].
        // Slot 0 is absent from the table and becomes container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private VBackupWechatChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // rcyList is slot 3 yet is passed before refresh, which is slot 2, because arguments
        // follow the parent's parameter order. Both lists of indices must change together.
        super(bindingComponent, root, 0
            , (AutoLinearLayout) bindings[0]
            , (FrameLayout) bindings[1]
            , (RecyclerView) bindings[3]
            , (SmartRefreshLayout) bindings[2]
            );
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
