/*
 * Base class for the Robolectric tests. launch grants the manifest's permissions and sets an IMEI
 * before it builds AndroidPlugin. offline and the settle helpers then let a test drive the network
 * and the main looper. ResultCodes collects listener codes. After each test, resetSingletons
 * clears the static instances and recorded calls, so the next test builds everything anew.
 */
package com.belvator;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.belvator.javaTools.AndroidPlugin;
import com.belvator.javaTools.JTUI;
import com.belvator.javaTools.PluginActivityManager;
import com.belvator.platformSdk.ComponentFactory;
import com.belvator.platformSdk.ISdkListener;
import com.belvator.platformSdk.LoginResult;
import com.belvator.platformSdk.PlatformSdk;
import com.belvator.platformSdk.SdkPay;
import com.belvator.platformSdk.SdkUser;
import com.belvator.platformSdk.UCSdk;
import com.belvator.reyunsdk.ReyunPlugin;
import com.reyun.sdk.ReYun;
import com.unity3d.player.UnityPlayer;

import cn.uc.gamesdk.UCGameSDK;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the app as Android does and plays the device; the app's singletons start afresh each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase {
    /**
     * Used as the phone's IMEI; tests compare reported device ids against it.
     */
    protected static final String DEVICE_ID = "860000000000001";

    protected ActivityController<AndroidPlugin> controller;

    /** Launches AndroidPlugin (the manifest's application exists already) on a device with an IMEI. */
    protected AndroidPlugin launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, so the app's permission checks pass.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Set before the activity is built, so code that reads the device id during startup gets
        // this value.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
        // setup runs create, start and resume. The controller is kept so tests can drive later
        // lifecycle steps.
        controller = Robolectric.buildActivity(AndroidPlugin.class).setup();
        return controller.get();
    }

    /**
     * Clearing the active network makes connectivity checks report no network for the rest of the
     * test.
     */
    protected static void offline() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Runs the main looper's tasks, delayed ones too. */
    protected static void settle() {
        // The condition is always true, so this returns once no task is queued, or after five
        // seconds.
        settleUntil(() -> true);
    }

    /** Runs the main looper, waiting up to five seconds for answers from other threads. */
    protected static boolean settleUntil(BooleanSupplier done) {
        ShadowLooper looper = shadowOf(getMainLooper());
        long end = System.currentTimeMillis() + 5000;
        do {
            looper.runToEndOfTasks();
            // Returns only when the condition holds and no delayed task is waiting; a zero
            // next-task time means the queue is empty.
            if (done.getAsBoolean() && looper.getNextScheduledTaskTime().isZero()) {
                return true;
            }
            try {
                // The short sleep gives background threads time to post their answers before the
                // next round.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        // False after the five-second limit, so callers can assert that the condition was met.
        return false;
    }

    /** Records the result codes that the platform SDK hands to the game. */
    public static class ResultCodes implements ISdkListener {
        /**
         * Codes are kept in arrival order, so tests can compare whole sequences.
         */
        public final List<Integer> codes = new ArrayList<Integer>();

        public void OnResult(int code, String msg) {
            codes.add(code);
        }

        public void OnLoginResult(LoginResult data) {
        }

        public void OnSwichAccount(LoginResult data) {
        }

        public void OnLogout() {
        }
    }

    @After
    public void resetSingletons() {
        // Each of these classes keeps its shared instance in a static _instance field. Nulling the
        // field makes the next GetInstance build a fresh one.
        for (Class<?> type : new Class<?>[]{PlatformSdk.class, PluginActivityManager.class, SdkUser.class,
                SdkPay.class, ComponentFactory.class, UCSdk.class}) {
            ReflectionHelpers.setStaticField(type, "_instance", null);
        }
        // Clears the UC SDK's shared object, the open alert and the Reyun flags, then the calls
        // recorded for Reyun and Unity.
        ReflectionHelpers.setStaticField(UCGameSDK.class, "sdk", null);
        ReflectionHelpers.setStaticField(JTUI.class, "singleAlert", null);
        ReflectionHelpers.setStaticField(ReyunPlugin.class, "_IsInit", false);
        ReflectionHelpers.setStaticField(ReyunPlugin.class, "_IsActive", false);
        ReYun.calls.clear();
        UnityPlayer.sent.clear();
        UnityPlayer.currentActivity = null;
    }
}
