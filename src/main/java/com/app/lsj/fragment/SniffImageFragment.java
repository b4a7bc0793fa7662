/*
 * Reuses the audio tab's list, click sheet and download. Only the adapter changes, to
 * ImageSniffAdapter, which createAdapter supplies while the base class is being constructed.
 */
package com.app.lsj.fragment;

import com.app.lsj.adapter.ImageSniffAdapter;
import com.app.lsj.base.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/** The image tab of the web sniffer, listed and clicked as the audio tab is. */
public class SniffImageFragment extends SniffAudioFragment {

    @Override
    protected BaseAdapter<HashMap<String, Object>> createAdapter(ArrayList<HashMap<String, Object>> items) {
        return new ImageSniffAdapter(items);
    }
}
