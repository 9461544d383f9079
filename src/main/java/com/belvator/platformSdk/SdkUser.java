/*
 * Singleton wrapping the IUser component that ComponentFactory builds for TYPE_LOGIN.
 * PlatformSdk.Init calls Init, after which Login, Logout and Exit forward to that component.
 * Before Init, or if no component is built, each call does nothing and both IsSupport checks
 * return false.
 */
package com.belvator.platformSdk;

/**
 * 用户sdk接口，对UCSdk等登录sdk的封装
 * <p/>
 */
public class SdkUser {

    /**
     * 构造单例模式的私有实例
     */
    private static SdkUser _instance;
    /**
     * 用户登录组件
     */
    private IUser _userComponent;

    /**
     * 获取单例的实例
     *
     * @return单例的实例
     */
    public static SdkUser GetInstance() {
        if (_instance == null) {
            _instance = new SdkUser();
        }
        return _instance;
    }

    public void Init() {
        // Each call replaces the previous component, so running Init again for a new activity
        // rebuilds it.
        _userComponent = (IUser) ComponentFactory.GetInstance().InitComponent(PlatformSdk.TYPE_LOGIN);
    }

    /**
     * 用户登录
     */
    public void Login() {
        if (_userComponent != null) {
            _userComponent.Login();
        }
    }

    /**
     * 登录用户注销
     */
    public void Logout() {
        if (_userComponent != null) {
            _userComponent.Logout();
        }
    }

    /**
     * 退出平台，游戏相关内容放在这个函数之后退出游戏
     */
    public void Exit() {
        if (_userComponent != null) {
            _userComponent.Exit();
        }
    }

    /**
     * 判断sdk是否带用适用Exit函数
     *
     * @return
     */
    public boolean IsSupportExit() {
        // The short-circuit avoids calling through null: with no component, Exit support reads as
        // false.
        return _userComponent != null && _userComponent.IsSupportExit();
    }

    /**
     * 判断sdk是否提供Logout函数
     *
     * @return
     */
    public boolean IsSupportLogout() {
        return _userComponent != null && _userComponent.IsSupportLogout();
    }
}
