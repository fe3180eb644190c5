/*
 * File helpers for the app's storage: resolving per-app folders, reading and writing whole files
 * as byte arrays, recursive deletion, and building timestamped unique video file names. Errors are
 * mostly caught and printed rather than thrown, so callers learn of failure through null returns
 * or by checking the file afterwards.
 */
package com.elromex.tspcarsupervise.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.elromex.tspcarsupervise.base.BaseApplication;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class FileUtils {

    public static String getExternalDirPath(String dirName) {
        String path;
        // External app storage is used when mounted or when the primary external storage is built
        // in; otherwise the path is a subfolder of internal files, which this method does not
        // create.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            path = BaseApplication.context.getExternalFilesDir(dirName).getAbsolutePath();
        } else {
            path = BaseApplication.context.getFilesDir().getAbsolutePath() + "/" + dirName;
        }
        return path;
    }

    /**
     * 读取文件
     */
    public static byte[] readFile(String path) {

        FileInputStream f_in = null;
        try {
            File file = new File(path);
            f_in = new FileInputStream(file);
            ByteArrayOutputStream f_out = new ByteArrayOutputStream();
            // The whole file is gathered in memory in 1024-byte chunks, so it must fit in the
            // heap; a missing or unreadable file prints its stack trace and returns null.
            byte buffer[] = new byte[1024];
            int readCount;
            while ((readCount = f_in.read(buffer)) != -1) {
                f_out.write(buffer, 0, readCount);
            }
            f_in.close();
            f_out.close();
            return f_out.toByteArray();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (f_in != null) {
                try {
                    f_in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;

    }

    /**
     * 写文件
     */
    public static String writeFile(byte[] buffer, String folder, String fileName) {
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        File file = null;
        try {
            File dir = new File(folder);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The folder is created first so opening the stream does not fail on a missing parent;
            // an existing file of the same name is overwritten.
            file = new File(folder + File.separator + fileName);
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        // Write errors are only printed, so a returned path does not prove the bytes were written.
        return file.getPath();
    }

    /**
     * 删除目录（文件）;
     */
    public static void deleteFile(String deleteThisPath, boolean deleteSelf) {

        if (!TextUtils.isEmpty(deleteThisPath)) {

            try {
                File file = new File(deleteThisPath);
                // Children are always deleted with their own contents, so deleteSelf=false keeps
                // only the top folder, emptied.
                if (file.isDirectory()) {// 处理目录
                    File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        String absolutePath = files[i].getAbsolutePath();
                        deleteFile(absolutePath, true);
                    }
                }
                // A directory is removed only once empty, a plain file directly; null or empty
                // paths are ignored and exceptions swallowed.
                if (deleteSelf && (!file.isDirectory() || (file.listFiles().length == 0))) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String createVideoFileName(int user) {

        Calendar calendar = Calendar.getInstance();
        StringBuilder time = new StringBuilder();
        time.append(calendar.get(Calendar.YEAR));
        int month = calendar.get(Calendar.MONTH) + 1;
        // Month, day, hour, minute and second are each padded to two digits, so month 3 becomes
        // "03", followed by "_" and the user value.
        time.append(month < 10 ? "0" + month : month);
        int date = calendar.get(Calendar.DATE);
        time.append(date < 10 ? "0" + date : date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        time.append(hour < 10 ? "0" + hour : hour);
        int minute = calendar.get(Calendar.MINUTE);
        time.append(minute < 10 ? "0" + minute : minute);
        int second = calendar.get(Calendar.SECOND);
        time.append(second < 10 ? "0" + second : second);
        time.append("_" + user);

        if (!new File(time.toString() + ".mp4").exists()) {
            return time.toString() + ".mp4";
        }

        // On a clash the loop tries "(1)", "(2)" and so on before ".mp4", trimming back to the
        // stamp each time, so a stamp ending "_7" becomes "_7(1).mp4", and returns the first name
        // with no existing file.
        StringBuilder builder = new StringBuilder(time);
        int length = time.length();
        for (int i = 1; i < Integer.MAX_VALUE; i++) {
            builder.append('(').append(i).append(')').append(".mp4");
            if (!new File(builder.toString()).exists()) {
                break;
            }
            builder.delete(length, builder.length());
        }
        return builder.toString();
    }

    public static String getFileNameWithoutExtension(String path) {
        int separatorBeginIndex = path.lastIndexOf("/");
        int extensionBeginIndex = path.lastIndexOf(".");
        // Takes the text between the last "/" and the last "."; "/a/b/clip.mp4" gives "clip",
        // while "clip.mp4" with no slash, or "/a.b/c" with the dot before the slash, gives null.
        if (separatorBeginIndex != -1 && extensionBeginIndex > separatorBeginIndex) {
            return path.substring(separatorBeginIndex + 1, extensionBeginIndex);
        } else {
            return null;
        }
    }

    public static void createDir(String path) {
        // mkdirs also creates missing parents; a failure to create is not reported.
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The app's folder of that name. */
    public static String getSystemFilePath(String dirName) {
        return getExternalDirPath(dirName);
    }

    /** Creates the folder with its parents. */
    public static void createFileHold(File dir) {
        dir.mkdirs();
    }
}
