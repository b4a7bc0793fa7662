/*
 * Main screen: a four-tab pager driven by the bottom navigation, plus a bottom-sheet menu that
 * opens the screens no tab opens. The static handlers take the activity, sheet or dialog as
 * arguments rather than using this. The two link entries share showLinkDialog, which lists
 * platform names from FirstActivity's static configuration. Its open button carries the target
 * screen class and the extra key as a tag, and onDialogButtonClick reads them back.
 */
package com.app.lsj;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.app.lsj.adapter.ViewPager2Adapter;
import com.app.lsj.base.BaseActivity;
import com.app.lsj.databinding.ActivityMainBinding;
import com.app.lsj.databinding.DialogLinkBinding;
import com.app.lsj.databinding.DialogMenuBinding;
import com.app.lsj.fragment.FourFragment;
import com.app.lsj.fragment.OneFragment;
import com.app.lsj.fragment.ThreeFragment;
import com.app.lsj.fragment.TwoFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.listener.ActivityClickListener;
import app.listener.DialogClickListener;
import app.listener.DownloadClickListener;
import app.listener.LanzouClickListener;
import app.listener.MenuClickListener;
import app.listener.SniffAudioListener;
import app.listener.SnackbarClickListener;
import app.listener.ViewClickRouter;

/**
 * The main screen: the four tabs under a bottom navigation bar, and a menu sheet that opens the
 * screens that no tab opens: search, short videos and pictures from a link, the cloud disk
 * folders and the about screen.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> {

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // The list order fixes the pager positions 0 to 3, which onNavigationItemSelected relies
        // on.
        List<Fragment> fragments = Arrays.asList(new OneFragment(), new TwoFragment(), new ThreeFragment(), new FourFragment());
        binding.viewpager.setAdapter(new ViewPager2Adapter(this, fragments));
        // Swiping is turned off, so tabs change only through the navigation bar.
        binding.viewpager.setUserInputEnabled(false);
        binding.nav.setOnItemSelectedListener(new SniffAudioListener(this));
        binding.menu.setOnClickListener(new DownloadClickListener(2, this));
    }

    /** Shows the tab of the navigation item, which the menu orders 0 to 3. */
    public static boolean onNavigationItemSelected(MainActivity activity, MenuItem item) {
        // false skips the scroll animation. For example, an item with order 2 shows ThreeFragment.
        activity.binding.viewpager.setCurrentItem(item.getOrder(), false);
        // Returning true marks the tapped item as selected.
        return true;
    }

    /** Opens the menu sheet. */
    public static void onMenuClick(MainActivity activity, View view) {
        DialogMenuBinding menu = DialogMenuBinding.inflate(activity.getLayoutInflater());
        // A new binding and sheet are made on every click, so nothing carries over between
        // openings.
        BottomSheetDialog sheet = new BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
        sheet.setContentView(menu.getRoot());
        menu.search.setOnClickListener(new MenuClickListener(0, sheet));
        menu.shortVideo.setOnClickListener(new DialogClickListener(activity, sheet, 1));
        menu.atlas.setOnClickListener(new SnackbarClickListener(1, activity, sheet));
        menu.lanzou.setOnClickListener(new LanzouClickListener(1, sheet));
        menu.about.setOnClickListener(new ViewClickRouter(2, sheet));
        // Each entry's listener receives the sheet so its handler can close the sheet before
        // acting.
        sheet.show();
    }

    /** Menu sheet: search. */
    public static void onMenuSheetClick(BottomSheetDialog sheet, View view) {
        // The sheet is closed before the new screen starts, and the same order is used in every
        // sheet handler.
        sheet.dismiss();
        sheet.getContext().startActivity(new Intent(sheet.getContext(), SearchActivity.class));
    }

    /** Menu sheet: the cloud disk folders. */
    public static void handleSheetClick(BottomSheetDialog sheet, View view) {
        sheet.dismiss();
        sheet.getContext().startActivity(new Intent(sheet.getContext(), LanzouActivity.class));
    }

    /** Menu sheet: about. */
    public static void handleSheetAction(BottomSheetDialog sheet, View view) {
        sheet.dismiss();
        sheet.getContext().startActivity(new Intent(sheet.getContext(), AaaActivity.class));
    }

    /** Menu sheet: short videos from a link, on a platform of the configuration. */
    public static void onSheetActionClick(MainActivity activity, BottomSheetDialog sheet, View view) {
        sheet.dismiss();
        // FirstActivity.shortvideo_api must already be loaded, because showLinkDialog iterates it
        // without a null check.
        activity.showLinkDialog(ShortVideoActivity.class, FirstActivity.shortvideo_api, ShortVideoActivity.stringDecrypt("", 109));
    }

    /** Menu sheet: pictures from a link, on a platform of the configuration. */
    public static void handleDialogClick(MainActivity activity, BottomSheetDialog sheet, View view) {
        sheet.dismiss();
        // Same flow as the short-video entry, with the atlas screen, FirstActivity.atlas_api and
        // AtlasActivity's decoded key.
        activity.showLinkDialog(AtlasActivity.class, FirstActivity.atlas_api, AtlasActivity.stringDecrypt("", 12));
    }

    /** The link dialog's open button: starts its screen with the chosen platform's index and the link. */
    public static void onDialogButtonClick(AlertDialog dialog, View view) {
        // The tag was set in showLinkDialog as {screen class, extra key}, and these casts rely on
        // that order.
        Object[] target = (Object[]) view.getTag();
        Spinner platform = dialog.findViewById(R.id.platform);
        EditText link = dialog.findViewById(R.id.link);
        dialog.dismiss();
        Intent intent = new Intent(dialog.getContext(), (Class<?>) target[0]);
        // The spinner's names were added in the order of apis, so this index points at the same
        // platform in that list.
        intent.putExtra((String) target[1], platform.getSelectedItemPosition());
        intent.putExtra((String) target[1], String.valueOf(link.getText()));
        dialog.getContext().startActivity(intent);
    }

    /** Asks for a link and a platform, named by key in each platform of apis, for the screen. */
    private void showLinkDialog(Class<?> screen, ArrayList<HashMap<String, Object>> apis, String key) {
        DialogLinkBinding link = DialogLinkBinding.inflate(getLayoutInflater());
        List<String> names = new ArrayList<>();
        for (HashMap<String, Object> api : apis) {
            // String.valueOf turns a missing name into the text "null", so each platform still
            // gets exactly one entry and the indexes stay aligned.
            names.add(String.valueOf(api.get(key)));
        }
        link.platform.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        // The buttons get null listeners here; the open button's real listener is set after show,
        // and that listener replaces the automatic close.
        AlertDialog dialog = new MaterialAlertDialogBuilder(this).setView(link.getRoot())
                .setPositiveButton(R.string.open, null).setNegativeButton(R.string.cancel, null).create();
        // The buttons exist only after the dialog is shown, so the tag and listener are attached
        // in the show listener.
        dialog.setOnShowListener(shown -> {
            Button open = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            open.setTag(new Object[]{screen, key});
            open.setOnClickListener(new ActivityClickListener(3, dialog));
        });
        dialog.show();
    }
}
