package com.elterex.ztdl.android.activity;

import com.elterex.ztdl.android.util.PrefsUtil;

/**
 * The user agreement: the protocol page for the URL that login stored under "user_protocol".
 */
public class Agreement extends ProtocolActivity {

    @Override
    public String getLogTag() {
        return "Agreement";
    }

    @Override
    protected String getPageTitle() {
        return "用户协议";
    }

    @Override
    protected String getPageUrl() {
        return PrefsUtil.getString(this, "user_protocol", null);
    }
}
