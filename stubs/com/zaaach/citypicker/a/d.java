/*
 * Stand-in for CityPicker's OnPickListener under its obfuscated name (com.zaaach.citypicker.a.d);
 * CityPicker is not served.
 */
package com.zaaach.citypicker.a;

public interface d {

    /** onPick: the city at this position of the list was chosen. */
    void a(int position, com.zaaach.citypicker.c.a data);

    /** onCancel */
    void a();

    /** onLocate: the picker has no located city and asks for one. */
    void b();
}
