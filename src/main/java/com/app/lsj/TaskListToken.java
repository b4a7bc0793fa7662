/*
 * Gives Gson the full type ArrayList of HashMap<String, Object>, so it can parse a JSON array of
 * objects into a list of string-keyed maps.
 */
package com.app.lsj;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Gson reads the type argument from this subclass at runtime, which erasure would otherwise lose.
 */
public final class TaskListToken extends TypeToken<ArrayList<HashMap<String, Object>>> {}
