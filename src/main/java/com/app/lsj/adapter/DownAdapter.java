/*
 * Lists download tasks in a RecyclerView and redraws one row at a time as tasks change.
 * updateState and setProgress look for the row whose key matches the incoming entity. They replace
 * the stored entity with the new one and notify only that row. onBindViewHolder then reads the
 * name, byte counts, percent and state from whatever entity is at the position.
 */
package com.app.lsj.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.lsj.databinding.ItemDownBinding;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;

import java.io.File;
import java.util.List;

import apputils.StringUtils;

/** DownActivity's download tasks: name, state, size and progress of each. */
public class DownAdapter extends RecyclerView.Adapter<DownAdapter.Holder> {

    /**
     * The caller's list is kept as given, not copied. Rows added or removed elsewhere need their
     * own notify call, while updateState replaces items in place.
     */
    private final List<AbsEntity> data;

    public DownAdapter(List<AbsEntity> data) {
        this.data = data;
    }

    /** Shows the task's new state. */
    public void updateState(AbsEntity entity) {
        // Entities whose key is not in the list are ignored, so a task must already be in data
        // before its updates show.
        int position = indexOf(entity);
        if (position >= 0) {
            data.set(position, entity);
            notifyItemChanged(position);
        }
    }

    /** Shows the task's progress. */
    public void setProgress(AbsEntity entity) {
        updateState(entity);
    }

    /**
     * Linear search by key where the first match wins, and -1 means absent. If two rows share a
     * key, only the first is ever updated.
     */
    private int indexOf(AbsEntity entity) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getKey().equals(entity.getKey())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(ItemDownBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AbsEntity entity = data.get(position);
        // Download tasks show the last path segment of their file, so /sdcard/a/b.mp3 shows as
        // b.mp3. Other entity types fall back to their key.
        holder.binding.name.setText(entity instanceof DownloadEntity
                ? new File(((DownloadEntity) entity).getFilePath()).getName() : entity.getKey());
        holder.binding.size.setText(StringUtils.formatSize(entity.getCurrentProgress()) + " / " + StringUtils.formatSize(entity.getFileSize()));
        holder.binding.progress.setProgress(entity.getPercent());
        // The state is shown as its raw integer code.
        holder.binding.state.setText(String.valueOf(entity.getState()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ItemDownBinding binding;

        Holder(ItemDownBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
