/*
 * Concrete binding for v_about, whose one expression writes the version text. The constructor
 * collects six views, hands them to the parent, clears their lookup tags and queues a first pass.
 * executeBindings takes the dirty flags under the lock and sets txtAppVersion when the single bit
 * is set.
 */
package com.alterel.ex.wxrec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.alterel.ex.wxrec.R;
import com.hy.frame.widget.AutoRelativeLayout;

public class VAboutBindingImpl extends VAboutBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_logo, 2);
        sViewsWithIds.put(R.id.txt_app_name, 3);
        sViewsWithIds.put(R.id.txt_copyright, 4);
        // txt_app_version is absent here because it is found through its binding tag and lands in
        // slot 1; slot 0 is the root container.
        sViewsWithIds.put(R.id.txt_agreement, 5);
    }

    private long mDirtyFlags = -1L;

    public VAboutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private VAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: container 0, imgLogo 2,
        // txtAgreement 5, txtAppName 3, txtAppVersion 1, txtCopyright 4.
        super(bindingComponent, root, 0
            , (AutoRelativeLayout) bindings[0]
            , (ImageView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            );
        this.container.setTag(null);
        // Both views carried tags that mapBindings used to find them, so the tags are cleared once
        // mapping is done.
        this.txtAppVersion.setTag(null);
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means an invalidateAll that arrives
            // during the update sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After construction the flags are 0x1, so the first pass writes the version. A later pass
        // with no new invalidateAll sees 0 and skips the write.
        if ((dirtyFlags & 0x1L) != 0) {
            TextViewBindingAdapter.setText(this.txtAppVersion, "v1.0.0");
        }
    }
}
