/*
 * Lists FirstActivity's static task entries in two rounded cards. Tapping an entry asks the system
 * to open the entry's link in whatever app handles it. The back button behaves like the system
 * back.
 */
package com.app.lsj;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.app.lsj.adapter.TaskAdapter;
import com.app.lsj.base.BaseActivity;
import com.app.lsj.databinding.ActivityTaskBinding;

import java.util.HashMap;

import app.listener.ItemClickCallback;
import app.listener.MenuClickListener;
import apputils.StringUtils;

/** The tasks of the configuration; a card opens its task's link. */
public class TaskActivity extends BaseActivity<ActivityTaskBinding> {

    @Override
    public void initActivity(Bundle savedInstanceState) {
        binding.back.setOnClickListener(new MenuClickListener(2, this));
        // The first card rounds only its top corners (18dp); the second rounds all four corners
        // (24dp).
        StringUtils.setCorners(context, binding.cardOne, 18, 18, 0, 0);
        StringUtils.setCorners(context, binding.cardTwo, 24, 24, 24, 24);
        // FirstActivity.task must already be loaded when this screen opens.
        TaskAdapter adapter = new TaskAdapter(FirstActivity.task);
        adapter.setOnItemClickListener(new ItemClickCallback(1));
        binding.rv.setAdapter(adapter);
    }

    public static void onBackClick(TaskActivity activity, View view) {
        activity.onBackPressed();
    }

    public static void onCardClick(View view, HashMap<String, Object> item, int position) {
        try {
            // A missing link field becomes the text "null" instead of a null reference.
            Uri link = Uri.parse(String.valueOf(item.get(TaskAdapter.stringDecrypt("", 41))));
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, link));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
