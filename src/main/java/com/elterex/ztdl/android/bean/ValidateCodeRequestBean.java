package com.elterex.ztdl.android.bean;

/**
 * Request for the SMS code sent to a phone number.
 */
public class ValidateCodeRequestBean {
    public String phonenumber;

    public ValidateCodeRequestBean(String phonenumber) {
        this.phonenumber = phonenumber;
    }
}
