/*
 * Wraps the UC game SDK behind a single shared instance that tracks progress through the SdkState
 * enum and reports every outcome to PlatformSdk through OnResult and OnLoginResult. InitSDK reads
 * the ids and channel from the config and starts the SDK's own init. Login starts that init first
 * when needed and resumes on its success callback. After a successful login a float button is
 * created and shown, and it is destroyed on activity destroy or on a confirmed exit. Pay and
 * Logout only forward to the SDK, with Pay refusing to run before init or without network.
 */
package com.belvator.platformSdk;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

public class UCSdk
{
    /**
     * The order of these values matters: IsInited and IsLogined compare ordinals, so every value
     * from StateInited onward counts as inited, including StateLogin.
     */
    enum SdkState
    {
        StateDefault,   // before init
        StateIniting,   // initing
        StateInited,    // init success
        StateLogin,     // now logining
        StateLogined,   // loginsuccess
    }

    private static final String TAG = "UCGameSdk";

    private static UCSdk _instance = null;

    /**
     * Created lazily on first call and shared afterwards, so the state and parsed ids outlive any
     * single activity.
     */
    public static UCSdk GetInstance()
    {
        if (_instance == null)
            _instance = new UCSdk();
        return _instance;
    }

    private SdkState _state = SdkState.StateDefault;

    private int _gameId;
    private int _cpId;
    // channel of the app
    private int _channel;
    // whether login after init sdk finished
    private boolean _loginAfterInit = false;
    // debug mode to test the init calling
    private boolean _debugMode = false;
    // log level, DEBUG could be shown
    private UCLogLevel _logLevel = UCLogLevel.DEBUG;

    public int GetChannel()
    {
        return _channel;
    }

    /**
     * True in StateInited, StateLogin and StateLogined, so a login in progress still allows Pay.
     */
    public boolean IsInited()
    {
        return _state.ordinal() >= SdkState.StateInited.ordinal();
    }

    /**
     * Only StateLogined satisfies this; StateLogin does not.
     */
    public boolean IsLogined()
    {
        return _state.ordinal() >= SdkState.StateLogined.ordinal();
    }

    // parse the general app params
    private void ParseSDKParams(SdkConfigData params)
    {
        _gameId = params.GetInt("UCGameId");
        _cpId = params.GetInt("UCCpId");

        // The channel chosen by PlatformSdk wins; the config value "UCChannel" is read only as a
        // fallback, e.g. a current channel of 0 leads to the config value being used.
        _channel = PlatformSdk.GetInstance().GetCurrChannel();
        if (_channel <= 0)
        {
            _channel = params.GetInt("UCChannel");
        }

        _debugMode = params.GetBoolean("UCDebugMode");
    }

    // init sdk with general sdk params
    public void InitSDK(final Activity context, SdkConfigData params)
    {
        // Guarded only by IsInited, so it also runs from StateIniting; ids are parsed and the
        // destroy hook is installed before the SDK init starts.
        if (!IsInited())
        {
            // parse params
            ParseSDKParams(params);

            // set activity callback to listen the activity life
            PlatformSdk.GetInstance().SetActivityCallback(new ActivityCallbackAdapter()
            {
                @Override
                public void OnDestroy()
                {
                    // Removes the float button when the activity is destroyed, so it does not
                    // outlive the activity.
                    UcSdkDestoryFloatButton(context);
                }
            });

            // init sdk
            InitSDK(context);
        }
    }

    // init sdk with the defined parms
    public void InitSDK(final Activity context)
    {
        // Set synchronously, before the SDK call is posted to the main thread, so a Login arriving
        // meanwhile sees StateIniting and waits instead of starting a second init.
        _state = SdkState.StateIniting;
        // cp initSDK
        Log.d(TAG, "initSDK parameters: "
                + "debugMode=" + _debugMode
                + ", loglevel= " + _logLevel
                + ", cpId= " + _cpId
                + ", gameId= " + _gameId
                + ", serverId= " + "0"
                + ", serverName= " + ""
                + ", enablePayHistory=" + "true"
                + ", enableLogout=" + "false");

        final GameParamInfo gpi = new GameParamInfo();
        gpi.setCpId(_cpId);
        gpi.setGameId(_gameId);
        gpi.setServerId(0);
        // Server id 0 and the switch values here match the ones written to the log above; change
        // both together.
        gpi.setFeatureSwitch(new FeatureSwitch(true, false));

        UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
        UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);

        PlatformSdk.GetInstance().RunOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                try {
                    UCGameSDK.defaultSDK().initSDK(context, _logLevel, _debugMode, gpi, new UCCallbackListener<String>() {
                        @Override
                        public void callback(int code, String msg) {
                            Log.e(TAG, "UCGameSDK\ufffd\ufffd\u02bc\ufffd\ufffd\ufffd\u04ff\u06b7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd msg:"+ msg +",code:" + code +",debug:"+ _debugMode +"\n");
                            // Success only counts if the state is still StateIniting; if something
                            // moved the state in the meantime, init failure is reported and the
                            // state is left as it is.
                            if (code == 0) {
                                // init success
                                if (_state != SdkState.StateIniting)
                                {
                                    PlatformSdk.GetInstance().OnResult(SdkCode.CODE_INIT_FAIL, "uc sdk init fail. not initing. curr state is:" + _state);
                                }
                                else
                                {
                                    // set state to init success
                                    _state = SdkState.StateInited;

                                    PlatformSdk.GetInstance().OnResult(SdkCode.CODE_INIT_SUCCESS, "uc sdk init success");

                                    // if mark login after init success, get user login
                                    if (_loginAfterInit)
                                    {
                                        // The deferred login requested by Login before init was
                                        // done.
                                        Login(context);
                                    }
                                }
                            } else {
                                // init the sdk failed
                                _state = SdkState.StateDefault;
                                // Dropping back to StateDefault lets the next Login or InitSDK
                                // call start a fresh init.
                                PlatformSdk.GetInstance().OnResult(SdkCode.CODE_INIT_FAIL, "uc sdk init fail." + "err:" + msg);
                            }
                        }
                    });
                } catch (UCCallbackListenerNullException e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }

    private LoginResult EncodeLoginResult(String sid)
    {
        // The channel goes out as a decimal string, e.g. channel 5 becomes "5"; the expansion
        // field is always empty here.
        String channel = "" + this.GetChannel();
        String expansion = "";
        return new LoginResult(sid, channel, expansion);
    }

    // get user login
    public void Login(final Activity context, SdkConfigData params)
    {
        // Re-reads ids and channel from the config before every login, so a changed current
        // channel takes effect.
        ParseSDKParams(params);
        Login(context);
    }

    public void Login(final Activity context)
    {
    	// Three outcomes: not inited (mark login for later and start init unless one is already
    	// running), no network (report and stop), otherwise log in.
    	if (!IsInited()) // init the sdk first, or log in once the running init ends
        {
            _loginAfterInit = true;
            if (_state != SdkState.StateIniting)
                InitSDK(context);
        }
        else if (!SdkTools.IsNetworkAvailable(context))
        {
        	PlatformSdk.GetInstance().OnResult(SdkCode.CODE_NO_NETWORK, "The network now is unavailable");
        }else{
            try {
            	// StateLogin still counts as inited, so a second Login during this one takes the
            	// login branch again.
            	_state = SdkState.StateLogin;
            	// do the login
				UCGameSDK.defaultSDK().login(context, new UCCallbackListener<String>() {
				    @Override
				    public void callback(int code, String msg) {
				        Log.e("UCGameSDK","UCGameSdk Login: code=" + code + ",msg=" + msg);
				        if(code == 0) {	// 登陆成功
				            // do login success
				        	_state = SdkState.StateLogined;
				        	String sid = UCGameSDK.defaultSDK().getSid();
				        	// The session id is reported twice: as a plain result message and
				        	// inside the LoginResult built below.
				        	PlatformSdk.GetInstance().OnResult(SdkCode.CODE_LOGIN_SUCCESS, sid);
				        	
				        	// return login result
				            LoginResult result = EncodeLoginResult(sid);
				            PlatformSdk.GetInstance().OnLoginResult(result);
				            
				            //启动悬浮按钮
							UcSdkCreateFloatButton(context);
							UcSdkShowFloatButton(context);
				        }else{	// 登陆失败
				        	// Failure returns to StateInited so a later Login can retry without
				        	// re-initializing.
				        	_state = SdkState.StateInited;
				        	PlatformSdk.GetInstance().OnResult(SdkCode.CODE_LOGIN_FAIL, msg);
				        }
				        if (code == -10) { // sdk not inited, init it again
				        	// For code -10 the failure is reported first, then InitSDK moves the
				        	// state from StateInited to StateIniting; _loginAfterInit is not set
				        	// here.
				        	UCSdk.this.InitSDK(context);
				        }
				    }
				});
			} catch (UCCallbackListenerNullException e) {
				e.printStackTrace();
			}
        }
    }
    
    public void Logout()
    {
    	// Logout on the SDK side is attempted in any state; only the local state check depends on
    	// being logged in.
    	Log.d("UC Sdk:", "logout calling...");
    	try {
    		UCGameSDK.defaultSDK().logout();
    		// Only StateLogined drops back to StateInited; if logout throws, the state is left
    		// unchanged.
    		if (IsLogined())
    			_state = SdkState.StateInited;
    	} catch (Exception e) {
    		e.printStackTrace();
    		Log.e("UC Sdk:", e.getMessage(), e);
    	}
    }
    
    /**
     * Maps the platform pay fields one to one onto the UC payment object, with the extension
     * string carried as custom info.
     */
    private PaymentInfo DecodePayParams(PayParams payParams)
    {
        PaymentInfo pi = new PaymentInfo();
        pi.setAmount(payParams.GetPrice());
        pi.setServerId(payParams.GetServerId());
        pi.setRoleId(payParams.GetRoleId());
        pi.setRoleName(payParams.GetRoleName());
        pi.setRoleLevel(payParams.GetRoleLevel());
        pi.setProductId(payParams.GetProductId());
        pi.setProductName(payParams.GetProductName());
        pi.setCustomInfo(payParams.GetExtension());
        return pi;
    }


    // do pay
    public void Pay(final Activity context, PayParams data)
    {
    	try{

        // Checks run in order: init first, then network; either failure reports a code and skips
        // the payment call entirely.
        if (!IsInited())
        {
        	PlatformSdk.GetInstance().OnResult(SdkCode.CODE_INIT_FAIL, "The sdk is not inited.");
        }
        else if (!SdkTools.IsNetworkAvailable(context))
        {
        	PlatformSdk.GetInstance().OnResult(SdkCode.CODE_NO_NETWORK, "The network now is unavailable");
        }else {

        	PaymentInfo pInfo =	DecodePayParams(data);
        	UCGameSDK.defaultSDK().pay(context, pInfo, new UCCallbackListener<OrderInfo>() {
				@Override
				public void callback(int code, OrderInfo orderInfo) {
					// Codes -10 and -500 each get their own message; the branch at the else-if
					// excludes both, so each failing code yields exactly one OnResult.
					if (code == -10){
						PlatformSdk.GetInstance().OnResult(SdkCode.CODE_INIT_FAIL, "The SDK is not inited");
					}				
					if (code == 0) {
						// A success code with a null order yields no result at all.
						if (orderInfo != null) {
							String orderId = orderInfo.getOrderId();
							float orderAmount = orderInfo.getOrderAmount();
							int payWay = orderInfo.getPayWay();
							String payWayName = orderInfo.getPayWayName();
							System.out.print(orderId + "," + orderAmount + "," + payWay + "," +payWayName);

							PlatformSdk.GetInstance().OnResult(SdkCode.CODE_PAY_SUCCESS, "uc pay success.");
				        }
					} else if (code != -10 && code != -500) {
						PlatformSdk.GetInstance().OnResult(SdkCode.CODE_PAY_FAIL, "uc pay failed.");
					}  
					if (code == -500) {//用户中途退出支付过程
						PlatformSdk.GetInstance().OnResult(SdkCode.CODE_PAY_FAIL, "The user is exit.");
					} 
				}
        	});
        
        }
    	} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
	 * 创建悬浮按钮
	 */
	private void UcSdkCreateFloatButton(final Activity context) {
    	// Posted to the main thread; creation failures are only printed and the login result is
    	// already reported.
    	PlatformSdk.GetInstance().RunOnMainThread(new Runnable()
        {
        	@Override
        	public void run()
        	{
        		try {
        			UCGameSDK.defaultSDK().createFloatButton(context, new UCCallbackListener<String>() {
        				@Override
        				public void callback(int statuscode, String data) {
        					Log.d("SelectServerActivity`floatButton Callback", "statusCode == " + statuscode + "  " + "data == " + data);
        				}
        			});
        		} catch (UCCallbackListenerNullException e) {
        			e.printStackTrace();
        		} catch (UCFloatButtonCreateException e) {
        			e.printStackTrace();
        		}
        	}
        });
	}
	
	/**
	 * 显示悬浮按钮
	 * @param context
	 */
	private void UcSdkShowFloatButton(final Activity context) {
		PlatformSdk.GetInstance().RunOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Called with fixed position arguments; it is posted separately from creation,
					// after it on the same main thread queue.
					UCGameSDK.defaultSDK().showFloatButton(context, 0, 50, true);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});
	}
    
    /**
     * DestoryFloatButton 销毁悬浮按钮
     */
    private void UcSdkDestoryFloatButton(final Activity context){
    	PlatformSdk.GetInstance().RunOnMainThread(new Runnable()
        {
			@Override
			public void run() {
				// Posted to the main thread like creation, so both calls are handled on the same
				// thread.
				UCGameSDK.defaultSDK().destoryFloatButton(context);
			}
        });
    }

	// call the exit to notify the user choose wether to exit the game
	public void UcSdkExit(final Activity context) {
		// Only code -702 leads to an effect; -703 and any other code are ignored without
		// reporting.
		UCGameSDK.defaultSDK().exitSDK(context, new UCCallbackListener<String>() {

			@Override
			public void callback(int code, String msg) {
				if (-703 == code) {//用户取消退出

				} else if (-702 == code) {//退出SDK游戏

					//销毁悬浮按钮
					UcSdkDestoryFloatButton(context);
					// The float button removal is queued before the exit result is reported.
					PlatformSdk.GetInstance().OnResult(SdkCode.CODE_SDK_EXIT, "UCGameSdk SDK EXIT");
				}
			}
		});
	}

}
