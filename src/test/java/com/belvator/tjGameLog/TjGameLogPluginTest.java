/*
 * Checks that each TjGameLogPlugin report reaches a local stats server with the values it was
 * given, and that the server's codes reach a NetUtils listener. It also checks that a stopped
 * server and an offline device each give their own error code.
 */
package com.belvator.tjGameLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvator.PluginTestBase;
import com.zennotec.tianjigame.NetUtils;
import com.zennotec.tianjigame.TJGame;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stats.StatsServer;

/** The stats reports reach the stats server, and its answer reaches the listener. */
public class TjGameLogPluginTest extends PluginTestBase {
    /**
     * Each answer is kept as "ok code" or "error code", in arrival order.
     */
    private final List<String> answers = new ArrayList<String>();

    private final NetUtils.OnNetWorkFinishedListener listener = new NetUtils.OnNetWorkFinishedListener() {
        public void onError(String error) {
            answers.add("error " + error);
        }

        public void onOk(String result) {
            answers.add("ok " + result);
        }
    };

    @Before
    public void startServer() throws Exception {
        // The server is started before each test, and reports left over from earlier tests are
        // cleared.
        StatsServer.start();
        StatsServer.reports.clear();
    }

    private static JSONObject report(String action) {
        // The server's threads add reports while the test reads them, so reads lock the list.
        synchronized (StatsServer.reports) {
            for (StatsServer.Report report : StatsServer.reports) {
                if (report.action.equals(action)) {
                    return report.body;
                }
            }
        }
        // The search fails if no report of that action arrived.
        throw new AssertionError("no " + action + " report");
    }

    @Test
    public void eachReportIsKeptWithWhatThePluginWasGiven() throws Exception {
        launch();
        TjGameLogPlugin._ActiveDevice("G1", "");
        TjGameLogPlugin._Register("g1", "7", "2026-12-16", "m1");
        TjGameLogPlugin._CreateRole("g1", "7", "2026-12-16", 1001L);
        TjGameLogPlugin._Login("g1", "1001", "7", 3, 42, "2026-12-16");
        TjGameLogPlugin._Logout("g1", "1001", "7", 3, 42, "2026-12-17");
        TjGameLogPlugin._Recharge("1001", "7", 3, 42, "6.00", "2026-12-16", "order-1");
        TjGameLogPlugin._BuyExtras(1001L, 7L, 1, 5, 2, "2026-12-16");
        // Reports are sent from background threads, so the test waits until all seven have
        // arrived.
        assertTrue(settleUntil(() -> StatsServer.reports.size() == 7));

        JSONObject device = report("device");
        assertEquals(DEVICE_ID, device.getString("imei"));
        // The device report carries the app channel, 10001, as pid.
        assertEquals("10001", device.getString("pid"));
        assertEquals("m1", report("registuser").getString("media-num"));
        assertEquals(1001L, report("registrole").getLong("role_id"));
        assertEquals("2026-12-16", report("loginin").getString("login-date"));
        assertEquals("2026-12-17", report("loginout").getString("logout-date"));
        JSONObject pay = report("paygame");
        assertEquals("6.00", pay.getString("pay-money"));
        assertEquals("order-1", pay.getString("order-id"));
        assertEquals(5, report("productbuy").getInt("product-id"));
    }

    @Test
    public void theServersCodeReachesTheListener() throws Exception {
        launch();
        TJGame.getInstance().register(RuntimeEnvironment.getApplication(), "g1", "7", "2026-12-16", "m1", listener);
        TJGame.getInstance().logIn(RuntimeEnvironment.getApplication(), "g1", "hero", "7", 3, 42, "2026-12-16", listener);
        assertTrue(settleUntil(() -> answers.size() == 2));
        // The server answers register with 200, which reaches onOk, and login with 560, which
        // reaches onError.
        assertTrue(answers.toString(), answers.contains("ok 200") && answers.contains("error 560"));

        // With the server stopped, a report fails with error 505.
        StatsServer.stop();
        TJGame.getInstance().register(RuntimeEnvironment.getApplication(), "g1", "7", "2026-12-16", "m1", listener);
        assertTrue(answers.toString(), settleUntil(() -> answers.size() == 3));
        assertEquals("error 505", answers.get(2));

        // Offline, register answers error 411; a plain settle is enough to see it.
        offline();
        TJGame.getInstance().register(RuntimeEnvironment.getApplication(), "g1", "7", "2026-12-16", "m1", listener);
        settle();
        assertEquals("error 411", answers.get(3));
    }
}
