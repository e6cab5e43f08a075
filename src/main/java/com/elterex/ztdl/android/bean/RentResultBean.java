/*
 * Rent result message adding device, payment bill, battery, cause and balance fields to the
 * session, result, msgtype and transaction it inherits.
 */
package com.elterex.ztdl.android.bean;

public class RentResultBean extends BaseWebSocketResponseBean {

    public String uid;   //"uid":"0011133591",//对应开锁的设备id
    public String paybillid; //"paybillid":"1234345443",//支付记录ID，退租时凭证
    public String btaddr;   //: "EC-F4-BB",  //: 电池编号
    public String cause ;// "设备二次确认",  透传
    public double current_fee; //current_fee       //剩余租金
    /**
     * A double here, though point counts elsewhere are ints.
     */
    public double current_point;; //current_point   //当前星星数
    public double paysum; //给用户的租金补贴

    @Override
    public String toString() {
        return "RentResultBean{" +
                "session='" + session + '\'' +
                ", result='" + result + '\'' +
                ", uid='" + uid + '\'' +
                ", paybillid='" + paybillid + '\'' +
                ", btaddr='" + btaddr + '\'' +
                ", msgtype='" + msgtype + '\'' +
                ", transaction='" + transaction + '\'' +
                ", current_fee=" + current_fee +
                ", current_point=" + current_point +
                ", paysum=" + paysum +
                '}';
    }
}
