/*
 * Carries the camera preview and screen sizes and orientations across an Android Parcel, so they
 * can travel in an Intent or Bundle between screens. writeToParcel and the Parcel constructor must
 * keep the same field order, because a Parcel stores values by position, not by name. CREATOR is
 * the entry point the platform uses to rebuild an instance.
 */
package com.elromex.tspcarsupervise.fragment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 相机预览与屏幕的参数，拍照后交给保存页面
 */
public class ImageParameters implements Parcelable {
    public boolean isPortrait;
    public int displayOrientation;
    public int layoutOrientation;
    public int previewHeight;
    public int previewWidth;
    public int screenHeight;
    public int screenWidth;

    public ImageParameters() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: the boolean, then six ints. A new field
     * must be added at the same place in both methods.
     */
    protected ImageParameters(Parcel in) {
        isPortrait = in.readByte() != 0;
        displayOrientation = in.readInt();
        layoutOrientation = in.readInt();
        previewHeight = in.readInt();
        previewWidth = in.readInt();
        screenHeight = in.readInt();
        screenWidth = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        dest.writeByte((byte) (isPortrait ? 1 : 0));
        dest.writeInt(displayOrientation);
        dest.writeInt(layoutOrientation);
        dest.writeInt(previewHeight);
        dest.writeInt(previewWidth);
        dest.writeInt(screenHeight);
        dest.writeInt(screenWidth);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageParameters> CREATOR = new Creator<ImageParameters>() {
        @Override
        public ImageParameters createFromParcel(Parcel in) {
            return new ImageParameters(in);
        }

        @Override
        public ImageParameters[] newArray(int size) {
            return new ImageParameters[size];
        }
    };
}
