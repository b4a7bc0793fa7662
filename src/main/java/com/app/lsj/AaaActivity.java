/*
 * Sets up a screen with a transparent status bar, a back button that closes it, and two rounded
 * cards, all from initActivity.
 */
package com.app.lsj;

import android.view.View;

import android.os.Bundle;

import apputils.StringUtils;
import com.app.lsj.base.BaseActivity;
import com.app.lsj.databinding.ActivityAaaBinding;
import com.gyf.immersionbar.ImmersionBar;

public class AaaActivity extends BaseActivity<ActivityAaaBinding> {

    @Override
    public void initActivity(Bundle savedInstanceState) {

        ImmersionBar.with(this)
                .transparentStatusBar()
                .navigationBarColor(R.color.Fonttwo)
                .autoDarkModeEnable(true)
                .keyboardEnable(false)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .init();

        binding.back.setOnClickListener(v -> onBackPressed());

        // Only the first two corner values are nonzero, so cardOne gets two rounded corners while
        // cardTwo below gets all four.
        StringUtils.setCorners(context, binding.cardOne, 18, 18, 0, 0);

        StringUtils.setCorners(context, binding.cardTwo, 24, 24, 24, 24);

        initData();

    }

    private void initData() {
    }

    /**
     * Static form of the back action; the view argument is ignored.
     */
    public static void onBackClick(AaaActivity activity, View view) {
        activity.onBackPressed();
    }
}
