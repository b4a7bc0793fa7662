/*
 * Checks that resource ids written as raw numbers resolve to the same resources as their R fields.
 * It also checks that every layout with a generated binding class in the app's databinding package
 * inflates, for at least 34 layouts.
 */
package com.app.lsj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Field;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * Robolectric's application supplies the resources for both checks.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void numericIdsInTheCodeResolveToTheAppsResources() {
        // The download folder's name, read by DownloadClickListener and AppDetailsActivity.
        assertEquals(R.string.fwj, 2131755063);
        assertEquals(context.getString(R.string.fwj), context.getString(2131755063));
        // AppListAdapter's label colours and the navigation bar colour of AtlasActivity.
        assertEquals(ContextCompat.getColor(context, R.color.labelHot), ContextCompat.getColor(context, 2131034720));
        assertEquals(ContextCompat.getColor(context, R.color.item), ContextCompat.getColor(context, 2131034148));
    }

    @Test
    public void everyLayoutInflatesThroughItsGeneratedBinding() throws Exception {
        // A bare AppCompatActivity supplies an inflater carrying the activity's theme for every
        // binding below.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        int bindings = 0;
        for (Field layout : R.layout.class.getFields()) {
            StringBuilder name = new StringBuilder();
            // Layout names are snake_case: fragment_music_two becomes FragmentMusicTwo, and with
            // the suffix FragmentMusicTwoBinding.
            for (String part : layout.getName().split("_")) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            Class<?> binding;
            try {
                binding = Class.forName("com.app.lsj.databinding." + name + "Binding");
            } catch (ClassNotFoundException libraryLayout) {
                continue;
            }
            // The static inflate(LayoutInflater) is called by reflection with a null receiver.
            ViewBinding inflated = (ViewBinding) binding.getMethod("inflate", LayoutInflater.class)
                    .invoke(null, activity.getLayoutInflater());
            assertNotNull(layout.getName(), inflated.getRoot());
            bindings++;
        }
        // The lower bound fails if the name mapping goes wrong and skips nearly every layout.
        assertTrue(bindings >= 34);
    }
}
