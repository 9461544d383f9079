/*
 * Drives the Unity entry points and the Java calls behind them through login, logout, exit and
 * pay. It checks what reaches the game through UnityPlayer, the codes a listener receives, and the
 * state of the UC SDK, including missing-network, no-init and refused-init cases.
 */
package com.belvator.platformSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belvator.PluginTestBase;
import com.unity3d.player.UnityPlayer;

import cn.uc.gamesdk.UCGameSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

/** The Unity entry points through PlatformSdk, SdkUser, SdkPay and the UC classes. */
public class UCSdkTest extends PluginTestBase {
    /**
     * An order for a price of 6; the pay test looks for this price in the printed output.
     */
    private static PayParams gems() {
        PayParams params = new PayParams();
        params.SetProductId("p1");
        params.SetProductName("Gems");
        params.SetPrice(6);
        params.SetServerId("1");
        params.SetRoleId("1001");
        params.SetExtension("x");
        return params;
    }

    /**
     * Init has to finish on the looper before login is requested.
     */
    private void launchAndLogIn() throws Exception {
        launch();
        UnityPlatformSdk._PlatformSdkInit("Game");
        settle();
        UnityPlatformSdk._PlatformSdkLogin();
        settle();
    }

    @Test
    public void loginSendsTheSessionToTheGameAndShowsTheFloatingButton() throws Exception {
        launchAndLogIn();
        // Messages read "object method argument"; the init callback has an empty argument.
        assertEquals("Game OnInitSucCallback ", UnityPlayer.sent.get(0));
        String login = UnityPlayer.sent.get(1);
        assertTrue(login, login.startsWith("Game OnLoginSucCallback "));
        JSONObject json = new JSONObject(login.substring("Game OnLoginSucCallback ".length()));
        // The login argument is JSON that carries channel 2 and the session id the UC SDK holds.
        assertEquals("2", json.getString("channel"));
        assertNotNull(UCGameSDK.defaultSDK().getSid());
        assertEquals(UCGameSDK.defaultSDK().getSid(), json.getString("sid"));
        assertTrue(UCGameSDK.defaultSDK().isFloatButtonShown());
    }

    @Test
    public void loginAskedWhileTheInitRunsLogsInOnceTheInitEnds() throws Exception {
        launch();
        UnityPlatformSdk._PlatformSdkInit("Game");
        // No settle runs between init and login, so the login must wait for the init to finish and
        // then proceed.
        UnityPlatformSdk._PlatformSdkLogin();
        settle();
        assertEquals("Game OnInitSucCallback ", UnityPlayer.sent.get(0));
        assertTrue(UnityPlayer.sent.get(1).startsWith("Game OnLoginSucCallback "));
    }

    @Test
    public void logoutEndsTheUcSession() throws Exception {
        launchAndLogIn();
        // Logout clears the UC session at once, with no looper run.
        SdkUser.GetInstance().Logout();
        assertNull(UCGameSDK.defaultSDK().getSid());
    }

    @Test
    public void exitTakesTheFloatingButtonAwayAndTellsTheGame() throws Exception {
        launchAndLogIn();
        UnityPlatformSdk._PlatformSdkExit();
        settle();
        assertEquals("Game OnSdkExitCallback ", UnityPlayer.sent.get(UnityPlayer.sent.size() - 1));
        assertFalse(UCGameSDK.defaultSDK().isFloatButtonShown());
        assertTrue(UnityPlatformSdk._PlatformSdkIsSupportExit());
        assertTrue(UnityPlatformSdk._PlatformSdkIsSupportLogout());
    }

    @Test
    public void payIsUnpaidUntilBillingPaysThenTheGameGetsThePrice() throws Exception {
        launch();
        UnityPlatformSdk._PlatformSdkInit("Game");
        settle();
        ResultCodes results = new ResultCodes();
        PlatformSdk.GetInstance().SetSdkListener(results);
        SdkPay.GetInstance().Pay(gems());
        settle();
        // While the order is unpaid, the listener gets code 12 and nothing reaches the game.
        assertEquals(Arrays.asList(12), results.codes);

        UnityPlatformSdk._PlatformSdkInit("Game");
        UCGameSDK.defaultSDK().setPaid(true);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is captured to check that the price is printed as 6.0. The finally block restores
        // System.out even if paying fails.
        System.setOut(new PrintStream(printed, true));
        try {
            SdkPay.GetInstance().Pay(gems());
            settle();
        } finally {
            System.setOut(out);
        }
        assertEquals("Game OnPaySucCallback ", UnityPlayer.sent.get(UnityPlayer.sent.size() - 1));
        assertTrue(printed.toString(), printed.toString().contains(",6.0,"));
    }

    @Test
    public void loginAndPayWithoutNetworkAnswerNoNetwork() throws Exception {
        launch();
        settle();
        ResultCodes results = new ResultCodes();
        PlatformSdk.GetInstance().SetSdkListener(results);
        offline();
        SdkUser.GetInstance().Login();
        // Both calls answer CODE_NO_NETWORK, and no UC session is opened.
        SdkPay.GetInstance().Pay(gems());
        settle();
        assertEquals(Arrays.asList(SdkCode.CODE_NO_NETWORK, SdkCode.CODE_NO_NETWORK), results.codes);
        assertNull(UCGameSDK.defaultSDK().getSid());
    }

    @Test
    public void payBeforeInitAnswersInitFail() throws Exception {
        launch();
        ResultCodes results = new ResultCodes();
        PlatformSdk.GetInstance().SetSdkListener(results);
        SdkPay.GetInstance().Pay(gems());
        // Paying before init answers CODE_INIT_FAIL with no looper run.
        assertEquals(Arrays.asList(SdkCode.CODE_INIT_FAIL), results.codes);
    }

    @Test
    public void initRefusedForAGameIdOfZeroAnswersInitFail() {
        ResultCodes results = new ResultCodes();
        PlatformSdk.GetInstance().SetSdkListener(results);
        // A plain Activity is enough here, because InitSDK gets its settings passed in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkConfigData refused = new SdkConfigData();
        // A game id of 0 is refused, so init fails and IsInited stays false.
        refused.Put("UCGameId", "0");
        refused.Put("UCCpId", "40001");
        refused.Put("UCChannel", "2");
        refused.Put("UCDebugMode", "false");
        UCSdk.GetInstance().InitSDK(activity, refused);
        settle();
        assertEquals(Arrays.asList(SdkCode.CODE_INIT_FAIL), results.codes);
        assertFalse(UCSdk.GetInstance().IsInited());
    }
}
