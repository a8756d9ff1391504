// Stand-in for the app's base framework com.hy.frame, written from the app's calls.
package com.hy.frame.adapter;

import android.view.View;

/** Item click callback of BaseAdapter. */
public interface IAdapterListener<T> {
    void onClick(View v, T item, int position);
}
