package com.alterel.ex.wxrec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.alterel.ex.wxrec.R;

/**
 * Binding for R.layout.v_album_preview: the root LinearLayout and the ViewPager2 of previews.
 */
public abstract class VAlbumPreviewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ViewPager2 vPager;

  protected VAlbumPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, ViewPager2 vPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.vPager = vPager;
  }

  @NonNull
  public static VAlbumPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<VAlbumPreviewBinding>inflateInternal(inflater, R.layout.v_album_preview, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static VAlbumPreviewBinding bind(@NonNull View view) {
    return (VAlbumPreviewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.v_album_preview);
  }
}
