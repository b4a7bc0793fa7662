/*
 * Lists Aria download tasks and keeps each row in step with Aria's lifecycle callbacks.
 * initActivity styles the bars and corners, then initData registers the activity with Aria, loads
 * all known tasks in reversed order into DownAdapter and builds a two-row switch panel. Each
 * annotated callback hands the task's entity to the adapter: running progress goes through
 * setProgress and the other states through updateState. The two panel rows remove all Aria tasks,
 * one of them also deleting the files, and then clear the list.
 */
package com.app.lsj;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.lsj.adapter.DownAdapter;
import com.app.lsj.adapter.SwitchListAdapter;
import com.app.lsj.base.BaseActivity;
import com.app.lsj.databinding.ActivityDownBinding;
import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.gyf.immersionbar.ImmersionBar;

import app.listener.FragmentCallbacks;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import apputils.StringUtils;

public class DownActivity extends BaseActivity<ActivityDownBinding> {

    /**
     * Created in initData after Aria registration; the download callbacks call it directly.
     */
    private DownAdapter mAdapter;
    /**
     * Rows given to mAdapter; filled once in initData and emptied by onSwitchItem.
     */
    private List<AbsEntity> mData = new ArrayList<>();

    @SuppressLint("NotifyDataSetChanged")
    private void initData() {
        // Registering lets Aria deliver the @Download-annotated methods below to this instance.
        Aria.download(context).register();
        // Keeps up to 9999 off-screen row views instead of recycling them.
        binding.rv.setItemViewCacheSize(9999);
        List<AbsEntity> allTask = Aria.download(this).getTotalTaskList();
        // Aria may return null or an empty list; both leave mData empty.
        if (null != allTask && !allTask.isEmpty()) {
            mData.addAll(allTask);
        }

        // Reverses Aria's order before the adapter is built.
        Collections.reverse(mData);


        mAdapter = new DownAdapter(mData);

        binding.rv.setLayoutManager(new LinearLayoutManager(context));
        binding.rv.setAdapter(mAdapter);


        // Two panel rows; labels[0] and labels[1] decide which removal onSwitchItem performs.
        String[] labels = new String[]{stringDecrypt("", 72), stringDecrypt("", 72)};
        String[] imgs = new String[]{stringDecrypt("", 72), stringDecrypt("", 72)};
        ArrayList<HashMap<String, Object>> dataMaps = new ArrayList<>();

        for (int i = 0; i < 2; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put(stringDecrypt("", 72), labels[i]);
            map.put(stringDecrypt("", 72), imgs[i]);
            dataMaps.add(map);
        }
        SwitchListAdapter adapter = new SwitchListAdapter(dataMaps);
        // The listener gets this activity and the same labels array used to build the rows.
        adapter.setOnItemClickListener(new FragmentCallbacks(this, labels));
        binding.switchRv.setAdapter(adapter);

        binding.switchLayout.setOnClickListener(this::hideSwitchPanelInternal);
        binding.iconCard.setOnClickListener(this::showSwitchPanelInternal);

    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.navigationBarColor(R.color.navColor);
        immersionBar.autoDarkModeEnable(true);
        immersionBar.keyboardEnable(false);
        // 33 = UI_MODE_NIGHT_YES | UI_MODE_TYPE_NORMAL
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();


        binding.back.setOnClickListener(this::onBackClick);

        StringUtils.setCorners(context, binding.cardOne, 18, 18, 0, 0);

        StringUtils.setCorners(context, binding.cardTwo, 24, 24, 24, 24);
        // initData runs last, after the cards it sits behind are styled.
        initData();
    }

    @Download.onPre
    public void onPre(DownloadTask task) {
        // State callbacks such as this one pass the task's entity to updateState so its row shows
        // the new state.
        mAdapter.updateState(task.getEntity());
    }

    @Download.onWait
    public void onWait(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    @Download.onTaskCancel
    public void taskCancel(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
        Aria.download(this).getAllNotCompleteTask();
    }

    @Download.onTaskComplete
    public void taskComplete(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    @Download.onTaskFail()
    public void taskFail(DownloadTask task) {
        // Failure callbacks may arrive without a task or entity; those are ignored instead of
        // reaching the adapter.
        if (null == task || null == task.getEntity()) return;
        mAdapter.updateState(task.getEntity());
    }

    @Download.onTaskResume()
    public void taskResume(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    @Download.onTaskRunning
    public void taskRunning(DownloadTask task) {
        // Progress ticks go through setProgress rather than updateState.
        mAdapter.setProgress(task.getEntity());
    }


    @Download.onTaskStart
    public void taskStart(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    @Download.onTaskStop
    public void taskStop(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    private void onBackClick(View view) {
        this.onBackPressed();
    }

    private void onSwitchItem(String[] labels, View view, HashMap<String, Object> value, int position) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        StringUtils.animateCards(binding.getRoot(), binding.switchCard, binding.iconCard);

        // labels[0]: removeAllTask(false) drops every Aria task but keeps the downloaded files;
        // then the list is cleared and redrawn.
        if (labels[0].equals(value.get(stringDecrypt("", 72)))) {
            Aria.download(this).removeAllTask(false);
            mData.clear();
            binding.rv.getAdapter().notifyDataSetChanged();
        }

        // labels[1]: removeAllTask(true) also deletes the downloaded files before the list is
        // cleared.
        if (labels[1].equals(value.get(stringDecrypt("", 72)))) {
            Aria.download(this).removeAllTask(true);
            mData.clear();
            binding.rv.getAdapter().notifyDataSetChanged();
        }
    }

    private void hideSwitchPanelInternal(View view) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        StringUtils.animateCards(binding.getRoot(), binding.switchCard, binding.iconCard);

    }

    private void showSwitchPanelInternal(View view) {
        binding.switchLayout.setVisibility(View.VISIBLE);
        StringUtils.animateCards(binding.getRoot(), binding.iconCard, binding.switchCard);

    }

    // 解码混淆字符串：每两个字符组成一个字节，再与密钥做链式异或
    public static String stringDecrypt(String encoded, int key) {
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int charIndex = index * 2;
                int high = "".indexOf(chars[charIndex]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[charIndex + 1]) | high);
            }
            // The decoding steps match BrowserActivity.stringDecrypt, but the constants differ:
            // with this class's key 72 the mask is 72 ^ 0x49 = 1, and the first byte is XORed with
            // 0x37.
            byte mask = (byte) (key ^ 0x49);
            byte current = (byte) (bytes[0] ^ 0x37);
            bytes[0] = current;
            for (int index = 1; index < length; index++) {
                current = (byte) (current ^ bytes[index] ^ mask);
                bytes[index] = current;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            // Failures are printed and swallowed, so callers receive the catch block's literal.
            e.printStackTrace();
            return "";
        }
    }

    // Static entry points called by the listener classes
    public static void showSwitchPanel(DownActivity activity, View view) {
        // Lets code outside the class trigger the private handler for a given activity instance.
        activity.showSwitchPanelInternal(view);
    }

    public static void hideSwitchPanel(DownActivity activity, View view) {
        activity.hideSwitchPanelInternal(view);
    }

    public static void invokeOnBackClick(DownActivity activity, View view) {
        activity.onBackClick(view);
    }

    public static void onSwitchItemClick(DownActivity activity, String[] labels, View view, HashMap<String, Object> value, int position) {
        activity.onSwitchItem(labels, view, value, position);
    }
}
