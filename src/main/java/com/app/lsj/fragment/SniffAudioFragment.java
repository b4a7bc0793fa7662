/*
 * Shows one kind of resource found by the web sniffer and lets the user download it. The list and
 * adapter are created with the fragment, so results can be added before the view exists;
 * subclasses only swap the adapter through createAdapter. onItemClick opens a bottom sheet with
 * the link, and its download button queues the file with Aria and opens DownActivity.
 */
package com.app.lsj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;

import androidx.fragment.app.FragmentActivity;

import com.app.lsj.DownActivity;
import com.app.lsj.R;
import com.app.lsj.adapter.AudioSniffAdapter;
import com.app.lsj.base.BaseAdapter;
import com.app.lsj.base.BaseFragment;
import com.app.lsj.databinding.DialogTextBinding;
import com.app.lsj.databinding.FragmentSniffBinding;
import com.arialyy.aria.core.Aria;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;

import app.listener.ActionClickListener;
import app.listener.SniffAudioListener;
import apputils.FileUtils;

/**
 * The audio tab of the web sniffer: the sounds that the page loaded. A click shows the link in a
 * sheet that closes or downloads it. The image and video tabs work the same way.
 */
public class SniffAudioFragment extends BaseFragment<FragmentSniffBinding> {

    public final ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    /**
     * Field initializers run in order, so list already exists here. createAdapter is called during
     * construction, before any subclass fields are set, so overrides must not read them.
     */
    public final BaseAdapter<HashMap<String, Object>> adapter = createAdapter(list);

    protected BaseAdapter<HashMap<String, Object>> createAdapter(ArrayList<HashMap<String, Object>> items) {
        return new AudioSniffAdapter(items);
    }

    /** Shows one more found resource. */
    public void addImages(HashMap<String, Object> item) {
        // Appends the item and notifies its inserted row.
        adapter.addData(item);
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentSniffBinding binding, FragmentActivity activity) {
        adapter.setOnItemClickListener(new SniffAudioListener(this));
        binding.rv.setAdapter(adapter);
    }

    @Override
    public void lazyLoad() {
    }

    public static void onItemClick(SniffAudioFragment fragment, View view, HashMap map, int position) {
        // The link is the clicked row's map value under a decoded key.
        String link = String.valueOf(map.get(SniffWebFragment.SniffHandler.ResultCallback.decryptString("cd085400254b")));
        DialogTextBinding sheetBinding = DialogTextBinding.inflate(LayoutInflater.from(fragment.context));
        BottomSheetDialog sheet = new BottomSheetDialog(fragment.context, R.style.BottomSheetDialogTheme);
        sheet.setContentView(sheetBinding.getRoot());
        sheetBinding.subTitle.setText(link);
        sheetBinding.button1.setOnClickListener(new ActionClickListener(2, sheet));
        sheetBinding.button2.setText(R.string.download);
        sheetBinding.button2.setOnClickListener(v -> {
            sheet.dismiss();
            // The file is saved under the app root, in a folder named by the so string. The file
            // name is guessed from the link, so a link ending in song.mp3 is saved as song.mp3.
            Aria.download(fragment.context).load(link).ignoreCheckPermissions().ignoreFilePathOccupy()
                    .setFilePath(FileUtils.getRootPath() + "/" + fragment.getString(R.string.so) + "/" + URLUtil.guessFileName(link, null, null)).create();
            // DownActivity opens right after the task is created so the task's progress can be
            // followed there.
            fragment.startActivity(new Intent(fragment.context, DownActivity.class));
        });
        sheet.show();
    }

    /**
     * Closes the sheet and does nothing else.
     */
    public static void onSheetClick(BottomSheetDialog sheet, View view) {
        sheet.dismiss();
    }
}
