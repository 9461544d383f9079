/*
 * Records each application event that PlatformApplication forwards, in the order it arrives, so a
 * test can compare the list.
 */
package com.belvator.platformSdk;

import android.content.Context;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;

/** A test's own application proxy, named by the PlatformAppProxyName meta-data. */
public class RecordingProxy implements IApplicationListener {
    /**
     * Static so the test can read the events from an instance that PlatformApplication creates
     * itself; the test clears it before use.
     */
    static final List<String> events = new ArrayList<String>();

    public void OnProxyCreate() {
        events.add("create");
    }

    public void OnProxyAttachBaseContext(Context base) {
        events.add("attach");
    }

    public void OnProxyConfigurationChanged(Configuration newConfig) {
        events.add("configuration");
    }
}
