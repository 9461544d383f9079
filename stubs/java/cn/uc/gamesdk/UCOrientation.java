// Stand-in for the UC game SDK (sign-in and billing, not rebuilt): the screen orientation option.
package cn.uc.gamesdk;

public enum UCOrientation {
    LANDSCAPE
}
