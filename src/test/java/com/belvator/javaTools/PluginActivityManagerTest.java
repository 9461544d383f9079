/*
 * Checks that PluginActivityManager passes each AndroidPlugin lifecycle event to its listeners in
 * the order they were added, stops sending to a listener once it is removed, and forwards destroy
 * to the UC SDK.
 */
package com.belvator.javaTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belvator.PluginTestBase;
import com.belvator.platformSdk.UnityPlatformSdk;

import cn.uc.gamesdk.UCGameSDK;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** AndroidPlugin hands each lifecycle event to the listeners, in order. */
public class PluginActivityManagerTest extends PluginTestBase {
    private final List<String> events = new ArrayList<String>();

    /**
     * Each callback appends "name event"; the result callback also adds the request and result
     * codes.
     */
    private PluginActivityListener recorder(final String name) {
        return new PluginActivityListener() {
            public void OnCreate(Bundle savedInstanceState) {
                events.add(name + " create");
            }

            public void OnPause() {
                events.add(name + " pause");
            }

            public void OnResume() {
                events.add(name + " resume");
            }

            public void OnRestart() {
                events.add(name + " restart");
            }

            public void OnBackPressed() {
                events.add(name + " back");
            }

            public void OnNewIntent(Intent newIntent) {
                events.add(name + " intent");
            }

            public void OnStop() {
                events.add(name + " stop");
            }

            public void OnDestroy() {
                events.add(name + " destroy");
            }

            public void OnActivityResult(int requestCode, int resultCode, Intent data) {
                events.add(name + " result " + requestCode + " " + resultCode);
            }
        };
    }

    @Test
    public void eachEventReachesEachListenerInOrderUntilRemoved() {
        PluginActivityListener first = recorder("a");
        // Listeners are added before the activity is built, so they also receive OnCreate.
        PluginActivityManager.GetInstance().AddListener(first);
        PluginActivityManager.GetInstance().AddListener(recorder("b"));
        controller = Robolectric.buildActivity(AndroidPlugin.class).setup();
        controller.pause().stop().restart().resume();
        controller.newIntent(new Intent());
        Intent request = new Intent("pick");
        // receiveResult delivers onActivityResult for this request: code 7 with RESULT_OK, which
        // is -1.
        controller.get().startActivityForResult(request, 7);
        shadowOf(controller.get()).receiveResult(request, Activity.RESULT_OK, new Intent());
        controller.get().onBackPressed();
        // Each event reaches a and then b. Start has no listener callback, so none of it is
        // recorded.
        assertEquals(Arrays.asList("a create", "b create", "a resume", "b resume", "a pause", "b pause",
                "a stop", "b stop", "a restart", "b restart", "a resume", "b resume", "a intent", "b intent",
                "a result 7 -1", "b result 7 -1", "a back", "b back"), events);

        // Once a is removed, later events reach only b.
        PluginActivityManager.GetInstance().RemoveListener(first);
        events.clear();
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("b pause", "b stop", "b destroy"), events);
    }

    @Test
    public void destroyReachesTheUcSdkWhichTakesItsFloatingButtonAway() throws Exception {
        launch();
        // Logging in shows the UC floating button, which destroy then hides.
        UnityPlatformSdk._PlatformSdkLogin();
        settle();
        assertTrue(UCGameSDK.defaultSDK().isFloatButtonShown());
        controller.pause().stop().destroy();
        settle();
        assertFalse(UCGameSDK.defaultSDK().isFloatButtonShown());
    }
}
