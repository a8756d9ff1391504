/*
 * Concrete binding for v_backup_wechat_detail. The public constructor lets mapBindings fill a
 * five-slot array from a static id table, and the private one casts each slot into the parent's
 * fields, clears the container tag, tags the root and requests a rebind. The layout has no
 * variables or observed fields, so executeBindings only resets the dirty word that
 * hasPendingBindings reads.
 */
package com.alterel.ex.wxrec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alterel.ex.wxrec.R;
import com.hy.frame.widget.AutoLinearLayout;
import com.hy.frame.widget.QRoundImage;
import com.hy.frame.widget.QTextView;

public class VBackupWechatDetailBindingImpl extends VBackupWechatDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_thumb, 1);
        sViewsWithIds.put(R.id.txt_title, 2);
        sViewsWithIds.put(R.id.txt_desc, 3);
        sViewsWithIds.put(R.id.btn_chat, 4);
    }

    public VBackupWechatDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: img_thumb is 1, txt_title is 2, txt_desc is 3 and btn_chat is 4. Slot 0 is
        // absent from the table and becomes container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VBackupWechatDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // btnChat, slot 4, is passed first and txtTitle, slot 2, is passed last, since arguments
        // follow the parent's parameter order. The two QTextView indices could be swapped without
        // a compile error.
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (AutoLinearLayout) bindings[0]
            , (QRoundImage) bindings[1]
            , (QTextView) bindings[3]
            , (QTextView) bindings[2]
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
