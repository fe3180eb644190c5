/*
 * Image helpers: decoding encoded bitmap bytes, building timestamped unique photo file names, and
 * clamping a dimension against a scaled maximum. previewWidth and previewHeight are global mutable
 * fields that this class only declares, so any code setting them shares them app-wide.
 */
package com.elromex.tspcarsupervise.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.Calendar;

public class ImageUtils {

    public static int previewWidth = 0;
    public static int previewHeight = 0;

    public static Bitmap decodeBitmap(byte[] data) {
        Bitmap bitmap = null;
        // An empty array returns null without decoding, and BitmapFactory also returns null for
        // bytes it cannot decode; a null array throws.
        if (data.length != 0) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        return bitmap;
    }

    public static String createPhotoFileName(int type, int channel) {

        Calendar calendar = Calendar.getInstance();
        StringBuilder time = new StringBuilder();
        time.append(calendar.get(Calendar.YEAR));
        int month = calendar.get(Calendar.MONTH) + 1;
        time.append(month < 10 ? "0" + month : month);
        int date = calendar.get(Calendar.DATE);
        time.append(date < 10 ? "0" + date : date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        time.append(hour < 10 ? "0" + hour : hour);
        int minute = calendar.get(Calendar.MINUTE);
        time.append(minute < 10 ? "0" + minute : minute);
        int second = calendar.get(Calendar.SECOND);
        time.append(second < 10 ? "0" + second : second);
        time.append("_" + channel);

        // Type 1 or 2 adds "_1" or "_2" after the channel; any other type adds nothing, so
        // different types can produce the same name.
        if (type == 1) {
            time.append("_1");
        } else if (type == 2) {
            time.append("_2");
        }

        if (!new File(time.toString() + ".jpg").exists()) {
            return time.toString() + ".jpg";
        }

        StringBuilder builder = new StringBuilder(time);
        int length = time.length();
        for (int i = 1; i < Integer.MAX_VALUE; i++) {
            builder.append('(').append(i).append(')').append(".jpg");
            if (!new File(builder.toString()).exists()) {
                break;
            }
            builder.delete(length, builder.length());
        }
        return builder.toString();
    }

    // 按 targetSize/baseSize 的比例缩放 value，结果超过 max 时返回受限后的 value
    public static int scaleDimension(int value, int max, int baseSize, int targetSize) {
        double ratio = (double) targetSize / baseSize;
        double res = ratio * value;
        // Returns value unchanged when the scaled result fits; otherwise it returns the source
        // value whose scaled size equals max, not the scaled size itself. Example: value 800, max
        // 1000, baseSize 640, targetSize 1280 gives ratio 2 and 1600, so it returns (int)(1000 /
        // 2) = 500.
        if (res > max) {
            res = max;
            value = (int) (res / ratio);
        }
        return value;
    }
}
