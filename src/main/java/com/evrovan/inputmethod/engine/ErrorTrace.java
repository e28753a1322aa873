/*
 * Supports crash and ANR reporting for the input method. It builds a text block of app, core,
 * dictionary, build, theme and device identifiers and hands it to the native engine through
 * IMEInterface. It also forwards keyboard state and per-kind collection switches. For system ANR
 * trace files, it checks the first lines for the IME package names, pulls the dump timestamp with
 * a regex, and copies a trace up to its "-- end" line, inserting the same kind of info block. The
 * static paths depend on Environment being initialised from the application context when the class
 * loads.
 */
package com.evrovan.inputmethod.engine;

import android.content.Context;

import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.util.StreamUtil;
import com.evrovan.zhuyininput.SogouAppApplication;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ErrorTrace {
	public static final boolean DEFAULT_COLLECT_NATIVE_CRASH_ON = true;
	public static final boolean DEFAULT_COLLECT_ANR_ON = true;
	
	public static final String NATIVE_CRASH_LOG_PATH;
	public static final String ANR_TRACE_LOCAL_PATH;
	
	static {
		// Environment is initialised before mExternalStoragePath is read. This block runs on first
		// use of the class, so SogouAppApplication.appContext must already be set.
		Environment.initInstance(SogouAppApplication.appContext);
		NATIVE_CRASH_LOG_PATH = Environment.mExternalStoragePath + "/sogouzy/native_crash.txt";
		ANR_TRACE_LOCAL_PATH = Environment.mExternalStoragePath + "/sogouzy/sogou_anr.txt";
	}
	
	public static final String SOGOU_IME_PACKAGE_NAME = "com.evrovan.zhuyininput";
	
	/**
	 * Switch ids passed as collectSwitchId to setNativeCollectSwitch.
	 */
	public static final int NATIVE_CRASH_COLLECT_SWITCH = 1;
	public static final int ANR_COLLECT_SWITCH = 2;
	
	public static final String GZ_SUFFIX = ".gz";
	
	/**
	 * Unlike the block written by copySysANRFile, this one also includes IMEI and Android ID. It
	 * calls SettingManager.getInstance once per field.
	 */
	public static void postVersionInfoToNative() {
		Context context = SogouAppApplication.appContext;
		StringBuffer versionInfo = new StringBuffer();
	    versionInfo.append("\n[Package name] ");
	    versionInfo.append(SOGOU_IME_PACKAGE_NAME);
	    versionInfo.append("\n [App version] ");
	    versionInfo.append(SettingManager.getInstance(context).getVersionName());
	    versionInfo.append(" [Android version] ");
	    versionInfo.append(SettingManager.getInstance(context).getAndroidVersion());
	    versionInfo.append("\n [Core version] ");
	    versionInfo.append(SettingManager.getInstance(context).getCoreVersion());
	    versionInfo.append(" [Dict version] ");
	    versionInfo.append(SettingManager.getInstance(context).getDictVersion());
	    versionInfo.append("\n [App bulid] ");
	    versionInfo.append(SettingManager.getInstance(context).getAppBuild());
	    versionInfo.append("\n [Theme name] ");
	    versionInfo.append(SettingManager.getInstance(context).getThemeName());
	    versionInfo.append("\n [IMEI] ");
	    versionInfo.append(SettingManager.getInstance(context).getIMEI());
	    versionInfo.append("\n [AndroidID] ");
	    versionInfo.append(SettingManager.getInstance(context).getAndroidID());
	    versionInfo.append("\n");
	    
	    String infoString = versionInfo.toString();
	    // The String's length equals the length of its char array, so the count matches the buffer
	    // passed.
	    IMEInterface.getInstance(context).postVersionInfoToNative(infoString.toCharArray(), infoString.length());
	}
	
	public static void postKeyboardShownStateToNative(int charCount) {
		IMEInterface.getInstance(SogouAppApplication.appContext).postKeyboardShownStateToNative(charCount);
	}
	
	public static void setNativeCollectSwitch(int collectSwitchId, boolean isOn) {
		IMEInterface.getInstance(SogouAppApplication.appContext).setNativeCollectSwitch(collectSwitchId, isOn);
	}
	
	public static boolean isANRFileContainIMEInfo(File anrFromSys) {
		boolean result = false;
        if (anrFromSys != null) {
            // 遍历系统ANR导出文件判断问题发生在哪个程序上
            FileReader fr = null;
            BufferedReader reader = null;
            try {
                fr = new FileReader(anrFromSys);
                reader = new BufferedReader(fr);
                int rowCount = 0;
                String line = null;
                // readLine is evaluated before the row check, so rows 0 through 10 are examined:
                // at most 11 lines. A 12th line is read but not tested.
                while ((line = reader.readLine()) != null && rowCount <= 10) {
                    // Either the IME package name or the second package string counts as a match.
                    if (line.contains(SOGOU_IME_PACKAGE_NAME) || line.contains("sogou.mobile.explorer.hotwords")) {
                        result = true;
                        break;
                    }
                    rowCount++;
                }
            } catch (Exception e) {
            } finally {
                StreamUtil.closeStream(reader);
                StreamUtil.closeStream(fr);
            }
        }
        // False for a null file, a missing or unreadable file, or no match in the examined lines,
        // since exceptions are swallowed.
        return result;
	}
	
	public static String getANRFileTime(File anrFromSys) {
		String antTime = null;
        if (anrFromSys != null) {
            FileReader fr = null;
            BufferedReader reader = null;
            try {
                fr = new FileReader(anrFromSys);
                reader = new BufferedReader(fr);

                String line = null;
                // Matches a line with two dashes, one whitespace, "pid", digits, "at", then a
                // yyyy-MM-dd date, an optional single space, HH:mm:ss time and two dashes. Group 1
                // captures just the date and time.
                Pattern pattern = Pattern.compile(".*-{2}\\spid\\s*\\d+\\s*at\\s*(\\d{4}-\\d{2}-\\d{2}\\s?\\d{2}:\\d{2}:\\d{2})\\s*-{2}.*");
                while ((line = reader.readLine()) != null) {
                    Matcher matcher = pattern.matcher(line);
                    if (matcher.matches()) {
                        // Only the first matching line is used; null is returned when none
                        // matches, the file is null, or reading fails.
                        antTime = matcher.group(1);
                        break;
                    }
                }
            } catch (Exception e) {
            } finally {
                StreamUtil.closeStream(reader);
                StreamUtil.closeStream(fr);
            }
        }
        return antTime;
	}
	
	public static void copySysANRFile(File from, File to) {
        FileReader fr = null;
        BufferedReader reader = null;
        FileWriter fw = null;
        BufferedWriter writer = null;
        try {
            fr = new FileReader(from);
            reader = new BufferedReader(fr);
            // FileWriter truncates any existing target, so a failed copy leaves only what was
            // written before the error.
            fw = new FileWriter(to);
            writer = new BufferedWriter(fw);
            String line = null;
            boolean hasWrittenIMEInfo = false;
            while ((line = reader.readLine()) != null) {
                writer.write(line);
                // Each line is rewritten with a bare newline whatever ending the source used.
                writer.write("\n");
                // Every "Cmd line" line is tested until one names a package. The info block is
                // then inserted once, directly after it.
                if (!hasWrittenIMEInfo && line.contains("Cmd line")) {
                    // 判断问题是否发生在搜狗输入法上或输入法的插件Apk上
                    if (line.contains(SOGOU_IME_PACKAGE_NAME)
                            || line.contains("sogou.mobile.explorer.hotwords")) {
                        hasWrittenIMEInfo = true;
                        writer.write("copy by OnCreate check!\n");
                        Context context = SogouAppApplication.appContext;
                        StringBuffer versionInfo = new StringBuffer();
                        versionInfo.append("\n[Package name] ");
                        versionInfo.append(SOGOU_IME_PACKAGE_NAME);
                        versionInfo.append("\n\u3000[App version] ");
                        versionInfo.append(SettingManager.getInstance(context).getVersionName());
                        versionInfo.append("  [Android version] ");
                        versionInfo.append(SettingManager.getInstance(context).getAndroidVersion());
                        versionInfo.append("\n  [Core version] ");
                        versionInfo.append(SettingManager.getInstance(context).getCoreVersion());
                        versionInfo.append("\n  [Dict version] ");
                        versionInfo.append(SettingManager.getInstance(context).getDictVersion());
                        versionInfo.append("\n\u3000[App bulid] ");
                        versionInfo.append(SettingManager.getInstance(context).getAppBuild());
                        versionInfo.append("\n\u3000[Theme name] ");
                        versionInfo.append(SettingManager.getInstance(context).getThemeName());
                        versionInfo.append("\n");
                        writer.write("ime info : ");
                        writer.write(versionInfo.toString());
                    }
                }
                // The "-- end" line itself is written before the copy stops, so it ends the
                // output.
                if (line.contains("-- end")) {
                    break;
                }
            }
            writer.flush();
        } catch (Exception e) {
            // Errors are only printed; the target may remain partially written.
            e.printStackTrace();
        } finally {
            // The buffered writers close before their underlying streams, and both reader streams
            // close after.
            StreamUtil.closeStream(writer);
            StreamUtil.closeStream(fw);
            StreamUtil.closeStream(reader);
            StreamUtil.closeStream(fr);
        }
	}
}
