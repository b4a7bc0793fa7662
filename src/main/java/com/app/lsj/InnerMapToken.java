/*
 * Gson type token for parsing JSON into a single map of untyped values.
 */
package com.app.lsj;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public final class InnerMapToken extends TypeToken<HashMap<String, Object>> {}
