package com.app.lsj.fragment;

import java.util.ArrayList;
import java.util.HashMap;

public final class ListMapTypeToken extends ufe8fu628ufeadufeb1.ufeddu628u640u642_2<ArrayList<HashMap<String, Object>>> {
    public ListMapTypeToken() {
    }
}
