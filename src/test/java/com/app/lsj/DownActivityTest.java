/*
 * Checks that DownActivity is registered with Aria's proxy for download events. It then follows a
 * download from BrowserActivity's WebView, through the confirmation dialog, into DownActivity's
 * list, and clears that list. A Feed server supplies a real address for the file and is stopped in
 * the finally block.
 */
package com.app.lsj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.common.ProxyHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownActivityTest {

    @Test
    public void theDownloadScreenIsRegisteredForAriasDownloadEvents() {
        // setup runs the whole creation path, so any registration made while the screen is created
        // has happened before the check.
        Robolectric.buildActivity(DownActivity.class).setup();
        // Aria hands download events to a screen only through its listener proxy class.
        assertTrue(ProxyHelper.getInstance().checkProxyType(DownActivity.class).contains(ProxyHelper.PROXY_TYPE_DOWNLOAD));
    }

    @Test
    public void aConfirmedDownloadInTheBrowserIsListedUntilTheListIsCleared() throws Exception {
        // Only /app.apk is served; /page would get a 404, but the test checks only that the
        // WebView was told to load it.
        HttpServer server = Feed.serve(Collections.singletonMap("/app.apk", "apk"), new ArrayList<>());
        try {
            String page = Feed.address(server) + "/page";
            BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                    new Intent().putExtra("", page)).setup().get();
            WebView web = browser.mAgentWeb.getWebCreator().getWebView();
            assertEquals(page, shadowOf(web).getLastLoadedUrl());

            String file = Feed.address(server) + "/app.apk";
            // Under Robolectric the WebView fetches nothing, so the download listener is called
            // directly. It gets the file's address, the APK MIME type and a length of 3, which
            // matches the three bytes of "apk".
            shadowOf(web).getDownloadListener().onDownloadStart(file, "", "", "application/vnd.android.package-archive", 3);
            Start.idle(Duration.ofMillis(100));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Confirming must start DownActivity, and that Intent is reused to build the screen so
            // the download it carries reaches the list.
            Intent started = shadowOf(browser).getNextStartedActivity();
            assertEquals(DownActivity.class.getName(), started.getComponent().getClassName());

            DownActivity downloads = Robolectric.buildActivity(DownActivity.class, started).setup().get();
            // The half second of idling lets the list load before the private mData field is read
            // by reflection.
            Start.idle(Duration.ofMillis(500));
            List<AbsEntity> listed = ReflectionHelpers.getField(downloads, "mData");
            assertEquals(1, listed.size());
            // The single entity's key is the file's address, so the confirmed download is the one
            // listed.
            assertEquals(file, listed.get(0).getKey());
            assertEquals(1, downloads.binding.rv.getAdapter().getItemCount());

            // The clear panel's first option reads as the hidden label "" that its handler asks for.
            downloads.binding.switchRv.getChildAt(0).performClick();
            assertEquals(0, downloads.binding.rv.getAdapter().getItemCount());
        } finally {
            // stop(0) closes the server at once, and because it sits in finally, a failed
            // assertion does not leave the port bound.
            server.stop(0);
        }
    }
}
