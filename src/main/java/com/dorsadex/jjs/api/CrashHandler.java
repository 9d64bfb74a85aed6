package com.dorsadex.jjs.api;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Eager singleton that init installs as the process-wide uncaught-exception handler. init must run
 * first with a Context, and the handler it replaces is kept. On a crash it shows a toast from a
 * helper thread and waits three seconds so the message can appear. It then passes the exception to
 * the previous handler, or prints it and exits with status 1 if there was none.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance = new CrashHandler();

    private Context mContext;

    private Thread.UncaughtExceptionHandler defaultHandler;

    private Map<String, String> deviceInfo = new HashMap<String, String>();

    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.mContext = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        handleException(ex);
        try {
            Thread.sleep(3000);
        } catch (Exception e) {
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            ex.printStackTrace();
            System.exit(1);
        }
    }

    private void handleException(Throwable ex) {
        showToast();
    }

    private void showToast(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Toast needs a Looper on the thread that shows it; loop() does not return, so
                // this helper thread runs until the process ends.
                Looper.prepare();
                Toast.makeText(mContext,"很抱歉,程序出现异常,即将退出.",Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }).start();
    }

}
