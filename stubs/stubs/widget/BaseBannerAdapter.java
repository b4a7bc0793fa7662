/*
 * Stand-in for the adapter base of the banner view library, which no registry here serves (see
 * BannerView): a RecyclerView adapter over the banner's items.
 */
package stubs.widget;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final List<T> data = new ArrayList<>();

    void setData(List<T> items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    public abstract void onBind(VH holder, T item, int position);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        onBind(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
