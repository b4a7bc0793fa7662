package com.app.lsj;

import java.util.HashMap;

import reflect.TypeToken;

public final class MapTokenC extends TypeToken<HashMap<String, Object>> {}
