/*
 * Forwards Unity game events to the TJGame tracking SDK: device activation, register, login,
 * logout, role creation, recharge and purchases. Each public method wraps its SDK call in
 * RunSafelyOnUiThread, which runs it on the current Unity activity's UI thread and catches any
 * Exception. Callers get no result, and failures are only logged. Every result listener is empty,
 * so SDK outcomes are ignored.
 */
package com.belvator.tjGameLog;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.zennotec.tianjigame.ActiveDevice;
import com.zennotec.tianjigame.NetUtils;
import com.zennotec.tianjigame.TJGame;
import com.unity3d.player.UnityPlayer;

public class TjGameLogPlugin {

	private static String LOG_TAG = "TjGameLogPlugin";
	
	static public void _ActiveDevice(final String gameCode, final String pid) {
		RunSafelyOnUiThread( new Runnable(){

			@Override
			public void run() {
				String channel = pid;
				// A null or empty pid falls back to the channel read from the manifest meta-data.
				if (channel == null || channel.length() <= 0)
					channel = GetChannel();

				// The activity is looked up again here, on the UI thread, when the task actually
				// runs.
				TJGame.getInstance().activeDevice(GetActivity(),gameCode, channel, new ActiveDevice.OnActiveFinishedListener(){

					@Override
					public void onOk(String msg) {
					}

					@Override
					public void onError(String msg) {
					}});
				
			}});
	}
	
	static public void _Register(final String global_id, final String server_id,
			final String regdate, final String media_num) {
		RunSafelyOnUiThread( new Runnable(){
			
			@Override
			public void run() {
				TJGame.getInstance().register(GetActivity(),global_id, server_id,
						regdate, media_num, new NetUtils.OnNetWorkFinishedListener(){

					@Override
					public void onOk(String msg) {
					}

					@Override
					public void onError(String msg) {
					}});
			}});
	}
	
	static public void _Login(final String global_id, final String role_id,
			final String server_id, final int role_level, final int game_code,
			final String login_date)  {
		RunSafelyOnUiThread( new Runnable(){
			@Override
			public void run() {
				TJGame.getInstance().logIn(GetActivity(),
						global_id, role_id, server_id, role_level, game_code, login_date, new NetUtils.OnNetWorkFinishedListener(){
	
							@Override
							public void onOk(String msg) {
							}
	
							@Override
							public void onError(String msg) {
							}});
			}});
	}
	
	static public void _Logout(final String global_id, final String role_id,
			final String server_id, final int role_level, final int game_code,
			final String logout_date)  {
		RunSafelyOnUiThread( new Runnable(){
			@Override
			public void run() {
				TJGame.getInstance().logOut( GetActivity(),
					global_id, role_id, server_id, role_level, game_code, logout_date, new NetUtils.OnNetWorkFinishedListener(){
	
						@Override
						public void onOk(String msg) {
						}
	
						@Override
						public void onError(String msg) {
						}});
			}
		});
	}
	
	static public void _CreateRole(final String global_id, final String server_id,
			final String regdate, final Long role_id) {
		RunSafelyOnUiThread( new Runnable(){
			@Override
			public void run() {
				TJGame.getInstance().createRole(GetActivity(),
						global_id, server_id, regdate, role_id, new NetUtils.OnNetWorkFinishedListener(){
	
							@Override
							public void onOk(String msg) {
							}
	
							@Override
							public void onError(String msg) {
							}});
			}
		});
	}

	/**
	 * Amounts, dates and the order id are passed through as given strings; nothing here parses or
	 * checks them.
	 */
	static public void _Recharge(final String role_id, final String server_id, final int role_level, final int game_code, final String pay_money,
			final String pay_date, final String order_id) {

		RunSafelyOnUiThread( new Runnable(){
			@Override
			public void run() {
				TJGame.getInstance( ).recharge( GetActivity(),
						role_id, server_id, role_level, game_code, pay_money, pay_date, order_id, new NetUtils.OnNetWorkFinishedListener(){

							@Override
							public void onOk(String msg) {
							}

							@Override
							public void onError(String msg) {
							}});
			}
		});
	}

	/**
	 * role_id and server_id are boxed Longs, handed to the SDK unchanged.
	 */
	static public void _BuyExtras(final Long role_id, final Long server_id,
			final int product_type, final int product_id, final int buy_num,
			final String buy_date)  {
		RunSafelyOnUiThread( new Runnable(){
			@Override
			public void run() {
				TJGame.getInstance().buyExtras(GetActivity(),role_id, server_id,
						product_type, product_id, buy_num, buy_date, new NetUtils.OnNetWorkFinishedListener(){
	
							@Override
							public void onOk(String msg) {
							}
	
							@Override
							public void onError(String msg) {
							}});
			}
		});
	}
	
	static private void RunSafelyOnUiThread ( final Runnable r ) {
		// Needs UnityPlayer.currentActivity to be set; this lookup runs on the caller's thread,
		// outside the try below, so a failure here is not caught.
		final Activity activity = GetActivity();
		// runOnUiThread runs the task at once when already on the UI thread and posts it
		// otherwise, so the public method may return before the SDK call runs.
		activity.runOnUiThread ( new Runnable() {

			@Override
			public void run() {
				try {
					r.run();
				} catch ( Exception e ) {
					// The message is logged at debug level and the Exception is swallowed, so a
					// failing SDK call never propagates to the Unity caller.
					Log.d(LOG_TAG, "Mithril TjGameLogPlugin should run on UI thread: " + e.getMessage() );
				}
			}} );
	}
	
	static Activity GetActivity() {
		return UnityPlayer.currentActivity;
	}
	
	// Reads the integer "channel" entry from the application's manifest meta-data
	static String GetChannel() {
		ApplicationInfo info;
		try {
			info = GetActivity().getPackageManager()
					.getApplicationInfo(GetActivity().getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle b = info.metaData;
			if (b != null) {
				// Bundle.getInt yields 0 when the key is missing or not an int, giving "0"; a
				// manifest value of 12 becomes "12".
				String channel = b.getInt("channel") + "";
				if (channel != null) {
					return channel;
				}
			}
		} catch ( PackageManager.NameNotFoundException e ) {
			e.printStackTrace();
		}
		// Returned when the app has no meta-data bundle or the package lookup fails.
		return "";
	}
}
