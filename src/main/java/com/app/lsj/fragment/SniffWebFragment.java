/*
 * Loads a web page for the search keywords in an AgentWeb view and collects the resources it
 * loads. SniffWebClient reports each resource URL to sniffHandler, which runs a SniffTask for it
 * on a shared cached thread pool. Results come back through ResultCallback to SniffResultTask. The
 * page address prefix and some map keys come from ResultCallback.decryptString.
 */
package com.app.lsj.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.app.lsj.R;
import com.app.lsj.base.BaseFragment;
import com.app.lsj.databinding.FragmentSniffWebBinding;
import com.just.agentweb.AgentWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.listener.SniffTask;

/**
 * The web tab of the sniffer: the page for the keywords. SniffHandler checks every resource that
 * the page loads, and SniffResultTask files pictures, videos and sounds into the other tabs.
 */
public class SniffWebFragment extends BaseFragment<FragmentSniffWebBinding> {

    public AgentWeb mAgentWeb;
    /**
     * One list per media kind, created with the fragment so they exist before the page loads
     * anything.
     */
    public final ArrayList<HashMap<String, Object>> imageList = new ArrayList<>();
    public final ArrayList<HashMap<String, Object>> videoList = new ArrayList<>();
    public final ArrayList<HashMap<String, Object>> audioList = new ArrayList<>();
    /**
     * Created with the fragment, before any view, because the web client reads it on every
     * resource load.
     */
    public final SniffHandler sniffHandler = new SniffHandler(this);
    /**
     * Appended unencoded to the address prefix; null when the no-argument constructor was used.
     */
    private final String keywords;

    public SniffWebFragment() {
        this(null);
    }

    public SniffWebFragment(String keywords) {
        this.keywords = keywords;
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentSniffWebBinding binding, FragmentActivity activity) {
        // The layout params -1, -1 are MATCH_PARENT on both sides, so the web view fills
        // binding.web.
        mAgentWeb = AgentWeb.with(activity)
                .setAgentWebParent(binding.web, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(ContextCompat.getColor(activity, R.color.webProgressColor))
                .setWebViewClient(new SniffWebClient(this))
                .createAgentWeb()
                .ready()
                .go(SniffHandler.ResultCallback.decryptString("") + keywords);
    }

    @Override
    public void lazyLoad() {
    }

    /** Checks the resources that the page loads: SniffTask asks each for its type and size. */
    public static class SniffHandler {
        /**
         * Static, so one pool serves every sniffer page. A cached pool adds threads for bursts of
         * resource loads and ends them after they sit idle.
         */
        private static final ExecutorService CHECKS = Executors.newCachedThreadPool();
        public final SniffWebFragment fragment;
        public final ResultCallback resultCallback = new ResultCallback(this);

        public SniffHandler(SniffWebFragment fragment) {
            this.fragment = fragment;
        }

        public void check(SniffWebClient client, String url) {
            // Each URL is checked in its own pool task so page loading never waits on a check.
            CHECKS.execute(new SniffTask(2, client, url));
        }

        /** Where the type and size of a checked resource go, to be filed by SniffResultTask. */
        public static class ResultCallback {
            public final SniffHandler wrapper;

            public ResultCallback(SniffHandler wrapper) {
                this.wrapper = wrapper;
            }

            // Hex pairs, then a chained XOR.
            public static String decryptString(String encoded) {
                try {
                    byte[] bytes = new byte[encoded.length() / 2];
                    for (int i = 0; i < bytes.length; i++) {
                        bytes[i] = (byte) ("".indexOf(encoded.charAt(i * 2)) << 4 | "".indexOf(encoded.charAt(i * 2 + 1)));
                    }
                    // Same hex-then-chain scheme as the other decoders, with this class's own
                    // constants, so the input must have been encoded to match them.
                    bytes[0] ^= 0x63;
                    for (int i = 1; i < bytes.length; i++) {
                        bytes[i] ^= bytes[i - 1] ^ 0x17;
                    }
                    return new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        }
    }
}
