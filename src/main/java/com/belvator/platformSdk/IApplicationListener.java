package com.belvator.platformSdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application回调接口
 * <p/>
 * <p/>
 */
public interface IApplicationListener {
    /**
     * 对应 onCreate
     */
    void OnProxyCreate();

    /**
     * 对应attachBaseContext
     *
     * @param base
     */
    void OnProxyAttachBaseContext(Context base);

    /**
     * 对应onConfigurationChanged
     *
     * @param newConfig
     */
    void OnProxyConfigurationChanged(Configuration newConfig);
}
