/*
 * String-to-string configuration map with typed readers. Each GetX looks the key up through
 * GetString, returns null when it is absent, and otherwise parses the text. Values are stored as
 * given. Malformed numbers make the parse throw NumberFormatException, while GetBoolean yields
 * false for anything other than "true" in any case.
 */
package com.belvator.platformSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * sdk 配置文件封装类
 * <p/>
 */
public class SdkConfigData {

    private Map<String, String> _configDic;

    public SdkConfigData() {
        _configDic = new HashMap<String, String>();
    }

    /**
     * Copies each entry of the given map into this object's own HashMap, so later changes to the
     * argument are not seen. A null argument throws NullPointerException at keySet.
     */
    public SdkConfigData(Map<String, String> config) {
        this();
        if (_configDic != null) {
            for (String key : config.keySet()) {
                Put(key, config.get(key));
            }
        }
    }

    /**
     * 返回是否包含指定的key
     *
     * @param key eg:Facebook_AppId Google_AppId
     * @return true or false
     */
    public boolean Contains(String key) {
        return _configDic.containsKey(key);
    }

    /**
     * 添加信息，注意key最好符合约定格式，使用统一的前缀，，平台名称，分组，最后是参数名
     *
     * @param key
     * @param value
     */
    public void Put(String key, String value) {
        // A duplicate key overwrites the earlier value. Null values are accepted and later read
        // back as null.
        _configDic.put(key, value);
    }

    /**
     * 获取指定key的value字符串
     *
     * @param key eg:Facebook_AppId Google_AppId
     * @return
     */
    public String GetString(String key) {
        // A key present with a null value also returns null, the same as a missing key.
        return (_configDic.containsKey(key)) ? _configDic.get(key) : null;
    }

    /**
     * 获取指定key的Integer值
     *
     * @param key eg：Facebook_AppId
     * @return Integer
     */
    public Integer GetInt(String key) {
        String val = GetString(key);
        // Example: "42" gives 42, while "4.2" or " 42" throws NumberFormatException.
        // GetCurrChannel reads the channel through here.
        return (val == null) ? null : Integer.parseInt(val);
    }

    /**
     * 获取指定key的float值
     *
     * @param key
     * @return
     */
    public Float GetFloat(String key) {
        String val = GetString(key);
        return (val == null) ? null : Float.parseFloat(val);
    }

    /**
     * 获取指定key的double值
     *
     * @param key
     * @return
     */
    public Double GetDouble(String key) {
        String val = GetString(key);
        return (val == null) ? null : Double.parseDouble(val);
    }

    /**
     * 获取指定key的long值
     *
     * @param key
     * @return
     */
    public Long GetLong(String key) {
        String val = GetString(key);
        return (val == null) ? null : Long.parseLong(val);
    }

    /**
     * 获取指定key的布尔值
     *
     * @param key
     * @return
     */
    public Boolean GetBoolean(String key) {
        String val = GetString(key);
        // Never throws: "TRUE" gives true, "yes" or "1" gives false.
        return (val == null) ? null : Boolean.parseBoolean(val);
    }

    /**
     * 获取指定key的short值
     *
     * @param key
     * @return
     */
    public Short GetShort(String key) {
        String val = GetString(key);
        return (val == null) ? null : Short.parseShort(val);
    }

    /**
     * 获取指定key的byte值
     *
     * @param key
     * @return
     */
    public Byte GetByte(String key) {
        String val = GetString(key);
        return (val == null) ? null : Byte.parseByte(val);
    }

    /**
     * Writes one key=value line per entry, in HashMap order, which is unspecified. This does not
     * override Object.toString, so string concatenation does not call it.
     */
    public String ToString() {
        StringBuilder sb = new StringBuilder();
        for (String key : _configDic.keySet()) {
            sb.append(key).append("=").append(_configDic.get(key)).append("\n");
        }
        return sb.toString();
    }
}
