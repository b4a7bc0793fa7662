/*
 * Generic RecyclerView adapter over a caller-owned ArrayList. Subclasses name a binding class per
 * view type and fill it in onBindView. This class inflates that binding through Bindings, keeps it
 * in ViewHolder and routes row clicks to one listener.
 */
package com.app.lsj.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;

/**
 * List adapter base: each row is the view binding class that onCreateView returns for its view
 * type, filled by onBindView; row clicks go to the OnItemClickListener.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.ViewHolder> {

    public Context context;
    public ArrayList<T> list;
    private OnItemClickListener onItemClickListener;

    public BaseAdapter(ArrayList<T> list) {
        this.list = list;
    }

    public abstract Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType);

    public abstract void onBindView(ViewBinding binding, T item, int position, int viewType, ArrayList<T> list);

    /**
     * By default every row gets view type 0. Override this to pick layouts by item; onCreateView
     * receives the same value.
     */
    public int getItemViewType(int position, T item) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(position, list.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context is only set once the first holder is created, so it stays null until the list is
        // laid out.
        context = parent.getContext();
        ViewBinding binding = Bindings.inflateBinding(onCreateView(parent, viewType), LayoutInflater.from(context), parent);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The holder's view type is passed along so multi-layout subclasses can cast binding to
        // the matching class.
        onBindView(holder.binding, list.get(position), position, holder.getItemViewType(), list);
        holder.itemView.setOnClickListener(view -> {
            // The position is read at click time, not at bind time, so rows shifted by later
            // inserts report their current index. NO_POSITION covers a row that is being removed.
            int at = holder.getAdapterPosition();
            if (onItemClickListener != null && at != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(view, at, list.get(at));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** Appends one item and shows its row. */
    public void addData(T item) {
        list.add(item);
        // The new row's index is the new size minus one: after adding to 4 items, the size is 5
        // and row 4 is inserted.
        notifyItemInserted(list.size() - 1);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Object item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ViewBinding binding;

        public ViewHolder(ViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
