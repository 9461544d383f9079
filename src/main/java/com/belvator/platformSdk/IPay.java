package com.belvator.platformSdk;

/**
 * 支付接口
 *         <p>
 *
 */
public interface IPay {
    /**
     * 支付
     *
     * @param data 支付参数
     */
    void Pay(PayParams data);
}
