/*
 * Static helpers that report app and device facts to callers as strings or ints: package, version,
 * channel meta-data, local IPv4, network kind, model, OS, MAC and a device id. Some read
 * UnityPlayer.currentActivity on every call, while others use _context, which is captured once.
 * Lookups that fail or find nothing return a fallback instead of throwing: "" or 0 for the
 * version, "unknow" or "unknown" elsewhere. The getters guarded by checkPermissions return
 * "unknown" without querying anything when the permission is not granted.
 */
package com.belvator.javaTools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class JTGameInfo
{
	/**
	 * Set once when the class is first initialized and never reassigned, so it keeps the activity
	 * that was current at that moment.
	 */
	private static Context _context = UnityPlayer.currentActivity;
	
	/**
	 * Asks the package manager whether the context's own package holds the named permission; true
	 * only for PERMISSION_GRANTED.
	 */
	public static boolean checkPermissions(Context context, String permission){        
    	PackageManager packageManager = context.getPackageManager();
        // Any result other than PERMISSION_GRANTED counts as not granted.
        if (packageManager.checkPermission(permission, context.getPackageName()) != PackageManager.PERMISSION_GRANTED){
            return false;
        }
        return true;
    }
	
	public static String GetPackageName()
	{
		return UnityPlayer.currentActivity.getPackageName();
	}
	
	/**
	 * Stays "" if the package lookup throws, because the exception is swallowed.
	 */
	public static String GetVersionName() {
		String versionName = "";
		try {
			PackageManager packageManager = UnityPlayer.currentActivity.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(UnityPlayer.currentActivity.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (Exception e) {
		}
		return versionName;
	}
	
	/**
	 * Returns 0 when the package lookup throws, since the exception is swallowed.
	 */
	public static int GetVersionCode(){
		int versionCode = 0;
		try {
			PackageManager packageManager = UnityPlayer.currentActivity.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(UnityPlayer.currentActivity.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (Exception e) {
		}
		return versionCode;
	}
	
	public static String GetFilesPath(){
		return UnityPlayer.currentActivity.getFilesDir().getPath();
	}
	
	public static String GetAppChannel() {
		try {
			// GET_META_DATA is needed for appInfo.metaData to be filled in; without the flag the
			// bundle is null and the method falls through to "unknow".
			ApplicationInfo appInfo = _context.getPackageManager().getApplicationInfo(
					_context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;
			if (null != bundle) {
				String CHANNEL_KEY = "channel";
				// get gives null when the key is missing, which returns "unknow".
				Object value = bundle.get(CHANNEL_KEY);
				if (null != value) {
					// Concatenating with "" turns any meta-data type into text; an integer value
					// 1001 comes back as "1001".
					return value + "";
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return "unknow";
	}
	
	public static String GetIPv4(){
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						if (inetAddress instanceof Inet4Address) {
							return inetAddress.getHostAddress();
						}
					}
				}
			}
		} catch (Exception ex) {
		}
		
		return "unknow";
	}
	
	public static String GetNetwork(){
		// Without the INTERNET permission, or with no active network, the result is "unknown".
		if(checkPermissions(_context, "android.permission.INTERNET")){
			ConnectivityManager cm = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ai = cm.getActiveNetworkInfo();
			if (ai != null) {
				// Only mobile connections are mapped to a generation label; every other type goes
				// to the else branch.
				if (ai.getType()==ConnectivityManager.TYPE_MOBILE){
					TelephonyManager tm = (TelephonyManager) _context.getSystemService(Context.TELEPHONY_SERVICE);
					int networkType = tm.getNetworkType();
		            switch (networkType) {
	                    case TelephonyManager.NETWORK_TYPE_GPRS:
	                    case TelephonyManager.NETWORK_TYPE_CDMA:
	                    case TelephonyManager.NETWORK_TYPE_EDGE:
	                    case TelephonyManager.NETWORK_TYPE_IDEN:
	                    case TelephonyManager.NETWORK_TYPE_1xRTT:
	                    case TelephonyManager.NETWORK_TYPE_GSM:
	                        return "2G";
	                    case TelephonyManager.NETWORK_TYPE_UMTS:
	                    case TelephonyManager.NETWORK_TYPE_HSDPA:
	                    case TelephonyManager.NETWORK_TYPE_HSPAP:
	                    case TelephonyManager.NETWORK_TYPE_HSPA:
	                    case TelephonyManager.NETWORK_TYPE_HSUPA:
	                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
	                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
	                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
	                    case TelephonyManager.NETWORK_TYPE_EHRPD:
	                    	return "3G";
	                    case TelephonyManager.NETWORK_TYPE_LTE:
	                        return "4G";
                    	default:
                    		break;
                    }
		            // Codes not listed above are reported raw: a type code of 20 gives "UNKNOW:
		            // 20".
		            return "UNKNOW: "+networkType;
				} else {
					// Non-mobile connections return the framework's type name, for example "WIFI".
					return ai.getTypeName();
				}
			}
		}

		return "unknown";
	}
	
	public static String GetMobileModel(){
		return android.os.Build.MODEL;
	}
	public static String GetOSName(){
		return "Android";
	}
	public static String GetOSVer(){
		return android.os.Build.VERSION.RELEASE;
	}
	public static String GetMac() {
		if(checkPermissions( _context, "android.permission.ACCESS_WIFI_STATE")){
			WifiManager wifiMgr = (WifiManager) _context.getSystemService(Context.WIFI_SERVICE);
			// A missing WifiManager is treated the same as having no connection info.
			WifiInfo info = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
			if (null != info) {
				String macAddress = info.getMacAddress();
				// Null and empty MAC strings both fall through to "unknown".
				if(macAddress != null && macAddress.equals("")==false){
					return macAddress;
				}
			}
		}
		
		return "unknown";
	}
	
	public static String GetUuid(){
		// ANDROID_ID is only tried inside this permission check, so without READ_PHONE_STATE the
		// result is "unknown" even though ANDROID_ID needs no such permission.
		if(checkPermissions( _context, "android.permission.READ_PHONE_STATE")){	
			TelephonyManager tm = (TelephonyManager) _context.getSystemService(Context.TELEPHONY_SERVICE);
			String DeviceId = tm.getDeviceId();
			// A null or empty device id falls back to the ANDROID_ID setting.
			if(DeviceId==null ||(DeviceId!=null && DeviceId.equals(""))){
				DeviceId = android.provider.Settings.Secure.getString(_context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
			}
			if(DeviceId!=null && DeviceId.equals("")==false){
				return DeviceId;
			}
		}
		
		return "unknown";
	}
}
