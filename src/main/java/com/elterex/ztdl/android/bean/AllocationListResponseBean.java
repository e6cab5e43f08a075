package com.elterex.ztdl.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AllocationListResponseBean extends Base implements Serializable {

    @SerializedName(value = "data")
    public AllocationListData data;

    /**
     * Holds the session and the transfer list; Serializable so the outer object can be
     * serialized with data present.
     */
    public class AllocationListData implements Serializable {
        @SerializedName(value = "3rdsession")
        public  String  session;
        @SerializedName(value = "list")
        public List<TransferBean> allocationBeanList;

    }
    /**
     * A single transfer record, holding the different counts for request, send, receive and input.
     */
    public class TransferBean implements Serializable{
        public int id;
        public int send_count;//	int	调出数量
        public int request_count;//	int	申请数量
        public int receive_count;//	int	收货数量
        public int input_count;// 调入数量
        public String create_time;
        public String history;//	String	调拨历史
        public String site_name;//	String	站点名称
        public String order_id;
        public String operator_name;
    }
}
