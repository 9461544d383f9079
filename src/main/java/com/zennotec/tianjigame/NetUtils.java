/*
 * Reports game account events to the stats server as JSON POSTs: user registration, role creation,
 * login, logout, recharge and item purchase. Each public method joins the short head from GetHead
 * with an event-specific body and checks connectivity. It then either posts on a new thread
 * through netPost or queues code 411. netPost hands the reply to ParseJson, which forwards
 * head.code as a Message, and MyHandler, bound to the caller's Looper thread, turns that code into
 * onOk or onError. Calls share only the URL constants; each call gets its own handler and
 * listener.
 */
package com.zennotec.tianjigame;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class NetUtils {
	private static String BaseUrl = "http://stats.example";
	/**
	 * Each endpoint is built from BaseUrl at class load, so BaseUrl has to stay declared above
	 * these fields; static fields initialize top to bottom, and a later BaseUrl would still be
	 * null here.
	 */
	private static String registerUserUrl = BaseUrl +"/user/registuser.action";
	private static String createRoleUrl = BaseUrl +"/user/registrole.action";
	private static String loginInUrl = BaseUrl +"/user/loginin.action";
	private static String loginOutUrl = BaseUrl +"/user/loginout.action";
	private static String payGameUrl = BaseUrl +"/user/paygame.action";
	private static String productbuyUrl = BaseUrl +"/user/productbuy.action";

	/**
	 * 判断网络连接是否正常
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) {
		// Every public method uses this check: a null context or no active network turns the call
		// into an immediate 411 instead of a request.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * 提交数据到服务器
	 * 
	 * @param postStr
	 *            提交的链接地址
	 * @param questStr
	 *            post数据
	 */
	private static void netPost(final String postStr, final String questStr,
			final MyHandler handler) {
		// One thread per request keeps the caller from blocking; the outcome returns only as a
		// handler message.
		new Thread(new Runnable() {
			@Override
			public void run() {
				DefaultHttpClient client = null;
				try {
					HttpParams httpParams = new BasicHttpParams();
					// The 3000 ms limit covers connecting only; no read limit is set here.
					HttpConnectionParams.setConnectionTimeout(httpParams, 3000);// 设置联接超时
					client = new DefaultHttpClient(httpParams);// 开启一个客户端 HTTP请求
					HttpPost post = new HttpPost(postStr);// 使用HTTP POST方法
					// Parsing the serialized payload again means a non-object string throws
					// JSONException here and reaches the listener as 505 before anything is sent.
					JSONObject param = new JSONObject(questStr);
					StringEntity se = new StringEntity(param.toString(), "UTF-8");
					post.setEntity(se);
					HttpResponse response = client.execute(post);// 发送请求并等待响应
					HttpEntity entity = response.getEntity();
					InputStream is = entity.getContent();
					String responseText = ConvertStreamToString(is);// convertStreamToString
																// 函数是将流信息转换成字符串
					System.out.println(responseText + "返回数据");
					// 接下来解析返回数据
					ParseJson(responseText, handler);
				} catch (JSONException e) {
					// All caught failures collapse to 505; the two IOException subclasses below
					// must stay above the IOException catch to compile.
					handler.obtainMessage(505).sendToTarget();
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					handler.obtainMessage(505).sendToTarget();
				} catch (ClientProtocolException e) {
					handler.obtainMessage(505).sendToTarget();
					e.printStackTrace();
				} catch (IOException e) {
					handler.obtainMessage(505).sendToTarget();
					e.printStackTrace();
				} finally {
					// Shuts down this request's own client, releasing its connection whether the
					// call succeeded or threw.
					if (client != null)
						client.getConnectionManager().shutdown();
				}
			}
		}).start();

	}

	/**
	 * 将服务器返回的信息转化成字符串
	 * 
	 * @param is
	 * @return
	 */
	private static String ConvertStreamToString(InputStream is) throws IOException {
		StringBuffer sb = new StringBuffer();
		// Lines are read with the default charset and joined without separators, so a multi-line
		// reply becomes one string.
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		String returnStr = "";
		try {
			while ((returnStr = br.readLine()) != null) {
				sb.append(returnStr);

			}
		} catch (IOException e) {
			e.printStackTrace();
			// Rethrown so netPost reports 505 rather than parsing a partial reply.
			throw e;
		}
		String result = sb.toString();
		return result;
	}

	/**
	 * 解析服务器返回的JSON数据
	 * @param response 
	 * @throws JSONException 
	 */
	private static void ParseJson(String response,MyHandler handler) throws JSONException {
		JSONObject totalObject = new JSONObject(response);
		// A reply without a head object or an integer code throws JSONException, which netPost
		// reports as 505.
		JSONObject head = totalObject.getJSONObject("head");		
		int backcode= head.getInt("code");
		if (backcode == 200) {
			handler.obtainMessage(200).sendToTarget();
		}else {
			// The code is forwarded unchanged, e.g. head.code 401 becomes onError("401"), while
			// 200 goes to onOk.
			handler.obtainMessage(backcode).sendToTarget();
		}
	}

	/**
	 * 组装提交数据中的字头部 {head}
	 * 
	 * @param context
	 * @return
	 */
	private static JSONObject GetHead(Context context) {
		// This head carries only device-id, device-type, channel-id and verify-code, fewer fields
		// than the ActiveDevice head; device-id may be ANDROID_ID, per getIMEI.
		String device_id = BaseInfoHelper.getIMEI(context);// 设备ID
	    int device_type = 2;
		String channel_id = BaseInfoHelper.getApppid(context);// 渠道ID
		// Computed from device_id above, so verify-code and device-id always describe the same id.
		String verify_code = MD5.getMd5(device_id + "VERIFY_SALT_PLACEHOLDER");
		JSONObject head = new JSONObject();
		try {
			head.put("device-id", device_id);
			head.put("device-type", device_type);
			head.put("channel-id", channel_id);
			head.put("verify-code", verify_code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return head;

	}

	/**
	 * Build this on a Looper thread, since the no-argument Handler constructor binds to the
	 * current thread's Looper and throws without one; listener callbacks later run there.
	 */
	public static class MyHandler extends Handler {
		private OnNetWorkFinishedListener finishedListener;

		public MyHandler(OnNetWorkFinishedListener finishedListener) {
			this.finishedListener = finishedListener;
		}

		public void handleMessage(Message msg) {
			// With no default case, a server code not listed below reaches neither callback, and
			// the listener hears nothing for that call.
			switch (msg.what) {
			case 200:
				if (finishedListener != null) {
					finishedListener.onOk("200");
				}
				break;
			// The listed codes fall through to one branch that passes the number as text, e.g. 411
			// becomes "411".
			case 500:// 服务器内部错误
			
			case 401:// 令牌过期
			case 411:// 网络连接错误
			case 570:// 令牌错误
			case 555:// 设备未注册
			case 556:// 设备信息错误
			case 560:// 数据不完整
			case 505:// request failed: timeout, IO or parse error
				if (finishedListener != null) {
					finishedListener.onError(String.valueOf(msg.what));
				}
				break;
			}
		}
	}

	public interface OnNetWorkFinishedListener {
		void onError(String error);

		void onOk(String result);
	}

	/**
	 * 注册用户账号
	 * 
	 * @param context
	 * @param global_id
	 * @param server_id
	 * @param regdate
	 * @param media_num
	 * @param listener
	 */
	public static void Register(Context context, String global_id,
			String server_id, String regdate, String media_num,
			OnNetWorkFinishedListener listener) {
		// As in every public method here, the handler is created on the calling thread first,
		// which fixes the thread the listener runs on.
		MyHandler handler = new MyHandler(listener);
		JSONObject questStr = new JSONObject();
		JSONObject head = GetHead(context);
		JSONObject body = new JSONObject();
		try {
			body.put("global-id", global_id);
			body.put("server-id", server_id);
			// server-id stays a string in this body, whereas createRole, login, exit and recharge
			// parse it to a number and buyExtras takes a Long.
			body.put("server-type", "an");
			body.put("regdate", regdate);
			body.put("media-num", media_num);
			questStr.put("head", head);
			questStr.put("body", body);
		} catch (JSONException e) {
			// The exception is only printed, and the request still goes out with whatever was
			// added before it.
			e.printStackTrace();
		}
		if (isNetworkConnected(context)) {
			netPost(registerUserUrl, questStr.toString(),handler);// 如果网络连接正常则可以提交信息
		} else {// 网络异常
			handler.obtainMessage(411).sendToTarget();
		}
	}

	/**
	 * 创建用户角色
	 * 
	 * @param context
	 * @param global_id
	 * @param server_id
	 * @param regdate
	 * @param role_id
	 * @param listener
	 */
	public static void createRole(Context context, String global_id,
			String server_id, String regdate, Long role_id,
			OnNetWorkFinishedListener listener) {
		MyHandler handler = new MyHandler(listener);
		JSONObject questStr = new JSONObject();
		JSONObject head = GetHead(context);
		JSONObject body = new JSONObject();
		try {
			body.put("global-id", global_id);
			// Long.parseLong throws NumberFormatException, which the JSONException catch does not
			// cover, so a non-numeric server_id leaves this method with no request and no
			// callback.
			body.put("server-id", Long.parseLong(server_id));
			body.put("server-type", "an");
			body.put("regdate", regdate);
			body.put("role_id", role_id);
			questStr.put("head", head);
			questStr.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (isNetworkConnected(context)) {
			netPost(createRoleUrl, questStr.toString(),handler);// 如果网络连接正常则可以提交信息
		} else {// 网络异常
			// Reported through the handler's queue, so onError("411") arrives after this method
			// returns.
			handler.obtainMessage(411).sendToTarget();
			
		}
	}

	/**
	 * 玩家进入游戏
	 * 
	 * @param context
	 * @param global_id
	 * @param role_id
	 * @param server_id
	 * @param role_level
	 * @param game_code
	 * @param login_date
	 * @param listener
	 */
	public static void login(Context context, String global_id,
			String role_id, String server_id, int role_level, int game_code,
			String login_date, OnNetWorkFinishedListener listener) {
		MyHandler handler = new MyHandler(listener);
		JSONObject questStr = new JSONObject();
		JSONObject head = GetHead(context);
		JSONObject body = new JSONObject();
		try {
			body.put("role-id", Long.parseLong(role_id));
			body.put("global-id", global_id);
			body.put("server-id", Long.parseLong(server_id));
			body.put("server-type", "an");
			body.put("role-level", role_level);
			body.put("game-code", game_code);
			body.put("login-date", login_date);
			questStr.put("head", head);
			questStr.put("body", body);
		} catch (NumberFormatException e) {
			// Here NumberFormatException is caught. A non-numeric role_id leaves questStr as {}
			// because nothing was added yet, and that empty object is still posted when the device
			// is online.
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (isNetworkConnected(context)) {
			netPost(loginInUrl, questStr.toString(),handler);// 如果网络连接正常则可以提交信息
		} else {// 网络异常
			handler.obtainMessage(411).sendToTarget();
			
		}
	}

	/**
	 * 用户退出游戏
	 * 
	 * @param context
	 * @param global_id
	 * @param role_id
	 * @param server_id
	 * @param role_level
	 * @param game_code
	 * @param logout_date
	 * @param listener
	 * @throws JSONException
	 */
	public static void exit(Context context, String global_id, String role_id,
			String server_id, int role_level, int game_code,
			String logout_date, OnNetWorkFinishedListener listener)
			throws JSONException {
		MyHandler handler = new MyHandler(listener);
		JSONObject questStr = new JSONObject();
		JSONObject head = GetHead(context);
		JSONObject body = new JSONObject();
		// Unlike login, nothing is caught here, so a non-numeric role_id or server_id throws out
		// of exit before any request or callback.
		body.put("role-id", Long.parseLong(role_id));
		body.put("global-id", global_id);
		body.put("server-id", Long.parseLong(server_id));
		body.put("server-type", "an");
		body.put("role-level", role_level);
		body.put("game-code", game_code);
		body.put("logout-date", logout_date);
		questStr.put("head", head);
		questStr.put("body", body);

		if (isNetworkConnected(context)) {
			netPost(loginOutUrl, questStr.toString(),handler);// 如果网络连接正常则可以提交信息
		} else {// 网络异常
			handler.obtainMessage(411).sendToTarget();
			
		}
	}

	/**
	 * 充值
	 * 
	 * @param context
	 * @param role_id
	 * @param server_id
	 * @param role_level
	 * @param game_code
	 * @param pay_money
	 * @param pay_date
	 * @param order_id
	 * @param listener
	 * @throws JSONException
	 */
	public static void recharge(Context context, String role_id,
			String server_id, int role_level, int game_code, String pay_money,
			String pay_date, String order_id, OnNetWorkFinishedListener listener)
			throws JSONException {
		MyHandler handler = new MyHandler(listener);
		JSONObject questStr = new JSONObject();
		JSONObject head = GetHead(context);
		JSONObject body = new JSONObject();
		// This body has no global-id, and pay-money stays a string, e.g. "6.00" is sent as text,
		// not a number.
		body.put("role-id", Long.parseLong(role_id));
		body.put("server-id", Long.parseLong(server_id));
		body.put("server-type", "an");
		body.put("role-level", role_level);
		body.put("game-code", game_code);
		body.put("pay-money", pay_money);
		body.put("pay-date", pay_date);
		body.put("order-id", order_id);
		questStr.put("head", head);
		questStr.put("body", body);
		if (isNetworkConnected(context)) {
			netPost(payGameUrl, questStr.toString(),handler);// 如果网络连接正常则可以提交信息
		} else {// 网络异常
			handler.obtainMessage(411).sendToTarget();
			
		}
	}

	/**
	 * 角色购买附加产品 如体力、道具等
	 * 
	 * @param context
	 * @param role_id
	 * @param server_id
	 * @param product_type
	 * @param product_id
	 * @param buy_num
	 * @param buy_date
	 * @throws JSONException
	 */
	public static void buyExtras(Context context, Long role_id,
			Long server_id, int product_type, int product_id, int buy_num,
			String buy_date, OnNetWorkFinishedListener listener)
			throws JSONException {
		MyHandler handler = new MyHandler(listener);
		JSONObject questStr = new JSONObject();
		JSONObject head = GetHead(context);
		JSONObject body = new JSONObject();
		// role_id and server_id arrive as Long, so this method does no parsing and cannot throw
		// NumberFormatException.
		body.put("role-id", role_id);
		body.put("server-id", server_id);
		body.put("server-type", "an");
		body.put("product-type", product_type);
		body.put("product-id", product_id);
		body.put("buy-num", buy_num);
		body.put("buy-date", buy_date);
		questStr.put("head", head);
		questStr.put("body", body);

		if (isNetworkConnected(context)) {
			netPost(productbuyUrl, questStr.toString(),handler);// 如果网络连接正常则可以提交信息
		} else {// 网络异常
			handler.obtainMessage(411).sendToTarget();
			
		}
	}

}
