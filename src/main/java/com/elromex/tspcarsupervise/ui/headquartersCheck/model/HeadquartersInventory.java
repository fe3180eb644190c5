/*
 * Plain mutable holder of eighteen text fields and one boolean flag, all public with no methods;
 * it is the object handed to HeadquartersCheckView.showSearchInfo, and readers must allow for
 * fields left null.
 */
package com.elromex.tspcarsupervise.ui.headquartersCheck.model;

public class HeadquartersInventory {

    public String cno;
    public String mateCode;
    public String sap;
    public String dynasty;
    public String xCusName;
    public String vehicleAttr;
    public String distrib;
    public String distribCode;
    public String deliveryOrde;
    public String deliveryDate;
    public String routeCodeTemp;
    public String routeAddTemp;
    public String nextAction;
    public String outTime;
    public String timeStamp;
    public String hgzState;
    public String createTime;
    public boolean isSuccess;
    public String errMsg;
}
