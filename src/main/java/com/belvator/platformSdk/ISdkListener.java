package com.belvator.platformSdk;

/**
 * sdk平台回调函数接口
 *         <p/>
 */
public interface ISdkListener {
    /**
     * 返回状态信息
     *
     * @param code 状态码
     * @param msg  状态信息
     */
    void OnResult(int code, String msg);

    /**
     * 用户登录回调
     *
     * @param data 登录验证信息
     */
    void OnLoginResult(LoginResult data);

    /**
     * 切换账号
     *
     * @param data 登录验证信息
     */
    void OnSwichAccount(LoginResult data);

    /**
     * 用户注销
     */
    void OnLogout();
}
