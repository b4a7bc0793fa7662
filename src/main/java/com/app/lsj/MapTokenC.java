/*
 * Subclassing keeps HashMap<String, Object> available to Gson at runtime for parsing.
 */
package com.app.lsj;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public final class MapTokenC extends TypeToken<HashMap<String, Object>> {}
