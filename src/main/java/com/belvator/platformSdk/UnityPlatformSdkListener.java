/*
 * Turns platform SDK results into Unity messages sent to one named game object. OnResult maps four
 * result codes to callbacks with an empty payload and drops all others. Login and account switch
 * send the LoginResult as a JSON string, and logout sends an empty message.
 */
package com.belvator.platformSdk;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

/**
 * Listener for the platform sdk callback
 */
public class UnityPlatformSdkListener implements ISdkListener{
	
	private Activity _context;
	private String _gameObject;
	
	public final static String CALLBACK_SWITCH_LOGIN = "OnSwitchLoginCallback";
	public final static String CALLBACK_LOGIN = "OnLoginSucCallback";
	public final static String CALLBACK_LOGOUT = "LogoutCallback";
	public final static String CALLBACK_SDK_EXIT = "OnSdkExitCallback";//SDK 退出回调通知
	public final static String CALLBACK_INIT = "OnInitSucCallback";
	public final static String CALLBACK_PAY = "OnPaySucCallback";
	public final static String CALLBACK_SESSION_INVALID = "OnSessionInvalidCallback";
	public UnityPlatformSdkListener(Activity context, String gameObject)
	{
		_context = context;
		_gameObject = gameObject;
	}
	
	@Override
    public void OnResult(final int code, final String msg)
	{
		// Posted to the main thread; codes such as login success, login failure, init failure, pay
		// failure and no network hit the default branch and send nothing.
		PlatformSdk.GetInstance().RunOnMainThread(new Runnable()
        {
            public void run()
            {
                switch(code){
                case SdkCode.CODE_INIT_SUCCESS:
                    UnityPlayer.UnitySendMessage(_gameObject,CALLBACK_INIT,"");
                    break;
                case SdkCode.CODE_PAY_SUCCESS:
                    UnityPlayer.UnitySendMessage(_gameObject,CALLBACK_PAY,"");
                    break;
                case SdkCode.CODE_SDK_EXIT:
                    UnityPlayer.UnitySendMessage(_gameObject,CALLBACK_SDK_EXIT,"");
                    break;
                case SdkCode.CODE_SESSION_INVALID:
                    UnityPlayer.UnitySendMessage(_gameObject,CALLBACK_SESSION_INVALID,"");
                    break;
                default:
                    break;
                }
            }
        });
	}
	
	@Override
    public void OnLoginResult(LoginResult result)
	{
		// The JSON keys channel, sid, uid and expansion are what the Unity side receives; if a put
		// throws, the fields already added are still sent.
		JSONObject json = new JSONObject();
        try {
        	json.put("channel", result.GetChanel());
			json.put("sid", result.GetSid());
			json.put("uid", result.GetUid());
			json.put("expansion", result.GetExpansion());
		} catch (Exception e) {
			e.printStackTrace();
		}     
		// Unlike OnResult, this is sent directly on the calling thread.
		UnityPlayer.UnitySendMessage(_gameObject,CALLBACK_LOGIN,json.toString());
	}
	
	@Override
	public void OnSwichAccount(LoginResult result){
		JSONObject json = new JSONObject();
        try {
        	json.put("channel", result.GetChanel());
			json.put("sid", result.GetSid());
			json.put("uid", result.GetUid());
			json.put("expansion", result.GetExpansion());
		} catch (Exception e) {
			e.printStackTrace();
		}     
		// Same payload as the login message, but delivered to the switch-login callback.
		UnityPlayer.UnitySendMessage(_gameObject,CALLBACK_SWITCH_LOGIN,json.toString());
	}
	
	@Override
    public void OnLogout()
    {
        UnityPlayer.UnitySendMessage(_gameObject, CALLBACK_LOGOUT, "");
    }
}
