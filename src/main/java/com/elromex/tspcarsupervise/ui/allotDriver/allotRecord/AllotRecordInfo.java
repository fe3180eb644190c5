/*
 * Holds one driver task record and lets it pass between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel handle the fourteen fields in one fixed order: twelve
 * strings and two ints. CREATOR rebuilds instances, and the no-argument constructor leaves every
 * field null or zero so it can be filled from other data.
 */
package com.elromex.tspcarsupervise.ui.allotDriver.allotRecord;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A transport task given to a driver (driver/task/fetchList.do); status 1 means finished.
 */
public class AllotRecordInfo implements Parcelable {

    public String id;
    public String taskId;
    public String cno;
    public String vehicleCno;
    public int driverUserId;
    public String driverUserName;
    public String driverName;
    public String companyUserName;
    public int status;
    public String contactPerson;
    public String contactPhone;
    public String pathDesc;
    public String createTime;
    public String finishTime;

    /**
     * Leaves the strings null and the ints zero, so status stays 0 until it is set.
     */
    public AllotRecordInfo() {
    }

    /**
     * The order must match writeToParcel field for field. Swapping two strings would silently swap
     * their values, and moving an int in among the strings would misread every later field.
     */
    protected AllotRecordInfo(Parcel in) {
        id = in.readString();
        taskId = in.readString();
        cno = in.readString();
        vehicleCno = in.readString();
        driverUserId = in.readInt();
        driverUserName = in.readString();
        driverName = in.readString();
        companyUserName = in.readString();
        status = in.readInt();
        contactPerson = in.readString();
        contactPhone = in.readString();
        pathDesc = in.readString();
        createTime = in.readString();
        finishTime = in.readString();
    }

    /**
     * Writes driverUserId and status as ints at positions five and nine; the constructor above
     * reads them at the same positions.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(taskId);
        dest.writeString(cno);
        dest.writeString(vehicleCno);
        dest.writeInt(driverUserId);
        dest.writeString(driverUserName);
        dest.writeString(driverName);
        dest.writeString(companyUserName);
        dest.writeInt(status);
        dest.writeString(contactPerson);
        dest.writeString(contactPhone);
        dest.writeString(pathDesc);
        dest.writeString(createTime);
        dest.writeString(finishTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this field under exactly this name. newArray lets the platform rebuild
     * arrays of records.
     */
    public static final Creator<AllotRecordInfo> CREATOR = new Creator<AllotRecordInfo>() {
        @Override
        public AllotRecordInfo createFromParcel(Parcel in) {
            return new AllotRecordInfo(in);
        }

        @Override
        public AllotRecordInfo[] newArray(int size) {
            return new AllotRecordInfo[size];
        }
    };
}
