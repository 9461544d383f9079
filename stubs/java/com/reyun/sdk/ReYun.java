// Stand-in for the Reyun SDK (ad attribution, not rebuilt): each report is recorded and printed,
// not sent. Whether the app is in the foreground is counted from the host's activity lifecycle.
package com.reyun.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.reyun.common.ReYunConst;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReYun {
    /** Each call, as the line printed for it. */
    public static final List<String> calls = new ArrayList<String>();

    private static int startedActivities;

    public static void initWithKeyAndChannelId(Context context, String channelId) {
        // The activity that sets the SDK up is in the foreground; later starts and stops are counted.
        startedActivities = context instanceof Activity ? 1 : 0;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
        record("init channelId=" + channelId + " debug=" + ReYunConst.DebugMode);
    }

    public static void setNRegisterWithAccountID(String account, String accountType, String gender, String age,
                                                 String serverId) {
        record("register account=" + account + " accountType=" + accountType + " gender=" + gender + " age=" + age
                + " serverId=" + serverId);
    }

    public static void setLoginWithAccountID(String account, int level, String serverId) {
        record("login account=" + account + " level=" + level + " serverId=" + serverId);
    }

    public static void setEvent(String eventName, Map<String, String> extra) {
        record("event " + eventName + " " + extra);
    }

    public static void startHeartBeat(Context context) {
        record("heartbeat");
    }

    public static boolean isAppOnForeground() {
        return startedActivities > 0;
    }

    private static void record(String call) {
        calls.add(call);
        System.out.println("ReYun " + call);
    }
}
