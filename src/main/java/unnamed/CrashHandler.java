package unnamed;

import android.content.Context;
import android.os.Build;

import com.evrovan.inputmethod.sogou.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's uncaught-exception handler: writes the stack trace with the time and the device to
 * a crash log in the app's files, then hands the exception on to the handler that was in place
 * before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String CRASH_FILE_NAME = "crash.log";
    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            writeCrashLog(thread, throwable);
        } catch (Throwable ignored) {
        }
        if (previous != null && previous != this) {
            previous.uncaughtException(thread, throwable);
        }
    }

    public File getCrashFile() {
        return new File(context.getFilesDir(), CRASH_FILE_NAME);
    }

    private void writeCrashLog(Thread thread, Throwable throwable) throws Exception {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        FileWriter writer = new FileWriter(getCrashFile(), true);
        try {
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            writer.write(" thread=" + thread.getName() + " model=" + Build.MODEL
                    + " sdk=" + Build.VERSION.SDK_INT + Environment.getSystemTimeString() + "\n");
            writer.write(trace.toString());
            writer.write("\n");
        } finally {
            writer.close();
        }
    }
}
