/*
 * Plain holder of a vehicle's live state, with public fields and no logic. Every value except
 * IsSuccess is a string, including the flags and IssueCount, so callers compare or parse them
 * themselves.
 */
package com.elromex.tspcarsupervise.model;

/**
 * A vehicle's live state from TSPMobile/api/Vehicle/ByChassisNoNew; flags are "1" or "0".
 */
public class CarState {

    /**
     * The only boolean field; it reads false whenever it is not set.
     */
    public boolean IsSuccess;
    public String ErrMsg;
    public String Timestamp;
    public String ChassisNo;
    public String TID;
    public String OrderNo;
    public String CarType;
    public String StorageName;
    public String PathDesc;
    public String Address;
    public String Carrier;
    public String Location;
    public String UTC;
    public String IsGps;
    public String IsOnline;
    public String IsAccOpen;
    public String IsOn;
    public String Status;
    public String LimpState;
    public String DriverPhone;
    public String Driver;
    public String Suggestion;
    public String Dealer;
    public String InspectionOrderNo;
    public String LimitDate;
    public String Contact;
    public String ContactPhone;
    public String IssueCount;
}
