/*
 * Adds no behavior: each row is inflated and bound exactly as WallOneAdapter does it, over the
 * caller's list of maps.
 */
package com.app.lsj.adapter;

import java.util.ArrayList;
import java.util.HashMap;

/** The pictures of HcWallFragment's staggered grid, shown as WallOneAdapter shows them. */
public class HcWallAdapter extends WallOneAdapter {

    public HcWallAdapter(ArrayList<HashMap<String, Object>> list) {
        super(list);
    }
}
