/*
 * Gson model of an address lookup response: status, message and request id, plus a result holding
 * coordinates, a formatted address, its parts and area codes.
 */
package com.elterex.ztdl.android.bean;

public class AddressResponseBean {

    public int status;
    public String message;
    public String request_id;
    public DetailResult result;

    public class DetailResult {

        public DetailLatlng location;

        public String address;

        public DetailAddress address_component;

        public AddInfo ad_info;

        public int level;

        public int reliability;

        public int deviation;

        public float similarity;
    }

    public class DetailLatlng {

        /**
         * A boxed Double, so a missing coordinate stays null instead of becoming 0.0.
         */
        public Double lat;

        public Double lng;
    }

    public class DetailAddress {

        public String nation;

        public String province;

        public String city;

        public String district;

        public String street;

        public String street_number;
    }

    public class AddInfo {

        public String adcode;

        public String city_code;

        public String nation_code;
    }
}
