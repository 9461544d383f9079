// Stand-in for the Reyun SDK (ad attribution, not rebuilt): its settings.
package com.reyun.common;

public class ReYunConst {
    public static boolean DebugMode = false;
}
