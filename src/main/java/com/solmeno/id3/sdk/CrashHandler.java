/*
 * Installed through init as the process's default uncaught-exception handler, keeping the handler
 * it replaced. uncaughtException merges the stack trace, the Build and Build.VERSION fields and
 * the version name into one log entry. It then reads the age of crash.bin before handleException
 * overwrites it, and that age decides whether the previous handler gets the crash or the app
 * restarts. The restart path calls PagerManager, which LifecycleHandler fills with the activities
 * it sees created.
 */
package com.solmeno.id3.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;

import timber.log.Timber;

/**
 * Process-wide uncaught-exception handler. It logs the crash with device and app version details
 * and writes the stack trace to a private file. It then relaunches the app and kills the current
 * process, unless the last crash was only seconds before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Set by init. While it is null, the crash file, the crash-loop check and the relaunch are
     * skipped, and getVersionInfo returns its fallback text.
     */
    private Context context;
    private static CrashHandler INSTANCE;

    /**
     * Default handler present when init ran. If it is null, every crash takes the restart path.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private String getErrorInfo(Throwable throwable) {
        final StringWriter sWriter = new StringWriter();
        final PrintWriter pWriter = new PrintWriter(sWriter);
        throwable.printStackTrace(pWriter);
        pWriter.close();
        return sWriter.toString();
    }

    private CrashHandler() {
    }

    public synchronized static CrashHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CrashHandler();
        }

        return INSTANCE;
    }

    /**
     * Appends one name=value line per declared field of Build, then of Build.VERSION, each read as
     * a static value. Any exception, such as a null field value, stops the loop there and returns
     * the lines gathered so far.
     */
    private String getMobileInfo() {
        StringBuilder sb = new StringBuilder();

        try {
            Field[] fields = Build.class.getDeclaredFields();

            for (Field field : fields) {
                field.setAccessible(true);
                String name = field.getName();
                String value = field.get(null).toString();
                sb.append(name);
                sb.append("=");
                sb.append(value);
                sb.append("\n");
            }

            fields = Build.VERSION.class.getDeclaredFields();

            for (Field field : fields) {
                field.setAccessible(true);
                String name = field.getName();
                String value = field.get(null).toString();
                sb.append(name);
                sb.append("=");
                sb.append(value);
                sb.append("\n");
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * Any failure, including a context that was never set, returns the fixed fallback text instead
     * of a version name.
     */
    private String getVersionInfo() {

        try {
            PackageInfo packInfo;
            PackageManager pm = context.getPackageManager();
            packInfo = pm.getPackageInfo(context.getPackageName(), 0);
            return packInfo.versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "版本号未知";
    }

    /**
     * Returns false only for a null throwable, and true otherwise, even if writing fails. Private
     * mode truncates crash.bin, so a successful write sets its modification time to this crash.
     */
    private boolean handleException(final Throwable ex) {
        if (ex == null) {
            return false;
        }

        if (context != null) {
            try {
                FileOutputStream trace = context.openFileOutput("crash.bin", Context.MODE_PRIVATE);
                PrintWriter pw = new PrintWriter(trace);
                ex.printStackTrace(pw);
                pw.close();
                trace.close();
            } catch (Exception e) {
            }
        }

        return true;
    }

    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        final String informations = getErrorInfo(ex);
        final String info = getMobileInfo();
        final String versionInfo = getVersionInfo();
        final String thread_name = thread.getName();
        Timber.tag("crash").e("捕获到一个crash.............., User Na\r\n"
                + "捕获的错误信息" + "\r\n" + informations + "   获取手机的硬件信息" + "\n"
                + "\r" + info + "  获取手机的版本信息" + "\r\n " + versionInfo + "\r\n" +
                thread_name);
        // A crash within 10 s of the last recorded one, as when the app crashes at every start,
        // goes to the previous handler instead of relaunching into the same crash again.
        boolean crashedJustBefore = context != null
                && System.currentTimeMillis() - context.getFileStreamPath("crash.bin").lastModified() < 10000;
        // crashedJustBefore must be computed before handleException rewrites crash.bin, or every
        // crash would look recent. A missing file gives lastModified 0, so it counts as old.
        // Example: last write at 1000 ms and a crash at 7000 ms give 6000 < 10000, so the previous
        // handler runs unless it is null.
        if ((!handleException(ex) || crashedJustBefore) && defaultHandler != null) {

            defaultHandler.uncaughtException(thread, ex);

        } else {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }

            // restart the app, then kill the crashed process
            if (context != null) {
                Intent intent = context.getPackageManager().
                        getLaunchIntentForPackage(context.getPackageName());
                if (intent != null) {
                    // Required because the stored context need not be an Activity, and a
                    // non-Activity context can start activities only in a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
            PagerManager.finishAll();
            android.os.Process.killProcess(android.os.Process.myPid());
        }

    }

}
