/*
 * Writes a crash report for any uncaught exception to a log file, then passes the exception on to
 * the handler that was installed before, so the usual crash handling still runs.
 */
package com.lormevel.photoalbum_lite.Utils;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DefaultExceptionHandler implements Thread.UncaughtExceptionHandler {

    // Default exception handler
    private Thread.UncaughtExceptionHandler mDefaultExceptionHandler;
    Context mContext;
    // Constructor. Save the existing exception handler for later use.
    public DefaultExceptionHandler(Thread.UncaughtExceptionHandler defaultExceptionHandler, Context context) {
        mDefaultExceptionHandler = defaultExceptionHandler;
        mContext = context;
    }

    public void uncaughtException(Thread thread, Throwable exception) {
        PrintWriter pw = null;
        try {
            // The log is <external files dir>/APPNAMEDIR/log.txt. The FileWriter is opened without
            // append, so each crash overwrites the previous report.
            String root = mContext.getExternalFilesDir(null) + "/" + CommonUtils.APPNAMEDIR+"/";
            File myDir = new File(root);
            myDir.mkdirs();
            File file = new File (myDir, "log.txt");
            pw = new PrintWriter(new FileWriter(file), true);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            String strDate = sdf.format(new Date());
            pw.print("Time = "+strDate +"\n\n");
            pw.print(exception.getMessage()+"\n\n");
            exception.printStackTrace(pw);
            pw.flush();
            pw.close();
            // Delegation happens only after the writer is flushed and closed, so the report
            // reaches disk first. Each catch below also delegates, so a failed write does not stop
            // the crash from reaching the previous handler.
            mDefaultExceptionHandler.uncaughtException(thread, exception);
            thread.getThreadGroup().destroy();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (pw != null) pw.close();
            mDefaultExceptionHandler.uncaughtException(thread, exception);
            thread.getThreadGroup().destroy();
        } catch (IOException e) {
            e.printStackTrace();
            if (pw != null) pw.close();
            mDefaultExceptionHandler.uncaughtException(thread, exception);
            thread.getThreadGroup().destroy();
        } finally {
            if (pw != null) pw.close();


        }
    }
}
