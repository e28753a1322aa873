/*
 * Sets up process-wide state when the app starts. It stores the application context in a static
 * field, installs a crash handler as the default uncaught-exception handler, initialises
 * Environment, and then builds the app-wide dependency component. That component is built from the
 * device id, OS version, app version, channel and key, and is injected into this object. Screens
 * reach the component through ComponentProvider.getComponent, which returns null until onCreate
 * has finished initComponent.
 */
package com.evrovan.zhuyininput;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.sogou.Environment;

import unnamed.AppConfigBuilder;
import unnamed.AppComponent;
import unnamed.AppComponentFactory;
import unnamed.AppModule;
import unnamed.ComponentProvider;
import unnamed.CrashHandler;
import unnamed.NetworkModule;

public class SogouAppApplication extends Application implements ComponentProvider {
  /**
   * Assigned in onCreate, so it is null for any code that reads it before the application has been
   * created.
   */
  public static Context appContext;
  private AppComponent component;

  @Override public void onCreate() {
    super.onCreate();
    appContext = getApplicationContext();
    Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
    Environment.initInstance(this);
    initComponent();
  }

  @Override public AppComponent getComponent() {
    return component;
  }

  @Override protected void attachBaseContext(Context base) {
    // attachBaseContext runs before onCreate, so installing MultiDex here makes classes in
    // secondary dex files loadable by the time onCreate and the component setup run.
    super.attachBaseContext(base); MultiDex.install(this);
  }

  private void initComponent() {
    String deviceId = SettingManager.getDefaultInstance().getAndroidID();
    String osVersion = Build.VERSION.RELEASE;
    String versionName;
    String versionCode;
    try {
      PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
      versionName = packageInfo.versionName;
      versionCode = String.valueOf(packageInfo.versionCode);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      versionName = "1.0.0";
      versionCode = "1";
    }
    String channel = SettingManager.getDefaultInstance().getChannel();
    String key = Environment.refreshOldApkMd5(this);
    AppModule appModule = new AppModule(this);
    // The HTTP cache lives in the app cache directory and is capped at 16 * 1024 * 1024 =
    // 16,777,216 bytes. Every header value is a string, which is why versionCode was converted
    // above.
    NetworkModule networkModule = new AppConfigBuilder()
        .setCache(getCacheDir(), 16L * 1024 * 1024)
        .setUseMock(false)
        .setDeviceId(deviceId)
        .setClientVersion(versionCode)
        .setVersionName(versionName)
        .setOsVersion(osVersion)
        .setChannel(channel)
        .setAppKey(key)
        .build();
    // The component needs both modules, so the network config must be fully built before this
    // point. Injection runs last, on the finished component.
    component = AppComponentFactory.builder()
        .appModule(appModule)
        .networkModule(networkModule)
        .build();
    component.inject(this);
  }
}
