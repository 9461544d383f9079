/*
 * Registers a device with the stats server by POSTing one JSON document whose head holds device
 * details and whose body holds imei, gameCode and pid. activeDevice builds the payload and checks
 * connectivity. It then either posts the payload on a new thread through netPost or queues code
 * 411 straight away. The reply's head.code, or 505 on any caught failure, travels as a Message to
 * MyHandler, which runs on the caller's Looper thread and turns it into onOk or onError on the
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

public class ActiveDevice {
	private static String BaseUrl = "http://stats.example";
	/**
	 * BaseUrl must stay declared above this field, since static fields initialize top to bottom
	 * and a later BaseUrl would still be null when this URL is built.
	 */
	private static String activeDeviceUrl = BaseUrl +"/user/device.action";

	/**
	 * 判断网络连接是否正常
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) {
		// A null context and a missing active network both give false; isAvailable only says a
		// connection is possible, not that the server answers.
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
		// A fresh thread per call keeps the caller from blocking on the network, so results come
		// back only as handler messages, never as a return value.
		new Thread(new Runnable() {
			@Override
			public void run() {
				DefaultHttpClient client = null;
				try {
					HttpParams httpParams = new BasicHttpParams();
					// Only establishing the connection is limited to 3000 ms; no limit on reading
					// the reply is set here.
					HttpConnectionParams.setConnectionTimeout(httpParams, 3000);// 设置联接超时
					client = new DefaultHttpClient(httpParams);// 开启一个客户端 HTTP请求
					HttpPost post = new HttpPost(postStr);// 使用HTTP POST方法
					// The payload string is parsed again here, so text that is not a JSON object
					// throws JSONException and ends as code 505 with nothing sent.
					JSONObject param = new JSONObject(questStr);
					StringEntity se = new StringEntity(param.toString(), "UTF-8");
					post.setEntity(se);
					HttpResponse response = client.execute(post);// 发送请求并等待响应
					HttpEntity entity = response.getEntity();
					InputStream is = entity.getContent();
					String responseText = ConvertStreamToString(is);// convertStreamToString
																// 函数是将流信息转换成字符串
					// 接下来解析返回数据
					ParseJson(responseText, handler);
				} catch (JSONException e) {
					handler.obtainMessage(505).sendToTarget();
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					// Every caught failure maps to 505, and these two IOException subclasses must
					// stay above the IOException catch for the code to compile.
					handler.obtainMessage(505).sendToTarget();
				} catch (ClientProtocolException e) {
					handler.obtainMessage(505).sendToTarget();
					e.printStackTrace();
				} catch (IOException e) {
					handler.obtainMessage(505).sendToTarget();
					e.printStackTrace();
				} finally {
					// Each request owns its client, so shutting the connection manager here
					// releases it on success and failure alike.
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
		// readLine drops line terminators, so a reply split across lines is joined into one
		// string; the reader uses the platform default charset.
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		String returnStr = "";
		try {
			while ((returnStr = br.readLine()) != null) {
				sb.append(returnStr);

			}
		} catch (IOException e) {
			e.printStackTrace();
			// Rethrown so netPost reports 505 instead of parsing a partial reply.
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
		// The reply must be an object with a head object holding an integer code; a missing key
		// throws JSONException, which netPost reports as 505.
		JSONObject head = totalObject.getJSONObject("head");		
		int backcode= head.getInt("code");
		if (backcode == 200) {
			handler.obtainMessage(200).sendToTarget();
		}else {
			// Server codes pass through unchanged, e.g. head.code 555 becomes onError("555") in
			// MyHandler.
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
		String device_id = BaseInfoHelper.getIMEI(context);// 设备ID
		String imsi = BaseInfoHelper.getIMSI(context);// 设备IMSI
		String channel_id = BaseInfoHelper.getApppid(context);// 渠道ID
		String device_version = BaseInfoHelper.getPhoneVersion(context);// 设备系统版本号
		int device_type = 2;
		String language = "Zh";// 语系
		String version = "V2.0";// 登录版本
		String phone_type = BaseInfoHelper.getModel();
		String ip = "0";
		String hash_code = "192.168.9.1";
		// verify-code is computed from device_id, the same value sent as imei, so both come from
		// one getIMEI result.
		String verify_code = MD5.getMd5(device_id + "VERIFY_SALT_PLACEHOLDER");
		String device_width = BaseInfoHelper.getDeviceWidth(context);
		String device_height = BaseInfoHelper.getDeviceHeight(context);
		JSONObject head = new JSONObject();
		try {
			head.put("imei",device_id);
			head.put("imsi", imsi);
			head.put("device-version", device_version);
			head.put("device_type", device_type);
			head.put("language", language);
			head.put("channel-id", channel_id);
			head.put("version", version);
			head.put("phone-type", phone_type);
			head.put("ip", ip);
			head.put("hash-code", hash_code);
			head.put("verify-code", verify_code);
			head.put("device-w", device_width);
			head.put("device-h", device_height);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return head;

	}

	/**
	 * The no-argument Handler constructor binds to the current thread's Looper and throws without
	 * one, so this must be built on a Looper thread; listener calls then run there.
	 */
	public static class MyHandler extends Handler {
		private OnActiveFinishedListener finishedListener;

		public MyHandler(OnActiveFinishedListener finishedListener) {
			this.finishedListener = finishedListener;
		}

		public void handleMessage(Message msg) {
			// With no default case, a code not listed below reaches neither onOk nor onError.
			switch (msg.what) {
			case 200:
				if (finishedListener != null) {
					finishedListener.onOk("200");
				}
				break;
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

	public interface OnActiveFinishedListener {
		void onError(String error);

		void onOk(String result);
	}
	/**
	 * 设备注册
	 * @param context
	 */
	public static void activeDevice(Context context,String gameCode,String pid,OnActiveFinishedListener listener) throws JSONException {
		MyHandler handler = new MyHandler(listener);
		JSONObject questStr = new JSONObject();
		JSONObject head = GetHead(context);
		JSONObject body = new JSONObject();
	    String imei=BaseInfoHelper.getIMEI(context);
	    body.put("imei", imei);
	    body.put("gameCode",gameCode);
	    body.put("pid",pid);
		questStr.put("head", head);
		questStr.put("body", body);
		if (isNetworkConnected(context)) {
			netPost(activeDeviceUrl, questStr.toString(),handler);// 如果网络连接正常则可以提交信息
		} else {// 网络异常
			// Offline goes through the handler's queue like a server reply, so onError("411")
			// arrives after this method returns.
			handler.obtainMessage(411).sendToTarget();
		}
	}

}
