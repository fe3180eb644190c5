/*
 * Appends formatted log lines to a text file in the app's log directory. The file name embeds the
 * time taken once at class load. Each call creates the directory and file if absent, appends one
 * GB2312-encoded line, and closes the stream. An IOException is reported to logcat and swallowed.
 * The warning and error hooks do nothing.
 */
package com.elromex.tspcarsupervise.utils.log;

import android.util.Log;

import com.elromex.tspcarsupervise.utils.DateTimeUtil;
import com.elromex.tspcarsupervise.utils.EmptyUtils;
import com.elromex.tspcarsupervise.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * 本地存储日志文件
 */
public final class FakeCrashLibrary {
    public static String logPath= FileUtils.getSystemFilePath("log") + "/app_log_"+DateTimeUtil.getCurrentTime()+".txt";


    public static void log(int priority, String tag, String message) {
        // An empty message writes nothing and creates no file.
        if(EmptyUtils.isEmpty(message)){
            return;
        }
        try{
            if(!new File(FileUtils.getSystemFilePath("log")).exists()){
                FileUtils.createFileHold(new File(FileUtils.getSystemFilePath("log")));//没有这个目录创建目录
            }

            if(!new File(logPath).exists()){
                new File(logPath).createNewFile();
            }
            // The true flag opens in append mode, so earlier lines are kept.
            FileOutputStream fos = new FileOutputStream(logPath,true);
            try {
            OutputStreamWriter oos = new OutputStreamWriter(fos, "gb2312");

            // Only c%1000, the millisecond part, is printed and is not zero-padded. A time ending
            // in 007 prints as 7.
            long c = System.currentTimeMillis();//当前时间的毫秒部分

            if(EmptyUtils.isNotEmpty(tag)){
                oos.write(DateTimeUtil.getSWAHDate() + ":" + (c%1000) + getLevel(priority) + tag + ":" + message);
            }else{
                // Without a tag, the " :" separator still sits between the level and the message.
                oos.write(DateTimeUtil.getSWAHDate() + ":" + (c%1000) + getLevel(priority) + " :" + message );
            }
            oos.write("\n");

            oos.flush();
            oos.close(); // 关闭文件输出流
            fos.close();
            } finally {
                fos.close();
            }
        }catch(IOException e){
            Log.v("FakeCrashLibrary","存储日志文件失败");
            e.printStackTrace();
        }
    }

    public static void logWarning(Throwable t) {
    }

    public static void logError(Throwable t) {
    }

    private FakeCrashLibrary() {
        // Static-only class, so this throws even if the constructor is reached reflectively.
        throw new AssertionError("No instances.");
    }

    /**
     * Maps android.util.Log priorities to one-letter markers, and any other value falls back to "
     * V/".
     */
    private static String getLevel(int priority){
        if(priority == Log.VERBOSE){
            return " V/";
        }else if(priority == Log.DEBUG){
            return " D/";
        }else if(priority == Log.INFO){
            return " I/";
        }else if(priority == Log.WARN){
            return " W/";
        }else if(priority == Log.ERROR){
            return " E/";
        }else if(priority == Log.ASSERT){
            return " A/";
        }else{
            return " V/";
        }
    }
}
