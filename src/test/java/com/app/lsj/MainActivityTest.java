package com.app.lsj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** Opens the menu sheet and clicks its entry. */
    private Intent pick(int entry) {
        main.binding.menu.performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(entry).performClick();
        Start.idle(Duration.ofMillis(500));
        assertEquals(false, sheet.isShowing());
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theMenuSheetOpensTheScreensThatNoTabOpens() {
        assertEquals(SearchActivity.class.getName(), pick(R.id.search).getComponent().getClassName());
        assertEquals(LanzouActivity.class.getName(), pick(R.id.lanzou).getComponent().getClassName());
        assertEquals(AaaActivity.class.getName(), pick(R.id.about).getComponent().getClassName());
    }

    @Test
    public void theLinkDialogStartsShortVideosWithTheLink() {
        assertEquals(null, pick(R.id.shortVideo));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.link)).setText("https://example.org/v/1");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ShortVideoActivity.class.getName(), started.getComponent().getClassName());
        // The platform index and the link share the hidden key "", so the link is what stays.
        assertEquals("https://example.org/v/1", started.getStringExtra(ShortVideoActivity.stringDecrypt("", 109)));
        assertEquals(false, dialog.isShowing());
    }
}
