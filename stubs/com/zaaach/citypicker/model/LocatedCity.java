/*
 * Stand-in for CityPicker's LocatedCity (com.zaaach.citypicker.model) under its real name;
 * CityPicker is not served. It is the obfuscated c.c_2, so it can be stored where a c_2 is kept.
 */
package com.zaaach.citypicker.model;

import com.zaaach.citypicker.c.c_2;

public class LocatedCity extends c_2 {

    public LocatedCity(String name, String province, String code) {
        super(name, province, code);
    }
}
