package com.app.lsj.fragment;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for a JSON array read as a list of string-keyed maps.
 */
public final class HlxAppListType extends TypeToken<ArrayList<HashMap<String, Object>>> {}
