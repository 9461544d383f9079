package com.belvator.platformSdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * sdk用到的工具方法
 * <p/>
 */
public class SdkTools {
    /**
     * 获取asset目录属性配置文件
     *
     * @param fileName 配置文件路径，相对assets
     * @return 文件数据的map表示
     */
    public static Map<String, String> GetAssetPropConfig(Activity context, String fileName) {
        Properties property = new Properties();
        AssetManager am = context.getAssets();
        //加载assets目录下的文件到此对象
        // The stream is closed when the try ends, also when load throws.
        try (InputStream inputStream = am.open(fileName)) {
            // Any failure while opening or parsing leaves the properties empty, so the method
            // returns an empty map instead of throwing.
            //加载输入流
            property.load(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> propertyMap = new HashMap<String, String>();

        //获取所有属性名
        for (String key : property.stringPropertyNames()) {
            //获取属性值
            String keyValue = property.getProperty(key);
            // Each value goes through Vigenere.DeCode with a fixed key before it is stored; keys
            // are stored as read.
            String deCodeStr = Vigenere.DeCode("VIGENERE_KEY_PLACEHOLDER", keyValue);
            propertyMap.put(key, deCodeStr);
        }
        return propertyMap;
    }

    /**
     * 获取asset目录属性配置文件
     *
     * @param filePath 配置文件路径，相对assets
     * @return 文件数据的字符串表示
     */
    public static String GetAssetConfigs(Activity context, String filePath) {
        // Stays null if the asset cannot be opened or read.
        String ret = null;
        AssetManager am = context.getAssets();
        try {
            InputStream inputStream = am.open(filePath);
            // available() and one read may give less than the file holds, so read to its end
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            //创建byte数组
            byte[] buffer = new byte[4096];
            int length;
            //将文件中的数据读到byte数组中
            while ((length = inputStream.read(buffer)) != -1)
                bytes.write(buffer, 0, length);
            inputStream.close();
            //关闭流
            ret = bytes.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取manifest节点值
     *
     * @param app 传入Application 类
     * @param key meta-data节点的key
     * @return meta-data节点的key指定的value
     */
    public static String GetMetaData(Application app, String key) {
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            if (null != bundle) {
                // getString gives null for a value that is not a string, e.g. a numeric meta-data
                // entry, which then falls through to the empty string.
                String ret = bundle.getString(key);
                if (ret != null) {
                    return ret;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached for a missing key, absent metadata or a failed package lookup; callers get an
        // empty string, never null.
        return "";
    }

    /**
     * 检查网络是否可用
     *
     * @return true可用，false不可用
     */
    public static boolean IsNetworkAvailable(Activity mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // No active network counts as unavailable.
        if (network != null) {
            return network.isAvailable(); // 返回可用的
        }
        return false;
    }
}
