/*
 * Mutable record whose constructors each fill a different subset of fields: id, num, time, data,
 * two extra counts, and a dealer id. Any field a constructor does not set stays at its default, 0
 * for ints and null for Strings. Overloads are told apart only by parameter types and order, so
 * (String,int), (String,int,int) and (int,String,int) pick different fields.
 */
package com.elromex.tspcarsupervise.entity;

public class PartitionTask {
    private int id;
    private int num;
    private String time;
    private String data;
    private int dingZhi;
    private int yiChang;
    private String dealerId;


    public PartitionTask() {
    }
    public PartitionTask(int id, int num, String time) {
        this.id = id;
        this.num = num;
        this.time = time;
    }

    public PartitionTask(String data, int num) {
        this.data = data;
        this.num = num;
    }
    /**
     * num stays 0 here; only data, dingZhi and yiChang are set.
     */
    public PartitionTask(String data, int dingZhi, int yiChang) {
        this.data = data;
        this.dingZhi = dingZhi;
        this.yiChang = yiChang;
    }

    public PartitionTask(int id, String data, int num) {
        this.id = id;
        this.data = data;
        this.num = num;
    }

    /**
     * The first String is dealerId and the second is data. Both are Strings, so passing them in
     * the wrong order compiles without error.
     */
    public PartitionTask(String dealerId, String data, int dingZhi, int yiChang) {
        this.dealerId = dealerId;
        this.data = data;
        this.dingZhi = dingZhi;
        this.yiChang = yiChang;
    }

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getData() {
        return data;
    }
    public void setData(String data) {
        this.data = data;
    }
    public int getNum() {
        return num;
    }
    public void setNum(int num) {
        this.num = num;
    }
    public int getDingZhi() {
        return dingZhi;
    }
    public void setDingZhi(int dingZhi) {
        this.dingZhi = dingZhi;
    }
    public int getYiChang() {
        return yiChang;
    }
    public void setYiChang(int yiChang) {
        this.yiChang = yiChang;
    }

    public String getTime() {
        return time;
    }
    public void setTime(String time) {
        this.time = time;
    }

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }
}
