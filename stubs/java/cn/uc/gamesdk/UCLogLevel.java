// Stand-in for the UC game SDK (sign-in and billing, not rebuilt): the log level option.
package cn.uc.gamesdk;

public enum UCLogLevel {
    DEBUG
}
