// Stand-in for the UC game SDK (sign-in and billing, not rebuilt): the login screen option.
package cn.uc.gamesdk;

public enum UCLoginFaceType {
    USE_WIDGET
}
