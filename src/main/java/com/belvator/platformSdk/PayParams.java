/*
 * Mutable set of purchase details that the game fills and SdkPay passes unchanged to the
 * platform's IPay component: product, price, quantity, currency amount, and the buying role's
 * server, id, name and level. Setters store values as given, with no range or null checks. Unset
 * strings stay null and unset numbers stay 0.
 */
package com.belvator.platformSdk;

/**
 * 支付信息
 */
public class PayParams {
    /**
     * 商品id
     */
    private String _productId;
    /**
     * 产品名字，用于显示
     */
    private String _productName;
    /**
     * 产品价格
     */
    private int _price;
    /**
     * 购买数量
     */
    private int _buyNum;
    /**
     * 支付的货币数量
     */
    private int _coinNum;
    /**
     * 服务器id
     */
    private String _serverId;
    /**
     * 角色id
     */
    private String _roleId;
    /**
     * 角色名称
     */
    private String _roleName;
    /**
     * 角色等级
     */
    private int _roleLevel;
    /**
     * 扩展信息
     */
    private String _extension;

    public String GetProductId() {
        return _productId;
    }

    public void SetProductId(String _productId) {
        this._productId = _productId;
    }

    public String GetProductName() {
        return _productName;
    }

    public void SetProductName(String _productName) {
        this._productName = _productName;
    }

    /**
     * Plain int with no unit fixed here; its meaning is up to the IPay implementation that reads
     * it.
     */
    public int GetPrice() {
        return _price;
    }

    public void SetPrice(int _price) {
        this._price = _price;
    }

    public int GetBuyNum() {
        return _buyNum;
    }

    /**
     * Quantity is stored apart from price and coin count, and nothing here derives one from the
     * others, so callers must keep them consistent.
     */
    public void SetBuyNum(int buyNum) {
        _buyNum = buyNum;
    }

    public int GetCoinNum() {
        return _coinNum;
    }

    public void SetCoinNum(int coinNum) {
        _coinNum = coinNum;
    }

    public String GetServerId() {
        return _serverId;
    }

    public void SetServerId(String serverId) {
        _serverId = serverId;
    }

    public String GetRoleId() {
        return _roleId;
    }

    public void SetRoleId(String roleId) {
        _roleId = roleId;
    }

    public String GetRoleName() {
        return _roleName;
    }

    public void SetRoleName(String roleName) {
        _roleName = roleName;
    }

    public int GetRoleLevel() {
        return _roleLevel;
    }

    public void SetRoleLevel(int roleLevel) {
        _roleLevel = roleLevel;
    }

    /**
     * Free-form extra text forwarded to the IPay component. Unlike LoginResult's expansion, it
     * starts out null.
     */
    public String GetExtension() {
        return _extension;
    }

    public void SetExtension(String extension) {
        _extension = extension;
    }
}
