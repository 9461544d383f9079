// Stand-in for the UC game SDK (sign-in and billing, not rebuilt): what a purchase is for.
package cn.uc.gamesdk.info;

public class PaymentInfo {
    private float amount;
    private String serverId;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String productId;
    private String productName;
    private String customInfo;

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public float getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        return "amount=" + amount + ", serverId=" + serverId + ", roleId=" + roleId + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel + ", productId=" + productId + ", productName=" + productName
                + ", customInfo=" + customInfo;
    }
}
