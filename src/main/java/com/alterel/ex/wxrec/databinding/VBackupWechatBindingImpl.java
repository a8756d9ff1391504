/*
 * Concrete binding for v_backup_wechat. The public constructor collects the views into a slot
 * array through a static id table, and the private one casts each slot into the parent's fields,
 * tags the root and marks the binding dirty. The layout has no variables or observed fields, so
 * setVariable and onFieldChange change nothing and executeBindings only clears the dirty word.
 */
package com.alterel.ex.wxrec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alterel.ex.wxrec.R;
import com.alterel.widget.BottomNavigationView;
import com.hy.frame.widget.AutoFrameLayout;
import com.hy.frame.widget.AutoLinearLayout;

public class VBackupWechatBindingImpl extends VBackupWechatBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout, 1);
        sViewsWithIds.put(R.id.lay_fragment, 2);
        sViewsWithIds.put(R.id.v_nav, 3);
    }

    public VBackupWechatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots in all. Slots 1 to 3 come from sViewsWithIds: R.id.v_nav, for example, fills
        // bindings[3] and becomes vNav. Slot 0 is not in the table and becomes container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private VBackupWechatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. For example, layout is
        // slot 1 but is passed third, so adding an id means updating both the table and this call.
        super(bindingComponent, root, 0
            , (AutoLinearLayout) bindings[0]
            , (FrameLayout) bindings[2]
            , (AutoFrameLayout) bindings[1]
            , (BottomNavigationView) bindings[3]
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
