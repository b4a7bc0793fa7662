package com.app.lsj.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.lsj.adapter.WallOneAdapter;
import com.app.lsj.adapter.WallTwoAdapter;
import com.app.lsj.base.BaseAdapter;
import com.app.lsj.base.BaseFragment;
import com.app.lsj.databinding.FragmentWallBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import callback.ClickHost;
import request.RequestBuilder;

public class WallFragment extends BaseFragment<FragmentWallBinding> {

    private HashMap<String, Object> map = new HashMap<>();

    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();

    private String string;
    private boolean isTwoColumn;
    private int pageOffset = 0;


    public WallFragment(String string, boolean isTwoColumn) {
        this.string = string;
        this.isTwoColumn = isTwoColumn;
    }

    @Override
    public void lazyLoad() {
        binding.srl.autoRefresh();
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentWallBinding binding, FragmentActivity activity) {
        binding.rv.setItemViewCacheSize(9999);
        binding.srl.setOnRefreshListener(layout -> loadFirstPage(binding, layout));

        binding.srl.setOnLoadMoreListener(refreshLayout -> {
            if (isTwoColumn) {
                pageOffset += 30;

                RequestBuilder builder = new RequestBuilder();
                builder.url = stringDecrypt("", 64) + string + stringDecrypt("", 64) + pageOffset + stringDecrypt("", 64);
                builder.build().enqueue(new ClickHost(1) {
                            @Override
                            public void onResponse(int responseCode, Object response) {
                                String respon = (String) response;

                                binding.srl.finishLoadMore(true);

                                try {
                                    map = new ufeedu630ufea9ufeb5.u641u645u636ufe9d_2().ﺯﺵتﻝ(respon, new WallTwoLoadMoreResponseToken().ﺯﺵتﻝ);

                                    map = new ufeedu630ufea9ufeb5.u641u645u636ufe9d_2().ﺯﺵتﻝ(new ufeedu630ufea9ufeb5.u641u645u636ufe9d_2().ﺙلﺩج(map.get(decodeString(""))), new WallTwoLoadMoreDataToken().ﺯﺵتﻝ);

                                    listmap1 = new ufeedu630ufea9ufeb5.u641u645u636ufe9d_2().ﺯﺵتﻝ(new ufeedu630ufea9ufeb5.u641u645u636ufe9d_2().ﺙلﺩج(map.get(decodeString(""))), new WallTwoLoadMoreListToken().ﺯﺵتﻝ);
                                    listmap.addAll(listmap1);

                                    TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());

                                    Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeChanged(listmap.size() - listmap1.size(), listmap1.size());

                                } catch (ufeedu630ufea9ufeb5.u63au637u62fu633_2 | NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Hex string decoded with a chained XOR
                            public static String decodeString(String key) {
                                try {
                                    String string = "";
                                    int len = key.length() / 2;
                                    char[] charArray = key.toCharArray();
                                    byte[] bytes = new byte[len];
                                    for (int i = 0; i < len; i++) {
                                        int pos = i * 2;
                                        bytes[i] = (byte) (string.indexOf(charArray[pos]) << 4 | string.indexOf(charArray[pos + 1]));
                                    }

                                    bytes[0] = (byte) (bytes[0] ^ 0x6b);
                                    for (int i = 1; i < len; i++) {
                                        bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ (byte) 109);
                                    }

                                    return new String(bytes, string);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return "";
                            }

                            @Override
                            public void onError() {
                                binding.srl.finishLoadMore(false);
                            }
                        });
            } else {
                pageOffset += 30;

                RequestBuilder builder = new RequestBuilder();
                builder.url = stringDecrypt("", 64) + string + stringDecrypt("", 64) + pageOffset + stringDecrypt("", 64);
                builder.build().enqueue(new ClickHost(1) {
                            @Override
                            public void onResponse(int responseCode, Object response) {
                                String respon = (String) response;

                                binding.srl.finishLoadMore(true);

                                try {
                                    map = new ufeedu630ufea9ufeb5.u641u645u636ufe9d_2().ﺯﺵتﻝ(respon, new WallOneLoadMoreResponseToken().ﺯﺵتﻝ);

                                    map = new ufeedu630ufea9ufeb5.u641u645u636ufe9d_2().ﺯﺵتﻝ(new ufeedu630ufea9ufeb5.u641u645u636ufe9d_2().ﺙلﺩج(map.get(decodeString(""))), new WallOneLoadMoreDataToken().ﺯﺵتﻝ);

                                    listmap1 = new ufeedu630ufea9ufeb5.u641u645u636ufe9d_2().ﺯﺵتﻝ(new ufeedu630ufea9ufeb5.u641u645u636ufe9d_2().ﺙلﺩج(map.get(decodeString(""))), new WallOneLoadMoreListToken().ﺯﺵتﻝ);
                                    listmap.addAll(listmap1);

                                    TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());

                                    Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeChanged(listmap.size() - listmap1.size(), listmap1.size());

                                } catch (ufeedu630ufea9ufeb5.u63au637u62fu633_2 | NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Hex string decoded with a chained XOR
                            public static String decodeString(String key) {
                                try {
                                    String string = "";
                                    int len = key.length() / 2;
                                    char[] charArray = key.toCharArray();
                                    byte[] bytes = new byte[len];
                                    for (int i = 0; i < len; i++) {
                                        int pos = i * 2;
                                        bytes[i] = (byte) (string.indexOf(charArray[pos]) << 4 | string.indexOf(charArray[pos + 1]));
                                    }

                                    bytes[0] = (byte) (bytes[0] ^ 0x16);
                                    for (int i = 1; i < len; i++) {
                                        bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ (byte) 93);
                                    }

                                    return new String(bytes, string);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return "";
                            }

                            @Override
                            public void onError() {
                                binding.srl.finishLoadMore(false);
                            }
                        });

            }


        });
    }

    private void loadFirstPage(FragmentWallBinding binding, u647ufe99ufeddu634.ufe99u644ufea9u62c_2 layout) {
        if (isTwoColumn) {
            pageOffset = 0;

            RequestBuilder builder = new RequestBuilder();
            builder.url = stringDecrypt("", 64) + string + stringDecrypt("", 64) + pageOffset + stringDecrypt("", 64);
            builder.build().enqueue(new ClickHost(1) {
                        @Override
                        @SuppressLint("SimpleDateFormat")
                        public void onResponse(int responseCode, Object response) {
                            String respon = (String) response;

                            binding.srl.finishRefresh(true);

                            try {
                                map = new ufeedu630ufea9ufeb5.u641u645u636ufe9d_2().ﺯﺵتﻝ(respon, new WallTwoRefreshResponseToken().ﺯﺵتﻝ);

                                map = new ufeedu630ufea9ufeb5.u641u645u636ufe9d_2().ﺯﺵتﻝ(new ufeedu630ufea9ufeb5.u641u645u636ufe9d_2().ﺙلﺩج(map.get(decodeString(""))), new WallTwoRefreshDataToken().ﺯﺵتﻝ);

                                listmap = new ufeedu630ufea9ufeb5.u641u645u636ufe9d_2().ﺯﺵتﻝ(new ufeedu630ufea9ufeb5.u641u645u636ufe9d_2().ﺙلﺩج(map.get(decodeString(""))), new WallTwoRefreshListToken().ﺯﺵتﻝ);

                                TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());

                                BaseAdapter adapter = new WallTwoAdapter(listmap);
                                adapter.setOnItemClickListener(new androidx.constraintlayout.core.ufeddu628u640u642_2());

                                binding.rv.setLayoutManager(new GridLayoutManager(context, 2));
                                binding.rv.setAdapter(adapter);

                            } catch (ufeedu630ufea9ufeb5.u63au637u62fu633_2 | NullPointerException e) {
                                e.printStackTrace();
                            }
                        }

                        // Hex string decoded with a chained XOR
                        public static String decodeString(String key) {
                            try {
                                String string = "";
                                int len = key.length() / 2;
                                char[] charArray = key.toCharArray();
                                byte[] bytes = new byte[len];
                                for (int i = 0; i < len; i++) {
                                    int pos = i * 2;
                                    bytes[i] = (byte) (string.indexOf(charArray[pos]) << 4 | string.indexOf(charArray[pos + 1]));
                                }

                                bytes[0] = (byte) (bytes[0] ^ 8);
                                for (int i = 1; i < len; i++) {
                                    bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ (byte) 92);
                                }

                                return new String(bytes, string);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return "";
                        }

                        @Override
                        public void onError() {
                            binding.srl.finishRefresh(false);
                        }
                    });
        } else {
            pageOffset = 0;

            RequestBuilder builder = new RequestBuilder();
            builder.url = stringDecrypt("", 64) + string + stringDecrypt("", 64) + pageOffset + stringDecrypt("", 64);
            builder.build().enqueue(new ClickHost(1) {
                        @Override
                        @SuppressLint("SimpleDateFormat")
                        public void onResponse(int responseCode, Object response) {
                            String respon = (String) response;

                            binding.srl.finishRefresh(true);

                            try {
                                map = new ufeedu630ufea9ufeb5.u641u645u636ufe9d_2().ﺯﺵتﻝ(respon, new MapTypeToken().ﺯﺵتﻝ);

                                map = new ufeedu630ufea9ufeb5.u641u645u636ufe9d_2().ﺯﺵتﻝ(new ufeedu630ufea9ufeb5.u641u645u636ufe9d_2().ﺙلﺩج(map.get(decodeString(""))), new WallOneRefreshDataToken().ﺯﺵتﻝ);

                                listmap = new ufeedu630ufea9ufeb5.u641u645u636ufe9d_2().ﺯﺵتﻝ(new ufeedu630ufea9ufeb5.u641u645u636ufe9d_2().ﺙلﺩج(map.get(decodeString(""))), new WallOneRefreshListToken().ﺯﺵتﻝ);

                                TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());

                                BaseAdapter adapter = new WallOneAdapter(listmap);
                                adapter.setOnItemClickListener(new androidx.appcompat.widget.ufecdu63au62cufea1_2());

                                binding.rv.setLayoutManager(new GridLayoutManager(context, 3));
                                binding.rv.setAdapter(adapter);

                            } catch (ufeedu630ufea9ufeb5.u63au637u62fu633_2 | NullPointerException e) {
                                e.printStackTrace();
                            }
                        }

                        // Hex string decoded with a chained XOR
                        public static String decodeString(String key) {
                            try {
                                String string = "";
                                int len = key.length() / 2;
                                char[] charArray = key.toCharArray();
                                byte[] bytes = new byte[len];
                                for (int i = 0; i < len; i++) {
                                    int pos = i * 2;
                                    bytes[i] = (byte) (string.indexOf(charArray[pos]) << 4 | string.indexOf(charArray[pos + 1]));
                                }

                                bytes[0] = (byte) (bytes[0] ^ 0x3c);
                                for (int i = 1; i < len; i++) {
                                    bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ (byte) 52);
                                }

                                return new String(bytes, string);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return "";
                        }

                        @Override
                        public void onError() {
                            binding.srl.finishRefresh(false);
                        }
                    });
        }
    }

    // Hex string decoded with a chained XOR derived from the seed
    public static String stringDecrypt(String key, int seed) {
        try {
            String string="";
            int len = key.length() / 2;
            char[] charArray = key.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                bytes[i] = (byte) (string.indexOf(charArray[pos]) << 4 | string.indexOf(charArray[pos + 1]));
            }

            bytes[0] = (byte) (bytes[0] ^ 0x31);
            for (int i = 1; i < len; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ (byte) (seed ^ 0x3c));
            }

            return new String(bytes, string);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
