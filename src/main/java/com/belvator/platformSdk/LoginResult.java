/*
 * Plain mutable holder for login data (session ticket, user id, channel and extra text) that
 * PlatformSdk hands to the ISdkListener on login or account switch. No field is checked, so any of
 * them may be null.
 */
package com.belvator.platformSdk;

/**
 * 登录信息
 * <p>
 */
public class LoginResult {
    /**
     * 用户登录验证成功票据
     */
    private String _sid;
    /**
     * 用户的唯一标识
     */
    private String _uid;
    /**
     * 渠道号
     */
    private String _channel;
    /**
     * 扩展信息
     */
    private String _expansion = "";

    /**
     * Leaves sid, uid and channel null and expansion as the empty string until the setters fill
     * them.
     */
    public LoginResult() {
    }

    /**
     * Uid stays null unless SetUid is called later. Passing null for expansion replaces the
     * empty-string default.
     */
    public LoginResult(String sid, String channel, String expansion) {
        _sid = sid;
        _channel = channel;
        _expansion = expansion;
    }

    /**
     * Sets every field. A null expansion here also overrides the empty default, so readers cannot
     * assume it is non-null.
     */
    public LoginResult(String sid, String uid, String channel, String expansion) {
        _sid = sid;
        _uid = uid;
        _channel = channel;
        _expansion = expansion;
    }

    /**
     * 获取sid
     *
     * @return
     */
    public String GetSid() {
        return _sid;
    }

    /**
     * 设置sid
     *
     * @param sid
     */
    public void SetSid(String sid) {
        this._sid = sid;
    }

    /**
     * 获取uid
     *
     * @return
     */
    public String GetUid() {
        return _uid;
    }

    /**
     * 设置uid
     *
     * @param uid
     */
    public void SetUid(String uid) {
        this._uid = uid;
    }

    /**
     * 获取渠道号
     *
     * @return
     */
    public String GetChanel() {
        return _channel;
    }

    /**
     * 设置渠道号
     *
     * @param channel
     */
    public void SetChanel(String channel) {
        _channel = channel;
    }

    /**
     * 获取扩展信息
     *
     * @return
     */
    public String GetExpansion() {
        return _expansion;
    }

    /**
     * 设置扩展信息
     *
     * @param expansion
     */
    public void SetExpansion(String expansion) {
        _expansion = expansion;
    }
}
