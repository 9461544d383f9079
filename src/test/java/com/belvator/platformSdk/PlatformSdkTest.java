/*
 * Checks that PlatformSdk reads its settings and initialises the UC SDK at launch, and that
 * PlatformApplication forwards attach, create and configuration events to the proxy class named in
 * the app's meta-data.
 */
package com.belvator.platformSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.Configuration;

import com.belvator.PluginTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class PlatformSdkTest extends PluginTestBase {
    @Test
    public void startReadsTheSettingsAndInitialisesTheUcSdk() throws Exception {
        launch();
        SdkConfigData params = PlatformSdk.GetInstance().GetSDKParams();
        // Settings from the properties asset come back as typed values, such as Integer and
        // Boolean.
        assertEquals(Integer.valueOf(500001), params.GetInt("UCGameId"));
        assertEquals(Integer.valueOf(40001), params.GetInt("UCCpId"));
        assertEquals(Boolean.TRUE, params.GetBoolean("UCDebugMode"));
        // The current channel is still 0 before the UC initialisation finishes on the looper.
        assertEquals(0, PlatformSdk.GetInstance().GetCurrChannel());
        settle();
        assertTrue(UCSdk.GetInstance().IsInited());
        // After settle the UC SDK reports it is initialised, with channel 2.
        assertEquals(2, UCSdk.GetInstance().GetChannel());
        assertTrue(UnityPlatformSdk._PlatformSdkIsSupportExit());
    }

    @Test
    public void applicationProxyNamedWithALeadingDotGetsEachEvent() {
        Application host = RuntimeEnvironment.getApplication();
        // The leading dot resolves to a class in PlatformApplication's own package, where
        // RecordingProxy is found.
        shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName())
                .applicationInfo.metaData.putString("PlatformAppProxyName", ".RecordingProxy");
        RecordingProxy.events.clear();
        PlatformApplication app = new PlatformApplication();
        app.attachBaseContext(host);
        app.onCreate();
        app.onConfigurationChanged(new Configuration());
        // Events arrive in the order the application methods were called.
        assertEquals(Arrays.asList("attach", "create", "configuration"), RecordingProxy.events);
    }
}
