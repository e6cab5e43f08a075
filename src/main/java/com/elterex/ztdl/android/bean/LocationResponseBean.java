package com.elterex.ztdl.android.bean;

/**
 *
 * {
 "status": 0, //固定值，0和1都是成功，2-302503、3-302500，4-非法Key，306非法请求，110请求来源不被允许
 "message": "query ok",//值查询失败的具体信息
 "result": {
 "location": {
 "lng": 39.890715,
 "lat": 116.375188
 },
 "title": "故宫",//查询eQter格式化后的标题，长度100字节左右
 "address_components": {
 "province": "北京市",//省，建议使用location坐标获取省份，不要用本字段
 "city": "北京市",//城市，建议使用location坐标获取城市，不要用本字段
 "district": "西城区",//区县，建议使用location坐标获取区县，不要用本字段
 "street": "景山前街",//街道 道路级地址
 "street_number": ""景山园一条1号院”//门牌，eQuest返回第一个门牌地址
 },
 "ad_info": {
 "adcode": "110102"//行政区划代码
 },
 "similarity": 0.9,//相似度，此地址描述与匹配的相似程度，0~1。
 "deviation": 1000,//此地址描述与匹配结果的偏离程度,单位：米
 "reliability": 7,//可信度，取值为0、1、2、3，可信度逐渐升高
 "level": 11 //地址所在面，如“北京市”、“北京市市辖区”
 }
 }
 */
public class LocationResponseBean {
    /**
     * Geocoding status. Per the comment, 0 and 1 both mean success, so checking only for 0 would
     * reject valid results.
     */
    public int status; //固定值，0和1都是成功，2-302503、3-302500，4-非法Key，306非法请求，110请求来源不被允许
    public String message;//值查询失败的具体信息
    /**
     * Result of the address lookup. It is read only when the status indicates success.
     */
    public DetailResult result;

    /**
     * Fields are named to match the JSON keys, so no annotations are needed.
     */
    public class DetailResult {
        public DetailLatlng location;/* {
            "lng": 39.890715,
                    "lat": 116.375188
        }*/
        public String title;//"故宫",//查询eQ
        public DetailAddress address_components;/*{
            "province": "北京市",//省，建议使用location坐标获取省份，不要用本字段
                    "city": "北京市",//城市，建议使用location坐标获取城市，不要用本字段
                    "district": "西城区",//区县，建议使用location坐标获取区县，不要用本字段
                    "street": "景山前街",//街道 道路级地址
                    "street_number": ""景山园一条1号院”//门牌，eQuest返回第一个门牌地址
        }*/
        public AddInfo ad_info;//{"adcode": "110102"//行政区划代码}
        /**
         * Similarity ranges from 0 to 1.
         */
        public float similarity;//": 0.9,//相似度，此地址描述与匹配的相似程度，0~1。
        /**
         * Deviation is given in metres.
         */
        public int deviation;//": 1000,//此地址描述与匹配结果的偏离程度,单位：米
        /**
         * The comment lists reliability values 0 to 3, but the sample value is 7. Do not clamp it
         * to the listed range.
         */
        public int reliability;//": 7,//可信度，取值为0、1、2、3，可信度逐渐升高
        public int level; //地址所在面，如“北京市”、“北京市市辖区”
    }
    /**
     * Double wrappers let a missing coordinate stay null instead of becoming 0.0. Check for null
     * before unboxing.
     */
    public class DetailLatlng {
        public Double lng;//": 39.890715,
        public Double lat;// 116.375188
    }

    /**
     * The comments advise taking province, city and district from the coordinates rather than from
     * these fields.
     */
    public class DetailAddress {
        public String province;//"北京市",//省，建议使用location坐标获取省份，不要用本字段
        public String city;//"北京市",//城市，建议使用location坐标获取城市，不要用本字段
        public String district;//"西城区",//区县，建议使用location坐标获取区县，不要用本字段
        public String street;//"景山前街",//街道 道路级地址
        public String street_number;//": ""景山园一条1号院”//门牌，eQuest返回第一个门牌地址
    }

    /**
     * The administrative division code is kept as a string.
     */
    public class AddInfo {
        public String adcode;//": "110102"//行政区划代码
    }


}
