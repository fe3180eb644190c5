/*
 * Holds one driver's record and passes it between components as a Parcelable. Its seven fields are
 * written and read in one fixed order, with ints and strings interleaved, and CREATOR rebuilds
 * instances on the receiving side.
 */
package com.elromex.tspcarsupervise.ui.driverManagement.list;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A carrier's driver (driver/fetchList.do); driverStatus 0 idle, 1 waiting, 2 on the way, 3 returning.
 */
public class DriverInfo implements Parcelable {

    public int id;
    public int userId;
    public String name;
    public String trueName;
    public String phone;
    public String drivingLicenseType;
    public int driverStatus;

    /**
     * Leaves driverStatus at 0 and the strings null until they are filled.
     */
    public DriverInfo() {
    }

    /**
     * Mirrors writeToParcel: id, userId, four strings, then driverStatus. Any new field must go in
     * at the same position in both methods, or later values are read from the wrong place.
     */
    protected DriverInfo(Parcel in) {
        id = in.readInt();
        userId = in.readInt();
        name = in.readString();
        trueName = in.readString();
        phone = in.readString();
        drivingLicenseType = in.readString();
        driverStatus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(userId);
        dest.writeString(name);
        dest.writeString(trueName);
        dest.writeString(phone);
        dest.writeString(drivingLicenseType);
        dest.writeInt(driverStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this field under exactly this name.
     */
    public static final Creator<DriverInfo> CREATOR = new Creator<DriverInfo>() {
        @Override
        public DriverInfo createFromParcel(Parcel in) {
            return new DriverInfo(in);
        }

        @Override
        public DriverInfo[] newArray(int size) {
            return new DriverInfo[size];
        }
    };
}
