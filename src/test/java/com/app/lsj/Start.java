/*
 * Drives the app through Robolectric's paused main looper, saving a picture and the visible texts
 * of every screen reached. start calls launcher, runSplash, show and idle in that order. runSplash
 * must return the intent the splash fired before MainActivity can be built from it. Every step
 * advances the main looper, so posted work and animations run before anything is drawn. idle is
 * public because the other tests in this package and in the fragment package use it to let time
 * pass.
 */
package com.app.lsj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric, the app's host here: the launcher activity FirstActivity runs
 * its splash into MainActivity, whose four tabs are shown in turn. Each screen reached is written
 * to target/screen-*.png and its visible texts are printed. Run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = BlankColorShadow.class)
public class Start {

    @Test
    public void start() throws Exception {
        // setup takes the activity through create, start, resume and visible, so the splash begins
        // its work here.
        Activity first = Robolectric.buildActivity(FirstActivity.class, launcher()).setup().get();
        // The splash runs first, so the FirstActivity picture is taken after its dialogs and work
        // have finished.
        Intent next = runSplash(first);
        show("FirstActivity", first);
        // MainActivity is built from the very intent the splash started, so any extras it carried
        // reach MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        BottomNavigationView nav = main.binding.nav;
        // Tabs are chosen by menu index, so a four-item menu gives four pictures, each named after
        // its item's title.
        for (int tab = 0; tab < nav.getMenu().size(); tab++) {
            nav.setSelectedItemId(nav.getMenu().getItem(tab).getItemId());
            // One second of looper time lets the tab switch and the work it posts settle before
            // drawing.
            idle(Duration.ofSeconds(1));
            show("MainActivity-" + nav.getMenu().getItem(tab).getTitle(), main);
        }
    }

    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /** Lets the splash run, choosing the offered address in each dialog, until it starts MainActivity. */
    static Intent runSplash(Activity first) throws InterruptedException {
        // 400 rounds of 25 ms of real sleep and 100 ms of looper time give the splash about 10 s
        // of real time and 40 s of simulated time before the test fails.
        for (int i = 0; i < 400; i++) {
            // getNextStartedActivity removes the intent it returns, so the intent is handed back
            // at once rather than read a second time.
            Intent started = shadowOf(first).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a showing AlertDialog that has a list is answered, by pressing its positive
            // button; other dialogs are left alone.
            if (dialog instanceof AlertDialog && dialog.isShowing() && ((AlertDialog) dialog).getListView() != null) {
                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
            // The real sleep gives background threads time to finish work that advancing the
            // looper alone cannot move on.
            Thread.sleep(25);
            idle(Duration.ofMillis(100));
        }
        throw new AssertionError("the splash did not reach MainActivity");
    }

    public static void idle(Duration time) {
        // idleFor moves the main looper's clock forward and runs every task that falls due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Writes the screen to target/screen-NAME.png and prints its visible texts. */
    static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out: createBitmap throws on a width or height of
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target folder does not exist.
        File file = new File("target", "screen-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println(name + " (" + file + "): " + texts);
    }

    static void collectTexts(View view, List<String> texts) {
        // isShown is false when the view or any of its ancestors is hidden, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped; buttons and edit fields are collected too, since they extend
        // TextView.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
