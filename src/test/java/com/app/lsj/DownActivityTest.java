package com.app.lsj;

import static org.junit.Assert.assertTrue;

import com.arialyy.aria.core.common.ProxyHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownActivityTest {

    @Test
    public void theDownloadScreenIsRegisteredForAriasDownloadEvents() {
        Robolectric.buildActivity(DownActivity.class).setup();
        // Aria hands download events to a screen only through its listener proxy class.
        assertTrue(ProxyHelper.getInstance().checkProxyType(DownActivity.class).contains(ProxyHelper.PROXY_TYPE_DOWNLOAD));
    }
}
