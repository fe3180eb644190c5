/*
 * Holds one test-run move record as the server sends it, with JSON keys containing spaces mapped
 * to fields. It is Serializable so it can be put in an Intent extra, which is how the details
 * screen reads it.
 */
package com.elromex.tspcarsupervise.ui.testRunDeclare.list;

import android.graphics.Color;

import com.elromex.tspcarsupervise.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 试车移动记录Bean
 */
public class TestRunDeclareListBean implements Serializable {
    @SerializedName("Id")
    public String id;
    @SerializedName("Ord No")
    public String ordNo;
    @SerializedName("Chassis No")
    public String chassisNo;
    @SerializedName("Dlr Code")
    public String dlrCode;
    @SerializedName("Dlr Name")
    public String dlrName;
    @SerializedName("Div Name")
    public String divName;
    @SerializedName("Order Date")
    public String orderDate;
    @SerializedName("Move Type")
    public String moveType;
    @SerializedName("Car Status")
    public String carStatus;
    @SerializedName("Start Dt")
    public String startDt;
    @SerializedName("End Dt")
    public String endDt;
    @SerializedName("Actual End Dt")
    public String actualEndDt;
    @SerializedName("Req Name")
    public String reqName;
    @SerializedName("Req Ph")
    public String reqPh;
    @SerializedName("Car Model")
    public String carModel;
    /**
     * Review status text. getDivRetColor compares it by exact string equality against the fixed
     * labels below.
     */
    @SerializedName("Div Ret")
    public String divRet;

    /**
     * 已提交（灰色）
     * 未提交（蓝色）
     * 待审核（红色）
     * 待总部审核（红色）
     * 驳回（粉色）
     * 审核通过（灰色）
     * 作废（橙色）
     *
     * @return 不同状态对应的颜色
     */
    public int getDivRetColor() {
        // Black is kept when StringUtils.isNotEmpty rejects the status. It is also set through the
        // default branch for any text that matches no label exactly, including a label with extra
        // spaces.
        int color = Color.parseColor("#000000");
        if (StringUtils.isNotEmpty(this.divRet)) {
            switch (this.divRet) {
                case "已提交":
                    color = Color.parseColor("#666666");
                    break;
                case "未提交":
                    color = Color.parseColor("#1F8DDD");
                    break;
                case "待审核":
                // Both pending labels fall through to the same red.
                case "待总部审核":
                    color = Color.parseColor("#f52705");
                    break;
                case "驳回":
                    color = Color.parseColor("#ee6984");
                    break;
                // The approved state uses a lighter grey than the submitted state's #666666.
                case "审核通过":
                    color = Color.parseColor("#999999");
                    break;
                case "作废":
                    color = Color.parseColor("#FF8C00");
                    break;
                default:
                    color = Color.parseColor("#000000");
            }
        }
        return color;
    }
}
