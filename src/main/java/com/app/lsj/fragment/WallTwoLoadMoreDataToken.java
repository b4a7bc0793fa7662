/*
 * Captures a string-keyed map type for Gson, which erasure would otherwise lose.
 */
package com.app.lsj.fragment;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public final class WallTwoLoadMoreDataToken extends TypeToken<HashMap<String, Object>> {}
