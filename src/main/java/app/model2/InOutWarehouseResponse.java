/*
 * Holds warehouse in and out records as public fields with no accessors: a result code, an error
 * message, a datas string, a total count and a list of nested items.
 */
package app.model2;

import java.util.List;

/**
 * 车辆出入库信息数据
 */
public class InOutWarehouseResponse {

    public int rc;
    public String errMsg;
    public String datas;
    public int totalCount;

    public List<InOutWarehouseItem> inOutWarehouseList;

    /**
     * Each item is a public-field record of an id, a cno, a user, an operation type, a status and
     * timestamp and location strings.
     */
    public static class InOutWarehouseItem {
        public int id;
        public String cno;
        public int userId;
        public String username;
        public int operationType;
        public int status;
        public String scanTime;
        public String phoneLocation;
        public String vehicleLocation;
        public String bxStatus;
        public String businessStatus;
        public String bxTime;
    }

}
