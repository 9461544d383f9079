package com.belvator.platformSdk;

/**
 * 用户SDK 登录、注销、退出接口
 *         <p>
 *
 */
public interface IUser {
    /**
     * 用户登录
     */
    void Login();

    /**
     * 登录用户注销
     */
    void Logout();

    /**
     * 退出平台，游戏相关内容放在这个函数之后退出游戏
     */
    void Exit();

    /**
     * 判断sdk是否带用适用Exit函数
     *
     * @return
     */
    boolean IsSupportExit();

    /**
     * 判断sdk是否提供Logout函数
     *
     * @return
     */
    boolean IsSupportLogout();
}
