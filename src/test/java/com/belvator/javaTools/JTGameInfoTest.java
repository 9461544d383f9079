/*
 * Checks that JTGameInfo reads its answers from the launched app's manifest and from the device
 * that the base class sets up.
 */
package com.belvator.javaTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.belvator.PluginTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowWifiInfo;

/** Device and app facts for the game. */
public class JTGameInfoTest extends PluginTestBase {
    @Test
    public void factsComeFromTheManifestAndTheDevice() throws Exception {
        AndroidPlugin activity = launch();
        // Set after launch, so GetNetwork must read the network type when it is called; LTE comes
        // back as "4G".
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
                .setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals("com.Belvator.TreasureRaider.and.uc", JTGameInfo.GetPackageName());
        assertEquals("1.0", JTGameInfo.GetVersionName());
        assertEquals(1, JTGameInfo.GetVersionCode());
        assertEquals(activity.getFilesDir().getPath(), JTGameInfo.GetFilesPath());
        assertEquals("10001", JTGameInfo.GetAppChannel());
        assertEquals("4G", JTGameInfo.GetNetwork());
        assertEquals(DEVICE_ID, JTGameInfo.GetUuid());
        assertEquals("Android", JTGameInfo.GetOSName());
        assertTrue(JTGameInfo.checkPermissions(activity, "android.permission.INTERNET"));
        // launch grants only the permissions the manifest requests, so CAMERA reads as missing.
        assertFalse(JTGameInfo.checkPermissions(activity, "android.permission.CAMERA"));

        WifiInfo wifiOff = ShadowWifiInfo.newInstance();
        // With no MAC address, GetMac returns "unknown" instead of null.
        shadowOf(wifiOff).setMacAddress(null);
        shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiOff);
        assertEquals("unknown", JTGameInfo.GetMac());
    }
}
