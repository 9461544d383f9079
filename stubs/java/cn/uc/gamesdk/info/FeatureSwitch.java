// Stand-in for the UC game SDK (sign-in and billing, not rebuilt): which optional features are on.
package cn.uc.gamesdk.info;

public class FeatureSwitch {
    private final boolean payHistory;
    private final boolean logout;

    public FeatureSwitch(boolean payHistory, boolean logout) {
        this.payHistory = payHistory;
        this.logout = logout;
    }

    @Override
    public String toString() {
        return "payHistory=" + payHistory + ", logout=" + logout;
    }
}
