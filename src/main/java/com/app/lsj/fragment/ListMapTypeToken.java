/*
 * Captures the type ArrayList<HashMap<String, Object>> for Gson, so fromJson can build a list of
 * string-keyed maps despite generic erasure.
 */
package com.app.lsj.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

public final class ListMapTypeToken extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public ListMapTypeToken() {
    }
}
