/*
 * Application class that builds an optional proxy IApplicationListener, named by the
 * PlatformAppProxyName manifest meta-data entry, and forwards attach, create and configuration
 * events to it. attachBaseContext runs before onCreate, so it registers PlatformSdk's activity
 * listener and builds the proxy. onCreate and onConfigurationChanged then reuse the stored
 * listener. With no meta-data entry, or a class that fails to load, the listener stays null and
 * every forward is skipped.
 */
package com.belvator.platformSdk;

import android.content.Context;
import android.content.res.Configuration;

import io.fabric.unity.android.FabricApplication;

/**
 * sdk的application
 * <p/>
 * 使用sdk必须将application 属性设置为该类
 * 如：android:name="com.belvator.platformSdk.PlatformApplication"
 * 或者android:name=".PlatformApplication"
 * <p/>
 * <p/>
 */
public class PlatformApplication extends FabricApplication {
    /**
     * 代理application类名的key
     */
    private static final String PROXY_NAME = "PlatformAppProxyName";
    /**
     * 默认的代理类包名
     */
    private static final String DEFAULT_PKG_NAME = "com.belvator.platformSdk";
    /**
     * Application的回调监听
     */
    private IApplicationListener listener;

    @Override
    public void onCreate() {
        super.onCreate();
        if (listener != null) {
            listener.OnProxyCreate();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Registers before any activity exists. PlatformSdk.Init therefore runs later, from that
        // activity listener's OnCreate callback.
        PlatformSdk.GetInstance().RegisterActivityListener();
        listener = InitProxyApplication();
        if (listener != null) {
            listener.OnProxyAttachBaseContext(base);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listener != null) {
            listener.OnProxyConfigurationChanged(newConfig);
        }
    }

    /**
     * 初始化代理Application类
     *
     * @return 代理Application实例
     */
    private IApplicationListener InitProxyApplication() {
        IApplicationListener obj = null;
        // GetMetaData returns an empty string rather than null when the key is missing, and the
        // length check below rejects it.
        String classPath = SdkTools.GetMetaData(this, PROXY_NAME);
        if ((null != classPath) && classPath.length() > 0) {
            // A leading dot is relative to the default package, e.g. ".MyProxy" becomes
            // "com.belvator.platformSdk.MyProxy".
            if (classPath.startsWith(".")) {
                classPath = DEFAULT_PKG_NAME + classPath;
            }
            try {
                Class<?> clazz = Class.forName(classPath);
                // Needs an accessible no-argument constructor. If the loaded class does not
                // implement IApplicationListener, the cast throws ClassCastException, which none
                // of the catches below handle.
                obj = (IApplicationListener) clazz.newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }
}
