// Stand-in for Unity's engine (not rebuilt): the activity Unity records and the message channel
// to its game objects, which here prints each message and keeps it.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;

    /** Each message sent, as "gameObject method message". */
    public static final List<String> sent = new ArrayList<String>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + " " + method + " " + message;
        sent.add(line);
        System.out.println(("UnitySendMessage " + line).trim());
    }
}
