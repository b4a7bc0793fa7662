package com.app.lsj;

import java.util.ArrayList;
import java.util.HashMap;

import reflect.TypeToken;

public final class MapListTokenB
        extends TypeToken<ArrayList<HashMap<String, Object>>> {}
