/*
 * Singleton holding the pay component that ComponentFactory builds for TYPE_PAY and forwarding Pay
 * requests to it. Init, called from PlatformSdk.Init, must run first, or Pay does nothing.
 */
package com.belvator.platformSdk;

/**
 * sdk支付接口，对各个sdk的支付接口进行封装
 * <p/>
 */
public class SdkPay {

    /**
     * 构造单例模式的私有实例
     */
    private static SdkPay _instance;
    private IPay _payComponent;

    /**
     * 获取单例的实例
     *
     * @return单例的实例
     */
    public static SdkPay GetInstance() {
        if (_instance == null) {
            _instance = new SdkPay();
        }
        return _instance;
    }

    public void Init() {
        _payComponent = (IPay) ComponentFactory.GetInstance().InitComponent(PlatformSdk.TYPE_PAY);
    }

    /**
     * 支付接口
     *
     * @param data 支付信息
     */
    public void Pay(PayParams data) {
        if (_payComponent != null) {
            _payComponent.Pay(data);
        }
    }
}
