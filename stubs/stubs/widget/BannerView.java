/*
 * Stand-in for the banner view library that fragment_one uses, which no registry here serves: a
 * small working replacement written from the app's calls. It pages through the items of its
 * adapter with a ViewPager2, moves to the next page every few seconds while the lifecycle it is
 * given is resumed, and wraps around at the end.
 */
package stubs.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerView<T> extends FrameLayout {

    private static final long INTERVAL = 3000;

    private final ViewPager2 pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };
    private BaseBannerAdapter<T, ?> adapter;
    private Lifecycle lifecycle;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BannerView<T> setAdapter(BaseBannerAdapter<T, ?> adapter) {
        this.adapter = adapter;
        return this;
    }

    /** Plays while the lifecycle is resumed and stops for good when it is destroyed. */
    public BannerView<T> setLifecycleRegistry(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                start();
            } else if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) {
                handler.removeCallbacks(next);
            }
        });
        return this;
    }

    /** Shows the items from the first page on. */
    public void create(List<T> items) {
        adapter.setData(items);
        pager.setAdapter(adapter);
        if (lifecycle == null || lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            start();
        }
    }

    private void start() {
        handler.removeCallbacks(next);
        handler.postDelayed(next, INTERVAL);
    }
}
