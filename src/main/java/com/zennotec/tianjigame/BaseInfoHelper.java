/*
 * Static helpers that read device, SIM, package and display facts used by the request heads that
 * ActiveDevice and NetUtils build. Each method queries a system service, the package manager,
 * Build constants or display metrics on its own and keeps nothing between calls. Methods that
 * catch failures fall back to ANDROID_ID for identifiers, to an empty string for manifest and text
 * lookups, and to null in getLc.
 */
package com.zennotec.tianjigame;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BaseInfoHelper {

	public static boolean FLAG = true;
	private final static String TAG = "BaseInfoHelper";

	/**
	 * getIMSI 得到用户的IMSI
	 * 
	 * @param context
	 * @return
	 */
	public static String getIMSI(Context context) {
		// Falls back to ANDROID_ID both when getSubscriberId returns null and on any exception,
		// such as a missing phone-state permission, so the caller cannot tell which source it got.
		String phoneIMSI = "";
		try {
			TelephonyManager teleMgr = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			phoneIMSI = teleMgr.getSubscriberId();
			if (phoneIMSI == null) {
				phoneIMSI = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}
		} catch (Exception e) {
			phoneIMSI = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		return phoneIMSI;

	}

	/**
	 * 获取设备标识码IMEI
	 * 
	 * @param context
	 * @return
	 */
	public static String getIMEI(Context context) {
		// Same fallback as getIMSI but from getDeviceId; this result is what the request heads
		// send as the device id and feed into verify-code.
		String phoneIMEI = "";
		try {
			TelephonyManager teleMgr = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			phoneIMEI = teleMgr.getDeviceId();
			if (phoneIMEI == null) {
				phoneIMEI = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}
		} catch (Exception e) {
			phoneIMEI = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		return phoneIMEI;

	}

	/**
	 * 打包 AndroidManifest中填充渠道ID
	 * 
	 * @param context
	 * @return
	 */
	public static String getApppid(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			if (bundle != null) {
				// Bundle.getInt yields 0 when apppid is absent or not stored as an integer, so
				// such a manifest gives "0", while a missing meta-data bundle gives "".
				int id = bundle.getInt("apppid");
				String str = "" + id;
				if (str != null) {
					return str;
				}
			}

		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 读取 AndroidManifest中的CHANNEL
	 * 
	 * @param context
	 * @return
	 */
	public static String getChannelid(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			if (bundle != null) {
				// Same scheme for the CHANNEL entry, e.g. a CHANNEL value of 12 returns "12".
				int id = bundle.getInt("CHANNEL");
				String str = "" + id;
				if (str != null) {
					return str;
				}
			}

		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取用户登录Token
	 * 
	 * @return
	 */
	public static String getToken() {
		// Always an empty string; nothing is stored or looked up.
		return "";
	}

	/**
	 * 获取相关的LC
	 * 
	 * @param context
	 */
	public static String getLc(Context context) {
		String[] Prj = { "id" };
		// Reads the id column of the first row from this provider; returns null when the provider
		// is absent, the cursor is empty or the query throws.
		Uri URI_LC = Uri.parse("content://activation/hllLC");
		String id = null;
		try {
			Cursor cursor = context.getContentResolver().query(URI_LC, Prj,
					null, null, null);
			if (cursor != null) {
				if (cursor.moveToNext())
					id = cursor.getString(cursor.getColumnIndex("id"));
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * 获取的手机号
	 * 
	 * @param context
	 * @return
	 */
	public static String getPhoneNumber(Context context) {
		try {
			TelephonyManager teleMgr = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// A null number and any exception, such as a missing permission, both return "".
			String phoneNum = teleMgr.getLine1Number();
			if (phoneNum != null) {
				return phoneNum;
			} else {
				return "";
			}
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 获取当前时间
	 * 
	 * @return
	 */
	public static String getDate() {
		// 获取当前时间
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// A new formatter per call means no SimpleDateFormat instance is shared between threads;
		// output uses the default time zone and has 19 characters.
		String date = sDateFormat.format(new Date());
		return date;
	}

	/**
	 * 获取版本号
	 * 
	 * @param context
	 * @return
	 */
	public static String getPkgVersion(Context context) {
		String pkgName = "";
		try {
			pkgName = context.getPackageName();
			PackageManager manager = context.getPackageManager();
			// Flags 0 asks only for basic package info; versionName is returned as is, and a
			// lookup failure returns "".
			PackageInfo info = manager.getPackageInfo(pkgName, 0);
			if (info != null) {
				String version = info.versionName;
				return version;
			} else {
				return "";
			}
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 获取运营商
	 * 
	 * @return
	 */
	public static String getOperator(Context context) {
		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// There is no catch here, so an exception from getSubscriberId reaches the caller. The
		// first five IMSI digits choose one of three carrier labels; null or any other prefix
		// returns "".
		String imsi = telManager.getSubscriberId();
		if (imsi != null) {
			if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
				return "中国移动";
			} else if (imsi.startsWith("46001")) {
				return "中国联通";
			} else if (imsi.startsWith("46003")) {
				return "中国电信";
			}
		}
		return "";

	}

	/**
	 * 判断SDCard是否可用
	 * 
	 * @return 存在时返回true,否则返回false
	 */
	public static boolean isSDCardMounted() {
		// Only the fully mounted state counts; a read-only mount returns false.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 获取手机厂商
	 * 
	 * @return
	 */
	public static String getManufacturers() {
		return Build.MANUFACTURER;
	}

	/**
	 * 获取手机型号
	 * 
	 * @return
	 */
	public static String getModel() {
		return Build.MODEL;
	}

	/**
	 * 获取手机系统版本
	 * 
	 * @return
	 */
	public static String getPhoneVersion(Context context) {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 获取操作系统分辨率
	 * 
	 * @param context
	 */
	public static String getResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// e.g. "1080-1920" on a portrait 1080 by 1920 screen.
		String resolution = screenWidth + "-" + screenHeight;
		return resolution;
	}

	/**
	 * 获取屏幕大小
	 * 
	 * @param context
	 * @return
	 */
	public static String getScreensize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		double diagonalpixels = Math.sqrt((Math.pow(dm.widthPixels, 2)) + Math.pow(dm.heightPixels, 2));
		// density times 160 approximates dots per inch, giving the diagonal in inches; e.g. 1080
		// by 1920 at density 3.0 gives about 2202.9 / 480, roughly 4.59, returned with full double
		// precision.
		double screensize = diagonalpixels / (dm.density * 160);
		return screensize + "";

	}

	/**
	 * 获取语言版本
	 * 
	 * @return
	 */
	public static String getLanguage(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		return language;
	}
	/**
	 * 获取提交数据中的手机屏幕的宽度
	 * @return
	 */
	public static String getDeviceWidth(Context context){
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// widthPixels follows the current orientation, so width and height swap when the device
		// rotates.
		return dm.widthPixels+"";
		
		
	}
	/**
	 * 获取提交数据中的手机屏幕的高度
	 * @return
	 */
public static String getDeviceHeight(Context context){
	DisplayMetrics dm = context.getResources().getDisplayMetrics();
	return dm.heightPixels+"";
		
		
	}
}
