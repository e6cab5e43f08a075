/*
 * Stand-in for CityPicker's CityPicker builder under its obfuscated name (com.zaaach.citypicker.a_2);
 * CityPicker is not served. show() offers the located city and the hot cities (CityPicker's own
 * defaults when none are set) in a plain list dialog and reports the choice to the OnPickListener.
 */
package com.zaaach.citypicker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import com.zaaach.citypicker.a.d;
import com.zaaach.citypicker.c.c_2;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    private final Fragment fragment;
    private boolean enableAnimation;
    private c_2 locatedCity;
    private List<? extends com.zaaach.citypicker.c.a> hotCities;
    private d onPickListener;

    private a_2(Fragment fragment) {
        this.fragment = fragment;
    }

    /** from */
    public static a_2 a(Fragment fragment) {
        return new a_2(fragment);
    }

    /** enableAnimation: the dialog slides in from the bottom. */
    public a_2 a(boolean enable) {
        enableAnimation = enable;
        return this;
    }

    /** setLocatedCity */
    public a_2 a(c_2 location) {
        locatedCity = location;
        return this;
    }

    /** setHotCities */
    public a_2 a(List<? extends com.zaaach.citypicker.c.a> data) {
        hotCities = data;
        return this;
    }

    /** setOnPickListener */
    public a_2 a(d listener) {
        onPickListener = listener;
        return this;
    }

    /** show: the located city first, then the hot cities. */
    public void a() {
        final List<com.zaaach.citypicker.c.a> cities = new ArrayList<>();
        if (locatedCity != null) {
            cities.add(locatedCity);
        }
        if (hotCities != null && !hotCities.isEmpty()) {
            cities.addAll(hotCities);
        } else {
            // CityPicker's default hot cities
            String[][] hot = {{"北京", "北京", "101010100"}, {"上海", "上海", "101020100"}, {"广州", "广东", "101280101"},
                    {"深圳", "广东", "101280601"}, {"天津", "天津", "101030100"}, {"杭州", "浙江", "101210101"},
                    {"南京", "江苏", "101190101"}, {"成都", "四川", "101270101"}, {"武汉", "湖北", "101200101"}};
            for (String[] c : hot) {
                cities.add(new com.zaaach.citypicker.c.a(c[0], c[1], c[2]));
            }
        }
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).b();
        }
        AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onPickListener.a(which, cities.get(which));
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        onPickListener.a();
                    }
                })
                .create();
        if (enableAnimation) {
            dialog.getWindow().setWindowAnimations(android.R.style.Animation_InputMethod);
        }
        dialog.show();
        if (locatedCity == null) {
            onPickListener.b();
        }
    }
}
