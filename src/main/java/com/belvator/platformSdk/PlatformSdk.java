/*
 * Central singleton between the game and the platform components. Init stores the activity,
 * initializes ComponentFactory, takes its config and builds the user and pay components. OnResult,
 * OnLoginResult, OnSwichAccount and OnLogout then relay platform events to the game's
 * ISdkListener. RegisterActivityListener hooks a PluginActivityManager listener whose OnCreate
 * triggers Init and whose other lifecycle events go to the IActivityListener set by
 * SetActivityCallback. Each relay checks its listener first, so events that arrive before a
 * listener is set are dropped, not queued.
 */
package com.belvator.platformSdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belvator.javaTools.AndroidPlugin;
import com.belvator.javaTools.PluginActivityListener;
import com.belvator.javaTools.PluginActivityManager;

/**
 * 平台Sdk接口类
 *         <p/>
 */
public class PlatformSdk {
    private static final String TAG = "PlatformSdk";
    /**
     * 登录
     */
    public static final int TYPE_LOGIN = 1;
    /**
     * 支付
     */
    public static final int TYPE_PAY = 2;
    /**
     * 构造单例模式的私有实例
     */
    private static PlatformSdk _instance;
    /**
     * 回调函数
     */
    private ISdkListener _sdklistener;
    /**
     * Activity 回调
     */
    private IActivityListener _activityListener;
    /**
     * 游戏的主线程上下文，用于提交UI操作
     */
    private Activity _context;
    /**
     * 配置信息
     */
    private SdkConfigData _developInfo;
    /**
     * 主线程句柄
     */
    private Handler _mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * 获得单例模式的实例对象接口
     *
     * @return
     */
    public static PlatformSdk GetInstance() {
        // Created on the first call, which PlatformApplication.attachBaseContext makes before any
        // activity starts.
        if (_instance == null) {
            _instance = new PlatformSdk();
        }
        return _instance;
    }

    /**
     * 游戏平台初始化
     *
     * @param context 主线程句柄
     */
    public void Init(Activity context) {
        // ComponentFactory must be initialized before its config is read and before SdkUser and
        // SdkPay ask it for components, since both of their Init methods go through
        // ComponentFactory.InitComponent.
        _context = context;//赋上下文引用
        ComponentFactory.GetInstance().Init(_context);//初始化组件工厂
        _developInfo = ComponentFactory.GetInstance().GetSDKConfigData();//赋配置信息引用
        SdkUser.GetInstance().Init();//初始化用户信息
        SdkPay.GetInstance().Init();//初始化支付信息
    }

    /**
     * Null until Init runs from the activity's OnCreate.
     */
    public Activity GetContext() {
        return _context;
    }

    /**
     * 获得配置信息
     *
     * @return 游戏的配置信息
     */
    public SdkConfigData GetSDKParams() {
        return _developInfo;
    }

    /**
     * 获取当前运行的渠道id，配置文件没有配置默认为0
     *
     * @return 渠道id
     */
    public int GetCurrChannel() {
        // Example: a config entry PlatformSdk_Channel=3 returns 3. With no entry, or before Init,
        // it returns 0. A non-numeric value makes GetInt throw NumberFormatException.
        return (_developInfo != null && _developInfo.Contains("PlatformSdk_Channel")) ? _developInfo.GetInt("PlatformSdk_Channel") : 0;
    }

    /**
     * 在主线程中执行
     *
     * @param runnable 需要执行的逻辑
     */
    public void RunOnMainThread(Runnable runnable) {
        // The handler is assigned only at its declaration. The runnable is posted to the main
        // looper's queue, so it runs later even when the caller is already on the main thread.
        if (_mainThreadHandler != null) {
            _mainThreadHandler.post(runnable);
        } else if (_context != null) {
            _context.runOnUiThread(runnable);
        }
    }

    /**
     * 设置游戏回调
     *
     * @param listener
     */
    public void SetSdkListener(ISdkListener listener) {
        _sdklistener = listener;
    }

    /**
     * 通知游戏回调函数的返回结果
     *
     * @param code 结果码
     * @param msg  结果信息
     */
    public void OnResult(int code, String msg) {
        // Logs at error level for every result, success codes included, before the null check on
        // the listener.
        Log.e(TAG, "OnResult code=" + code + "; msg=" + msg);
        if (_sdklistener != null) {
            _sdklistener.OnResult(code, msg);
        }
    }

    /**
     * 通知游戏登录验证信息
     *
     * @param data 登录验证信息
     */
    public void OnLoginResult(LoginResult data) {
        // Login data is passed through as given, null included, and is dropped when no game
        // listener is set.
        if (_sdklistener != null) {
            _sdklistener.OnLoginResult(data);
        }
    }

    /**
     * 切换账号通知游戏登录验证信息
     *
     * @param data 登录验证信息
     */
    public void OnSwichAccount(LoginResult data) {
        if (_sdklistener != null) {
            _sdklistener.OnSwichAccount(data);
        }
    }

    /**
     * 通知游戏，该登录用户被注销
     */
    public void OnLogout() {
        if (_sdklistener != null) {
            _sdklistener.OnLogout();
        }
    }

    /**
     * 设置Activity回调
     *
     * @param listener 回调函数
     */
    public void SetActivityCallback(IActivityListener listener) {
        // Only one activity listener is kept, so this replaces any earlier one. Passing null stops
        // forwarding.
        _activityListener = listener;
    }

    /**
     * 注册activity的监听，该函数被java部分的PlatformApplication调用
     */
    public void RegisterActivityListener() {
        // The anonymous listener reads _activityListener each time an event arrives. A callback
        // set after registration therefore still receives later events.
        PluginActivityManager.GetInstance().AddListener(new PluginActivityListener() {
            @Override
            public void OnCreate(Bundle savedInstanceState) {
                // Runs Init again on each activity creation, using the activity AndroidPlugin
                // reports. Config and both components are then rebuilt for that activity.
                PlatformSdk.GetInstance().Init(AndroidPlugin.getActivity());
            }

            @Override
            public void OnPause() {
                if (_activityListener != null) {
                    _activityListener.OnPause();
                }
            }

            @Override
            public void OnResume() {
                if (_activityListener != null) {
                    _activityListener.OnResume();
                }
            }

            @Override
            public void OnRestart() {
                if (_activityListener != null) {
                    _activityListener.OnRestart();
                }
            }

            @Override
            public void OnBackPressed() {
                if (_activityListener != null) {
                    _activityListener.OnBackPressed();
                }
            }

            @Override
            public void OnNewIntent(Intent newIntent) {
                if (_activityListener != null) {
                    _activityListener.OnNewIntent(newIntent);
                }
            }

            @Override
            public void OnStop() {
                if (_activityListener != null) {
                    _activityListener.OnStop();
                }
            }

            @Override
            public void OnDestroy() {
                if (_activityListener != null) {
                    _activityListener.OnDestroy();
                }
            }

            @Override
            public void OnActivityResult(int requestCode, int resultCode, Intent intent) {
                if (_activityListener != null) {
                    _activityListener.OnActivityResult(requestCode, resultCode, intent);
                }
            }
        });
    }
}
