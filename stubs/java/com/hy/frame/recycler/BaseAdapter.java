// Stand-in for the app's base framework com.hy.frame, written from the app's calls.
package com.hy.frame.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.adapter.IAdapterLongListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over the caller's own list (kept, not copied; null becomes a new empty list). Items use
 * getItemLayoutId(), holders come from getItemHolder(view), bindItemData binds them.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseHolder> {
    private final Context context;
    private final IAdapterListener<T> listener;
    private List<T> datas;

    public BaseAdapter(Context context) {
        this(context, null, null);
    }

    public BaseAdapter(Context context, List<T> datas, IAdapterListener<T> listener) {
        this.context = context;
        this.datas = datas != null ? datas : new ArrayList<>();
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getDatas() {
        return datas;
    }

    public int getDataCount() {
        return datas.size();
    }

    /** The item at position, or null when position is out of range. */
    public T getDataItem(int position) {
        return position >= 0 && position < datas.size() ? datas.get(position) : null;
    }

    /** Redraws every item. */
    public void refresh() {
        notifyDataSetChanged();
    }

    /** Shows the given list (kept as is; null becomes empty). */
    public void refresh(List<T> datas) {
        this.datas = datas != null ? datas : new ArrayList<>();
        notifyDataSetChanged();
    }

    public abstract int getItemLayoutId();

    public abstract void bindItemData(BaseHolder holder, int position);

    /** The holder for an inflated item view; keeps the layout's own width and height. */
    protected BaseHolder getItemHolder(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        return lp != null ? new BaseHolder(v, lp.width, lp.height)
                : new BaseHolder(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
        return getItemHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        bindItemData(holder, position);
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }

    /** A click on v calls the listener's onClick(v, item at the holder's position, position). */
    protected void setOnClickListener(BaseHolder holder, View v) {
        if (v == null) return;
        v.setOnClickListener(view -> {
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION || listener == null) return;
            listener.onClick(view, getDataItem(position), position);
        });
    }

    /** A long click on v calls onViewLongClick when the listener is an IAdapterLongListener. */
    protected void setOnLongClickListener(BaseHolder holder, View v) {
        if (v == null) return;
        v.setOnLongClickListener(view -> {
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION || !(listener instanceof IAdapterLongListener)) return false;
            ((IAdapterLongListener<T>) listener).onViewLongClick(view, getDataItem(position), position);
            return true;
        });
    }
}
