/*
 * Forwards Unity game calls to the ReYun analytics SDK. _ReyunInit posts SDK setup to the main
 * looper and, straight away, registers a lifecycle listener that routes stop and resume to OnStop
 * and OnResume. _IsInit is set only after setup succeeds, so lifecycle calls do nothing until
 * then. _IsActive records whether the heartbeat must be restarted on the next resume.
 */
package com.belvator.reyunsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belvator.javaTools.PluginActivityListener;
import com.belvator.javaTools.PluginActivityManager;
import com.reyun.common.CommonUtil;
import com.reyun.common.ReYunConst;
import com.reyun.sdk.ReYun;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class ReyunPlugin {
	/**
	 * Shared by all calls and cleared at the start of each valid _CustomMessage, so it holds only
	 * the latest event's pairs.
	 */
	static private Map<String, String> _extra = new HashMap<String, String>();
	static private boolean _IsInit = false;
	static private boolean _IsActive = false;
	
	static private Activity GetActivity() {
		
		return UnityPlayer.currentActivity;
	}
	
	
	static public void _ReyunInit(final boolean debugMode) {
		Handler uihandler = new Handler(Looper.getMainLooper());
		uihandler.post(new Runnable(){
			@Override
			public void run() {
				try {
					ReYunConst.DebugMode = debugMode;
					CommonUtil.SetSdkNameAndVer("android_u3d_game", "1.0.1");
					ReYun.initWithKeyAndChannelId(GetActivity(),"");
					// Reached only if every SDK call above returns without throwing; on an
					// exception both flags stay false and lifecycle handling stays off.
					_IsActive = true;
					_IsInit = true;
				} catch (Exception e) {
					e.printStackTrace();
					Log.e( "Reyun sdk initialize", e.getMessage(), e );
				}
			}
		});

		PluginActivityManager.GetInstance().AddListener(
				new PluginActivityListener() { 

					@Override
					public void OnStop() {
						ReyunPlugin.OnStop();
					}

					@Override
					public void OnResume() {
						ReyunPlugin.OnResume();
					}
				});
	}
	
	static public void _Register(String account, String accountType, String gender, String age, String serverId) {
			ReYun.setNRegisterWithAccountID(account, accountType, gender, age, serverId);
	}
	
	static public void _Login(String account, String serverId, int level) {
		ReYun.setLoginWithAccountID(account, level, serverId);
	}

	// input valid format is a even length String array, even items as key, odd items as value
	static public void _CustomMessage(String eventName, String[] extra) {
		int length = extra.length;
		// An odd-length array is dropped without sending any event. For ["a","1","b","2"], length
		// 4 halves to 2 pairs, a=1 and b=2; a repeated key keeps its last value.
		if ((length & 1) != 0)
			return;
		_extra.clear();
		length >>= 1;
		for (int i = 0; i < length; i++) {
			int offset = i * 2;
			_extra.put(extra[offset], extra[offset+1]);
		}
		
		ReYun.setEvent(eventName, _extra);
	}

	
	static public void OnStop() {
		if(_IsInit) {
			// Marks the plugin inactive only once the app has left the foreground, so the next
			// OnResume restarts the heartbeat.
			if(!ReYun.isAppOnForeground() && _IsActive) {
				_IsActive = false;
			}		
		}
	}
	
	static public void OnResume() {
        if(_IsInit) {
            if(!_IsActive)
            {
                ReYun.startHeartBeat(GetActivity());
                _IsActive = true;
            }
        }
	}
}
