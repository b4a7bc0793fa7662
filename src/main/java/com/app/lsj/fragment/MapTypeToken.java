/*
 * Captures HashMap<String, Object> so Gson turns a JSON object into a string-keyed map.
 */
package com.app.lsj.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class MapTypeToken extends TypeToken<HashMap<String, Object>> {
    public MapTypeToken() {
    }
}
