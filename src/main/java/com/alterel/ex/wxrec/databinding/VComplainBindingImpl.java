/*
 * Concrete binding for v_complain. mapBindings walks the root once, using a static table of
 * thirteen ids, and places each view in a numbered slot. The private constructor then casts every
 * slot into the parent's fields, clears the container tag, tags the root and marks the binding
 * dirty. No variables or observed fields exist, so setVariable and onFieldChange change nothing
 * and executeBindings only resets the dirty word.
 */
package com.alterel.ex.wxrec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alterel.ex.wxrec.R;
import com.alterel.widget.ProgressTextView;
import com.hy.frame.widget.AutoFrameLayout;
import com.hy.frame.widget.AutoLinearLayout;

public class VComplainBindingImpl extends VComplainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 13 follow this table. For example, R.id.btn_close is 13 and R.id.btn_submit
        // is 11, and both feed Button fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout, 1);
        sViewsWithIds.put(R.id.lay_box1, 2);
        sViewsWithIds.put(R.id.rcy_list, 3);
        sViewsWithIds.put(R.id.lay_box2, 4);
        sViewsWithIds.put(R.id.txt_complain_title, 5);
        sViewsWithIds.put(R.id.edit_contact, 6);
        sViewsWithIds.put(R.id.edit_content, 7);
        sViewsWithIds.put(R.id.txt_content_size, 8);
        sViewsWithIds.put(R.id.txt_screenshot_title, 9);
        sViewsWithIds.put(R.id.rcy_album, 10);
        sViewsWithIds.put(R.id.btn_submit, 11);
        sViewsWithIds.put(R.id.lay_box3, 12);
        sViewsWithIds.put(R.id.btn_close, 13);
    }

    public VComplainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the slot count: thirteen ids plus slot 0, which is not in the table and becomes
        // container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private VComplainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so slots are read out of sequence:
        // btnClose takes bindings[13] first, rcyAlbum takes 10 and rcyList takes 3. Swapping the
        // two RecyclerView indices would still compile but would bind each field to the other
        // list.
        super(bindingComponent, root, 0
            , (Button) bindings[13]
            , (Button) bindings[11]
            , (LinearLayout) bindings[0]
            , (EditText) bindings[6]
            , (EditText) bindings[7]
            , (AutoFrameLayout) bindings[2]
            , (AutoLinearLayout) bindings[4]
            , (AutoLinearLayout) bindings[12]
            , (FrameLayout) bindings[1]
            , (RecyclerView) bindings[10]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[5]
            , (ProgressTextView) bindings[8]
            , (TextView) bindings[9]
            );
        // The root keeps no tag of its own before setRootTag marks it as belonging to this
        // binding.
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
