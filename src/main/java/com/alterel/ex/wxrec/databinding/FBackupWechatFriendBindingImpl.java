/*
 * Concrete binding for f_backup_wechat_friend, a layout with no variables or binding expressions.
 * The constructor maps the inflated views into a four-slot array, hands them to the parent's
 * fields, then queues a first binding pass. The dirty-flag methods track that pass, and running it
 * only clears the flags.
 */
package com.alterel.ex.wxrec.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alterel.ex.wxrec.R;
import com.hy.frame.widget.AutoRelativeLayout;
import com.hy.frame.widget.QEditText;

public class FBackupWechatFriendBindingImpl extends FBackupWechatFriendBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array. Slot 0 is kept for the root, which is found by
     * its layout tag, so the ids start at 1.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_search, 1);
        sViewsWithIds.put(R.id.img_clear, 2);
        sViewsWithIds.put(R.id.rcy_list, 3);
    }

    /**
     * The value -1L marks every bit dirty until invalidateAll narrows it to the single bit this
     * layout uses.
     */
    private long mDirtyFlags = -1L;

    public FBackupWechatFriendBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 4 is the number of slots: the root plus the three id views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FBackupWechatFriendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match sViewsWithIds: slot 1 is edit_search, 2 is img_clear, 3 is rcy_list
        // and 0 is the root layout. A renumbered id would cast the wrong view.
        super(bindingComponent, root, 0
            , (QEditText) bindings[1]
            , (AppCompatImageView) bindings[2]
            , (AutoRelativeLayout) bindings[0]
            , (RecyclerView) bindings[3]
            );
        // Clears the tag that mapBindings used to recognise the root, leaving the view's tag free
        // for other use.
        this.layout.setTag(null);
        // Links the root view back to this binding so the binding can be looked up from the view
        // later.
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
            // No expression writes any view, so a pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
}
