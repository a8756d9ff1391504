// Stand-in for the app's base framework com.hy.frame, written from the app's calls.
package com.hy.frame.adapter;

import android.view.View;

/** Click and long-click callback; a plain click arrives at onViewClick. */
public interface IAdapterLongListener<T> extends IAdapterListener<T> {
    void onViewClick(View v, T item, int position);

    void onViewLongClick(View v, T item, int position);

    @Override
    default void onClick(View v, T item, int position) {
        onViewClick(v, item, position);
    }
}
