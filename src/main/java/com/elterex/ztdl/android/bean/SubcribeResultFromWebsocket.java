/*
 * Adds uid, loc, netstate and state strings to the fields of BaseWebSocketResponseBean. toString
 * prints them along with the session, msgtype, transaction and result fields it reads from that
 * parent.
 */
package com.elterex.ztdl.android.bean;

public class SubcribeResultFromWebsocket extends BaseWebSocketResponseBean {

    public String uid;
    public String loc;
    public String netstate;
    public String state;

    /**
     * This depends on the parent keeping session, msgtype, transaction and result visible here;
     * renaming them there breaks this method.
     */
    @Override
    public String toString() {
        return "SubcribeResultFromWebsocket{" +
                "uid='" + uid + '\'' +
                ", loc='" + loc + '\'' +
                ", netstate='" + netstate + '\'' +
                ", state='" + state + '\'' +
                ", session='" + session + '\'' +
                ", msgtype='" + msgtype + '\'' +
                ", transaction='" + transaction + '\'' +
                ", result='" + result + '\'' +
                '}';
    }
}
