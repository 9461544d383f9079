// Stand-in for Unity's side of the app (the engine is not rebuilt). It starts the app under
// Robolectric, the Android host (the manifest's application first, then AndroidPlugin), plays the
// device (grants the manifest's permissions, gives the phone an IMEI) and carries out the action
// lines of the file named by -Dactions, on the main thread, as the game's scripts, the system and
// the player would. After each line it runs the main looper's tasks, delayed ones too, and waits
// for answers that background threads post. Started by the README's start command.
package com.unity3d.player;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.belvator.javaTools.AndroidPlugin;
import com.belvator.platformSdk.PayParams;
import com.belvator.platformSdk.SdkPay;
import com.belvator.platformSdk.SdkUser;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import stats.StatsServer;

@RunWith(RobolectricTestRunner.class)
public class UnityHostSession {
    private static final int DESTROYED = 0;
    private static final int STOPPED = 1;
    private static final int STARTED = 2;
    private static final int RESUMED = 3;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(UnityHostSession.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private ActivityController<AndroidPlugin> controller;
    private int state;
    private ConnectivityManager connectivity;
    private NetworkInfo network;

    @Test
    public void run() throws Exception {
        StatsServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        network = connectivity.getActiveNetworkInfo();

        controller = Robolectric.buildActivity(AndroidPlugin.class).setup();
        state = RESUMED;
        // The game's scripts run at once, before the clock moves on to answers that come later.
        shadowOf(getMainLooper()).idle();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("actions")))) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            Set<Thread> threads = Thread.getAllStackTraces().keySet();
            perform(split(line));
            settle(threads);
        }
    }

    private void perform(List<String> words) throws Exception {
        String action = words.get(0);
        switch (action) {
            case "pause":
                moveTo(STARTED);
                break;
            case "stop":
                moveTo(STOPPED);
                break;
            case "restart":
                moveTo(STOPPED);
                moveTo(STARTED);
                break;
            case "resume":
                moveTo(RESUMED);
                break;
            case "destroy":
                moveTo(DESTROYED);
                break;
            case "back":
                controller.get().onBackPressed();
                break;
            case "newintent":
                controller.newIntent(new Intent(controller.get(), AndroidPlugin.class));
                break;
            case "offline":
                shadowOf(connectivity).setActiveNetworkInfo(null);
                break;
            case "online":
                shadowOf(connectivity).setActiveNetworkInfo(network);
                break;
            case "click":
            case "cancel":
                AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
                if (alert == null || !alert.isShowing()) {
                    System.out.println("no alert is open");
                } else if (action.equals("cancel")) {
                    alert.onBackPressed();
                } else {
                    alert.getButton(Integer.parseInt(words.get(1))).performClick();
                }
                break;
            case "pay":
                PayParams params = new PayParams();
                params.SetProductId(words.get(1));
                params.SetProductName(words.get(2));
                params.SetPrice(Integer.parseInt(words.get(3)));
                params.SetBuyNum(Integer.parseInt(words.get(4)));
                params.SetCoinNum(Integer.parseInt(words.get(5)));
                params.SetServerId(words.get(6));
                params.SetRoleId(words.get(7));
                params.SetRoleName(words.get(8));
                params.SetRoleLevel(Integer.parseInt(words.get(9)));
                params.SetExtension(words.get(10));
                SdkPay.GetInstance().Pay(params);
                break;
            case "logout":
                SdkUser.GetInstance().Logout();
                break;
            default:
                callStatic(action, words.subList(1, words.size()));
        }
    }

    /** Calls a public static method as Unity's AndroidJavaClass.CallStatic does. */
    private void callStatic(String name, List<String> args) throws Exception {
        int dot = name.lastIndexOf('.');
        Class<?> clazz = Class.forName(name.substring(0, dot));
        // Picks the first public static method with a matching name and argument count, then turns
        // each text word into that parameter's type. Unity's AndroidJavaClass.CallStatic instead
        // chooses the method by a JNI signature built from the given arguments' types, and returns
        // the result to the caller rather than printing it.
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(name.substring(dot + 1)) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == args.size()) {
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    values[i] = convert(args.get(i), types[i]);
                }
                Object result = method.invoke(null, values);
                if (method.getReturnType() != void.class) {
                    System.out.println("=> " + result);
                }
                return;
            }
        }
        throw new NoSuchMethodException(name + " with " + args.size() + " arguments");
    }

    private static Object convert(String value, Class<?> type) {
        if (value == null || type == String.class) {
            return value;
        } else if (type == int.class || type == Integer.class) {
            return Integer.parseInt(value);
        } else if (type == long.class || type == Long.class) {
            return Long.parseLong(value);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.parseBoolean(value);
        } else if (type == String[].class) {
            return value.isEmpty() ? new String[0] : value.split(",", -1);
        }
        throw new IllegalArgumentException("no conversion to " + type.getName());
    }

    /** Words split on spaces; double quotes group words, "" is empty, a bare null is null. */
    private static List<String> split(String line) {
        List<String> words = new ArrayList<String>();
        int i = 0;
        while (i < line.length()) {
            if (line.charAt(i) == ' ') {
                i++;
            } else if (line.charAt(i) == '"') {
                int end = line.indexOf('"', i + 1);
                end = end < 0 ? line.length() : end;
                words.add(line.substring(i + 1, end));
                i = end + 1;
            } else {
                int end = line.indexOf(' ', i);
                end = end < 0 ? line.length() : end;
                String word = line.substring(i, end);
                words.add(word.equals("null") ? null : word);
                i = end;
            }
        }
        return words;
    }

    /** Takes the activity through the lifecycle, a step at a time, to the given state. */
    private void moveTo(int target) {
        while (state > target) {
            if (state == RESUMED) {
                controller.pause();
            } else if (state == STARTED) {
                controller.stop();
            } else {
                controller.destroy();
            }
            state--;
        }
        while (state < target && state > DESTROYED) {
            if (state == STOPPED) {
                controller.restart();
            } else {
                controller.resume();
            }
            state++;
        }
    }

    /** Runs the main looper until it has nothing left, waiting for the threads started since. */
    private static void settle(Set<Thread> before) throws InterruptedException {
        ShadowLooper looper = shadowOf(getMainLooper());
        long end = System.currentTimeMillis() + 5000;
        boolean waiting = true;
        while (waiting && System.currentTimeMillis() < end) {
            waiting = false;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                waiting |= thread.isAlive() && !before.contains(thread) && !thread.isDaemon();
            }
            for (int round = 0; round < 100 && (!looper.isIdle() || !looper.getNextScheduledTaskTime().isZero()); round++) {
                looper.runToEndOfTasks();
            }
            Thread.sleep(20);
        }
    }
}
