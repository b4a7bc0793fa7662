package com.app.lsj;

import java.util.HashMap;

import reflect.TypeToken;

public final class MapTokenD extends TypeToken<HashMap<String, Object>> {}
