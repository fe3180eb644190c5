/*
 * Holds the store-list response that Gson parses: a success flag, a timestamp, an error message
 * and a list of ListDTO store rows keyed by the server's JSON names. ListDTO is Parcelable so a
 * row can be passed between components. Its parcel constructor, readFromParcel and writeToParcel
 * all handle the same nine strings in the same order, and that order must stay aligned for a round
 * trip to restore each field.
 */
package com.elromex.tspcarsupervise.ui.storeReporting.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.elromex.tspcarsupervise.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreReportingBean {

    @SerializedName("IsSuccess")
    public boolean isSuccess;
    @SerializedName("Timestamp")
    public String timestamp;
    @SerializedName("ErrMsg")
    public String errMsg;
    @SerializedName("Data")
    public List<ListDTO> data;


        public static class ListDTO implements Parcelable {

            @SerializedName("ID")
            public String iD;
            @SerializedName("MARKETGROUP")
            public String mARKETGROUP;
            @SerializedName("DistributorCode")
            public String distributorCode;
            @SerializedName("DEALERNAME")
            public String dEALERNAME;
            @SerializedName("Name")
            public String name;
            @SerializedName("AnchorPoint")
            public String anchorPoint;
            @SerializedName("Address")
            public String address;
            @SerializedName("IsReport")
            public String isReport;
            @SerializedName("StorageName")
            public String storageName;

            public ListDTO() {
            }

            /**
             * Reads the fields in exactly the order writeToParcel writes them; adding or moving a
             * field in one place but not the other shifts every later value into the wrong field.
             */
            public ListDTO(Parcel in) {
                iD = in.readString();
                mARKETGROUP = in.readString();
                distributorCode = in.readString();
                dEALERNAME = in.readString();
                name = in.readString();
                anchorPoint = in.readString();
                address = in.readString();
                isReport = in.readString();
                storageName = in.readString();
            }

            /**
             * Maps the raw flag to display text. Only the exact string "1" gives the reported
             * label; null, empty, "0" or any other value gives the unreported label, which the
             * adapter also compares against to pick the colour.
             */
            public String getIsReport() {
                if (StringUtils.isNotEmpty(isReport) && isReport.equals("1")) return "已上报";
                else return "未上报";
            }

            /**
             * Lets the platform rebuild rows from a parcel through the parcel constructor.
             */
            public static final Creator<ListDTO> CREATOR = new Creator<ListDTO>() {
                @Override
                public ListDTO createFromParcel(Parcel in) {
                    return new ListDTO(in);
                }

                @Override
                public ListDTO[] newArray(int size) {
                    return new ListDTO[size];
                }
            };

            /**
             * Refills an existing instance using the same field order as the parcel constructor.
             */
            public void readFromParcel(Parcel source) {
                this.iD = source.readString();
                this.mARKETGROUP = source.readString();
                this.distributorCode = source.readString();
                this.dEALERNAME = source.readString();
                this.name = source.readString();
                this.anchorPoint = source.readString();
                this.address = source.readString();
                this.isReport = source.readString();
                this.storageName = source.readString();
            }

            @Override
            public int describeContents() {
                // No special objects such as file descriptors are carried, so this returns zero.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.iD);
                dest.writeString(this.mARKETGROUP);
                dest.writeString(this.distributorCode);
                dest.writeString(this.dEALERNAME);
                dest.writeString(this.name);
                dest.writeString(this.anchorPoint);
                dest.writeString(this.address);
                dest.writeString(this.isReport);
                dest.writeString(this.storageName);
            }
        }
}
