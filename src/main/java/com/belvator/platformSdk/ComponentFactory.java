/*
 * Holds one shared factory that, once Init has stored the game's activity and loaded the SDK
 * settings from a properties asset, builds the UC login or pay component for a requested type.
 * Init must run before InitComponent, because both components are built around the stored
 * activity.
 */
package com.belvator.platformSdk;

import android.app.Activity;

/**
 * 组件工厂，读取sdk配置并创建登录、支付组件
 * <p/>
 */
public class ComponentFactory {
    /**
     * assets目录下的sdk配置文件
     */
    private static final String CONFIG_FILE = "PlatformSdkConfig.properties";
    /**
     * 构造单例模式的私有实例
     */
    private static ComponentFactory _instance;
    /**
     * 游戏的主线程上下文
     */
    private Activity _context;
    /**
     * 配置信息
     */
    private SdkConfigData _configData;

    /**
     * 获取单例的实例
     *
     * @return单例的实例
     */
    public static ComponentFactory GetInstance() {
        // The instance is created on the first call and returned unchanged after that.
        if (_instance == null) {
            _instance = new ComponentFactory();
        }
        return _instance;
    }

    /**
     * 初始化组件工厂，读取配置信息
     *
     * @param context 主线程上下文
     */
    public void Init(Activity context) {
        _context = context;
        // Calling Init again replaces both the activity and the settings.
        _configData = new SdkConfigData(SdkTools.GetAssetPropConfig(context, CONFIG_FILE));
    }

    /**
     * 获得配置信息
     *
     * @return 配置信息
     */
    public SdkConfigData GetSDKConfigData() {
        return _configData;
    }

    /**
     * 创建指定类型的组件
     *
     * @param type PlatformSdk.TYPE_LOGIN 或 PlatformSdk.TYPE_PAY
     * @return 组件实例，不支持的类型返回null
     */
    public Object InitComponent(int type) {
        switch (type) {
            case PlatformSdk.TYPE_LOGIN:
                return new UCUser(_context);
            case PlatformSdk.TYPE_PAY:
                return new UCPay(_context);
            default:
                // Any type other than the two constants gives null, so callers must check the
                // result.
                return null;
        }
    }
}
