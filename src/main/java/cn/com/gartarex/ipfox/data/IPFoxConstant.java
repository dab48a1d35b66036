/*
 * Holds two string constants that are sent as fixed request fields.
 */
package cn.com.gartarex.ipfox.data;

/**
 * Fixed values sent with every portal request.
 */
public class IPFoxConstant {
    public static final String TM = "android";
    public static final String KEY = "ipfox";
}
