/*
 * Stand-in for CityPicker's City model under its obfuscated name (com.zaaach.citypicker.c.a);
 * CityPicker is not served.
 */
package com.zaaach.citypicker.c;

public class a {

    private final String name;
    private final String province;
    private final String code;

    public a(String name, String province, String code) {
        this.name = name;
        this.province = province;
        this.code = code;
    }

    /** getName */
    public String b() {
        return name;
    }

    /** getCode */
    public String d() {
        return code;
    }
}
