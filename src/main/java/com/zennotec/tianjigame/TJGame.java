/*
 * Application subclass with a lazily created singleton whose methods pass each request unchanged
 * to a static method of NetUtils or ActiveDevice. The caller's listener goes along with each
 * request. No method reads any field of the object, so every call relies only on the Context the
 * caller passes in. Where the target method can throw JSONException, the wrapper catches it and
 * only prints the stack trace, so the caller never sees the exception.
 */
package com.zennotec.tianjigame;

import android.app.Application;
import android.content.Context;

import org.json.JSONException;

public class TJGame extends Application {


	static private TJGame instance;

	/**
	 * Builds the instance with new on the first call and returns that same object afterwards.
	 */
	static public TJGame getInstance() {
		if (instance == null)
			instance = new TJGame();
		return instance;
	}

	public void register(Context context, String global_id, String server_id,
			String regdate, String media_num,
			final NetUtils.OnNetWorkFinishedListener listener) {
		// Has no JSONException handler, since this target, like createRole and login, declares no
		// checked exception.
		NetUtils.Register(context, global_id, server_id, regdate, media_num,
				listener);
	}

	public void createRole(Context context, String global_id,
			String server_id, String regdate, Long role_id,
			final NetUtils.OnNetWorkFinishedListener listener) {
		// role_id is a Long here, while logIn and logOut take it as a String; each is passed
		// through as given.
		NetUtils.createRole(context, global_id, server_id, regdate, role_id,
				listener);
	}

	public void logIn(Context context, String global_id, String role_id,
			String server_id, int role_level, int game_code, String login_date,
			final NetUtils.OnNetWorkFinishedListener listener) {
		NetUtils.login(context, global_id, role_id, server_id, role_level,
				game_code, login_date, listener);
	}

	public void logOut(Context context, String global_id, String role_id,
			String server_id, int role_level, int game_code,
			String logout_date, final NetUtils.OnNetWorkFinishedListener listener) {

		// A JSONException from exit is printed and not rethrown.
		try {
			NetUtils.exit(context, global_id, role_id, server_id, role_level,
					game_code, logout_date, listener);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void recharge(Context context, String role_id, String server_id,
			int role_level, int game_code, String pay_money, String pay_date,
			String order_id, final NetUtils.OnNetWorkFinishedListener listener) {
		
		try {
			NetUtils.recharge(context, role_id, server_id, role_level,
					game_code, pay_money, pay_date, order_id, listener);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both ids are taken as Long, unlike the String ids of the other report methods.
	 */
	public void buyExtras(Context context, Long role_id, Long server_id,
			int product_type, int product_id, int buy_num, String buy_date,
			final NetUtils.OnNetWorkFinishedListener listener) {
		
		try {
			NetUtils.buyExtras(context, role_id, server_id, product_type,
					product_id, buy_num, buy_date, listener);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void activeDevice(Context context, String gameCode, String pid,
			final ActiveDevice.OnActiveFinishedListener listener) {
		
		try {
			// Uses ActiveDevice and its own listener type instead of NetUtils; a JSONException is
			// printed and swallowed.
			ActiveDevice.activeDevice(context, gameCode, pid, listener);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
