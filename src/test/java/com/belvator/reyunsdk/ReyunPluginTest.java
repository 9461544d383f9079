/*
 * Checks that ReyunPlugin sends init and custom events, and that it sends a heartbeat only when
 * the app resumes after a stop.
 */
package com.belvator.reyunsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvator.PluginTestBase;
import com.reyun.sdk.ReYun;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Reyun reports, and the heartbeat after the app comes back to the foreground. */
public class ReyunPluginTest extends PluginTestBase {
    /**
     * Copies the calls made since the given index, so later calls do not change the result.
     */
    private static List<String> since(int from) {
        return new ArrayList<String>(ReYun.calls.subList(from, ReYun.calls.size()));
    }

    @Test
    public void eventsGoOutAndAResumeAfterAStopStartsTheHeartbeatOnce() throws Exception {
        launch();
        ReyunPlugin._ReyunInit(false);
        // Init is posted to the main looper, so nothing is recorded until settle runs.
        assertTrue(ReYun.calls.isEmpty());
        settle();
        assertEquals(1, ReYun.calls.size());
        assertTrue(ReYun.calls.get(0), ReYun.calls.get(0).startsWith("init "));

        ReyunPlugin._CustomMessage("buy", new String[]{"item", "sword", "count", "2"});
        String event = ReYun.calls.get(1);
        // Array entries are read as key and value pairs: item=sword, count=2.
        assertTrue(event, event.startsWith("event buy ") && event.contains("item=sword") && event.contains("count=2"));
        // A one-element array has no value for its key, so no event is sent.
        ReyunPlugin._CustomMessage("buy", new String[]{"item"});
        assertEquals(2, ReYun.calls.size());

        controller.pause().stop().restart().resume();
        // Resuming after a stop sends a single heartbeat.
        assertEquals(Collections.singletonList("heartbeat"), since(2));
        // A pause and resume without a stop sends none.
        controller.pause().resume();
        assertEquals(Collections.singletonList("heartbeat"), since(2));
    }
}
