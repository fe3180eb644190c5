/*
 * Holds a warehouse in/out list reply as public fields with no accessors: error text, an int rc
 * code, a String payload, an int total and a list of nested row objects.
 */
package com.elromex.tspcarsupervise.model;

import java.util.List;

public class InOutWarehouseModel {


    /**
     * totalCount : 1
     * errMsg : null
     * rc : 0
     * datas : null
     * inOutWarehouseList : [{"id":1,"businessStatus":"2016-07-20 00:00:00","bxTime":"2016-07-21 00:00:00","bxStatus":"受理中","cno":"LHYM4TY13HAT86409","vehicleLocation":"","phoneLocation":"","username":"测试","operationType":1,"status":1}]
     */

    public String errMsg;
    public int rc;
    public String datas;
    public int totalCount;
    public List<InOutWarehouseListBean> inOutWarehouseList;

    /**
     * One in/out row; it is static, so it can be created without an outer instance.
     */
    public static class InOutWarehouseListBean {
        /**
         * id : 1
         * businessStatus : 2016-07-20 00:00:00
         * bxTime : 2016-07-21 00:00:00
         * bxStatus : 受理中
         * cno : LHYM4TY13HAT86409
         * vehicleLocation :
         * phoneLocation :
         * username : 测试
         * operationType : 1
         * status : 1
         */

        public int id;
        public String businessStatus;
        public String bxTime;
        public String bxStatus;
        public String cno;
        public String vehicleLocation;
        public String phoneLocation;
        public String username;
        /**
         * Kept as plain ints; no named constants for their values exist here.
         */
        public int operationType;
        public int status;
        //经销商账号id
        public int userId;
        /**
         * A String, and absent from the sample row above.
         */
        public String scanTime;
    }
}
