package com.app.lsj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.core.content.ContextCompat;


import com.app.lsj.databinding.LoadingBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void numericIdsInTheCodeResolveToTheAppsResources() {
        // DownloadClickListener and AppDetailsActivity read the download folder as 2131755063.
        assertEquals(R.string.fwj, 2131755063);
        assertEquals(context.getString(R.string.fwj), context.getString(2131755063));
        // AppListAdapter's label colours and the navigation bar colour of AtlasActivity.
        assertEquals(ContextCompat.getColor(context, R.color.labelHot), ContextCompat.getColor(context, 2131034720));
        assertEquals(ContextCompat.getColor(context, R.color.item), ContextCompat.getColor(context, 2131034148));
    }

    @Test
    public void generatedBindingInflatesItsLayout() {
        assertNotNull(LoadingBinding.inflate(LayoutInflater.from(context)).getRoot());
    }
}
