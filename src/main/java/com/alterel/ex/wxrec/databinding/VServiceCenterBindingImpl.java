/*
 * Concrete binding for v_service_center that puts one shared click listener from the model onto
 * the submit button and the three contact rows. setModel stores the model and sets flag 0x2,
 * invalidateAll sets 0x4, and a change in the model's click LiveData sets 0x1 through
 * onFieldChange. executeBindings then reads model.getClick(), registers it for observation as
 * local field 0 and applies its current value. With a null model or a null click, the registration
 * is cleared and all four views get a null listener.
 */
package com.alterel.ex.wxrec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.alterel.ex.wxrec.R;
import com.alterel.ex.wxrec.vm.ServiceCenterViewModel;
import com.hy.frame.widget.AutoFrameLayout;
import com.hy.frame.widget.AutoRelativeLayout;
import com.hy.frame.widget.QTextView;

public class VServiceCenterBindingImpl extends VServiceCenterBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 0 to 4 (the container, the three rows and the button) are not in this table. The nine
    // text views found by id take slots 5 to 13.
    sViewsWithIds.put(R.id.txt_contact_title1, 5);
    sViewsWithIds.put(R.id.txt_contact_way1, 6);
    sViewsWithIds.put(R.id.txt_contact_desc1, 7);
    sViewsWithIds.put(R.id.txt_contact_title2, 8);
    sViewsWithIds.put(R.id.txt_contact_way2, 9);
    sViewsWithIds.put(R.id.txt_contact_desc2, 10);
    sViewsWithIds.put(R.id.txt_contact_title3, 11);
    sViewsWithIds.put(R.id.txt_contact_way3, 12);
    sViewsWithIds.put(R.id.txt_contact_desc3, 13);
  }

  public VServiceCenterBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private VServiceCenterBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 reserves the single observed field, the model's click LiveData,
    // which executeBindings registers as field 0.
    super(bindingComponent, root, 1
        , (Button) bindings[4]
        , (AutoFrameLayout) bindings[0]
        , (AutoRelativeLayout) bindings[1]
        , (AutoRelativeLayout) bindings[2]
        , (AutoRelativeLayout) bindings[3]
        , (TextView) bindings[7]
        , (TextView) bindings[10]
        , (TextView) bindings[13]
        , (QTextView) bindings[5]
        , (QTextView) bindings[8]
        , (QTextView) bindings[11]
        , (TextView) bindings[6]
        , (TextView) bindings[9]
        , (TextView) bindings[12]
    );
    this.btnSubmit.setTag(null);
    this.container.setTag(null);
    this.layContact1.setTag(null);
    this.layContact2.setTag(null);
    this.layContact3.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Flag 0x4 forces a full pass. Assigning instead of OR-ing also replaces the all-ones
      // initial value.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // variable id 1 is the "model" variable
    if (1 == variableId) {
      setModel((ServiceCenterViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable ServiceCenterViewModel Model) {
    this.mModel = Model;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    // Id 1 is the model variable, so property-change callbacks on this binding learn that the
    // model was replaced.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeModelClick((MutableLiveData<android.view.View.OnClickListener>) object,
            fieldId);
    }
    return false;
  }

  private boolean onChangeModelClick(MutableLiveData<android.view.View.OnClickListener> ModelClick,
      int fieldId) {
    // LiveData changes arrive as fieldId 0. Returning true makes ViewDataBinding request a rebind,
    // which runs with flag 0x1.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    android.view.View.OnClickListener modelClickGetValue = null;
    synchronized (this) {
      // Copying and clearing the flags under the lock lets a change that arrives during this pass
      // set fresh flags for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.alterel.ex.wxrec.vm.ServiceCenterViewModel model = mModel;
    androidx.lifecycle.MutableLiveData<android.view.View.OnClickListener> modelClick = null;

    // Any of the three flags means the listener may have changed. For example, after setModel only
    // 0x2 is set, and 0x2 & 0x7 is nonzero.
    if ((dirtyFlags & 0x7L) != 0) {


      if (model != null) {
        // read model.click
        modelClick = model.getClick();
      }
      // Called even when modelClick is null, so the observer on an earlier model's LiveData is
      // dropped when the model changes or becomes null.
      updateLiveDataRegistration(0, modelClick);

      if (modelClick != null) {
        // read model.click.getValue()
        modelClickGetValue = modelClick.getValue();
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      this.btnSubmit.setOnClickListener(modelClickGetValue);
      this.layContact1.setOnClickListener(modelClickGetValue);
      this.layContact2.setOnClickListener(modelClickGetValue);
      this.layContact3.setOnClickListener(modelClickGetValue);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): model.click
      flag 1 (0x2L): model
      flag 2 (0x4L): null
  flag mapping end*/
}
