/*
 * Integer status codes, each distinct from 0 to 14, covering network, initialization, login,
 * account switch, logout, payment, exit and session outcomes. Callers compare a received code
 * against these constants rather than raw numbers.
 */
package com.belvator.platformSdk;

/**
 * sdk状态码
 * <p/>
 */
public class SdkCode {

    /**
     * Zero means no network, so an int left at its default reads as this code, not as a success.
     */
    public static final int CODE_NO_NETWORK = 0; // 无网络
    public static final int CODE_INIT_SUCCESS = 1; // 初始化成功
    public static final int CODE_INIT_FAIL = 2; // 初始化失败
    public static final int CODE_UNINIT = 3; // 未初始化
    public static final int CODE_LOGIN_SUCCESS = 4; // 游戏登录成功
    public static final int CODE_LOGIN_FAIL = 5; // 登录失败
    public static final int CODE_LOGIN_TIMEOUT = 6; // 登录超时
    public static final int CODE_UNLOGIN = 7; // 未登录
    public static final int CODE_SWITCH_ACCOUNT = 8; // 切换账号
    public static final int CODE_LOGOUT_SUCCESS = 9; // 注销成功
    public static final int CODE_LOGOUT_FAIL = 10; // 注销失败
    public static final int CODE_PAY_SUCCESS = 11; // 支付成功
    public static final int CODE_PAY_FAIL = 12; // 支付失败
    public static final int CODE_SDK_EXIT = 13; // sdk有退出接口，请调用sdk的退出接口退出游戏
    public static final int CODE_SESSION_INVALID = 14; // 登录验证过期

}
