/*
 * Adds no behavior: each row is inflated and bound exactly as WallOneAdapter does it, over the
 * caller's list of maps.
 */
package com.app.lsj.adapter;

import java.util.ArrayList;
import java.util.HashMap;

/** The pictures of the two-column wallpaper grid, shown as WallOneAdapter shows them. */
public class WallTwoAdapter extends WallOneAdapter {

    public WallTwoAdapter(ArrayList<HashMap<String, Object>> list) {
        super(list);
    }
}
