package com.app.lsj.fragment;

import java.util.HashMap;

public final class MapTypeToken extends ufe8fu628ufeadufeb1.ufeddu628u640u642_2<HashMap<String, Object>> {
    public MapTypeToken() {
    }
}
