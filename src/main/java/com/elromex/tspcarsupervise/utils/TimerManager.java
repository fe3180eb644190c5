/*
 * Holds one java.util.Timer, whose background thread starts at construction, and a list of
 * ActivityTimerTask entries.
 */
package com.elromex.tspcarsupervise.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TimerManager {

    public Timer timer = null;
    public static TimerManager instance;
    public List<ActivityTimerTask> tasks =null;

    public TimerManager(){
        tasks = new ArrayList<ActivityTimerTask>();
        timer = new Timer();
    }

    /**
     * An inner class, so run can reach the outer tasks list; the removal is posted to the
     * activity's UI thread and happens only while running is true.
     */
    public class ActivityTimerTask extends TimerTask{
        public Activity activity;
        public boolean running=true;

        public ActivityTimerTask(Activity activity){
            this.activity = activity;
        }
        @Override
        public void run() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(running){
                        tasks.remove(ActivityTimerTask.this);
                    }
                }
            });
        }
    }
}
