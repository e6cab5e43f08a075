/*
 * Stand-in for CityPicker's LocatedCity under its obfuscated name (com.zaaach.citypicker.c.c_2);
 * CityPicker is not served. model.LocatedCity, the same class under its real name, extends it.
 */
package com.zaaach.citypicker.c;

public class c_2 extends a {

    public c_2(String name, String province, String code) {
        super(name, province, code);
    }
}
