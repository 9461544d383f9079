/*
 * Checks that JTUI shows at most one native alert, hides buttons with no label, and sends the
 * button code of a tap or a cancel to the named game object.
 */
package com.belvator.javaTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.belvator.PluginTestBase;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** One native alert at a time, its answer sent to the game object. */
public class JTUITest extends PluginTestBase {
    /**
     * The alert is built through the main looper, so settle must run before the latest dialog can
     * be read.
     */
    private static AlertDialog show(String positive, String negative, String neutral) {
        JTUI._ShowAlert("Game", "OnAlert", "Title", "A message", positive, negative, neutral);
        settle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void alertLeavesEmptyButtonsOffAndSendsTheTapOrTheCancel() throws Exception {
        launch();
        AlertDialog alert = show("OK", "Cancel", "");
        assertEquals(View.VISIBLE, alert.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals(View.VISIBLE, alert.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // An empty label hides the button, just as a null label does later in the test.
        assertEquals(View.GONE, alert.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        // The negative button takes focus when it is present.
        assertTrue(alert.getButton(DialogInterface.BUTTON_NEGATIVE).isFocused());
        // A second request while an alert is open returns the same dialog, and no new one is
        // shown.
        assertSame(alert, show("Other", null, null));

        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The first alert was dismissed by the tap, so a new alert can appear.
        AlertDialog second = show(null, null, "Later");
        assertEquals(View.GONE, second.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        // Backing out counts as a cancel and sends -2, the value of BUTTON_NEGATIVE.
        second.onBackPressed();
        settle();
        // Each message reads "object method code": -1 for the positive tap, then -2 for the
        // cancel.
        assertEquals(Arrays.asList("Game OnAlert -1", "Game OnAlert -2"), UnityPlayer.sent);
    }
}
