// Stand-in for the Reyun SDK (ad attribution, not rebuilt): names the SDK build that reports.
package com.reyun.common;

public class CommonUtil {
    public static void SetSdkNameAndVer(String name, String version) {
        System.out.println("ReYun SetSdkNameAndVer " + name + " " + version);
    }
}
