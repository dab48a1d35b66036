/*
 * Builds the channel list endpoint by appending /Protocol/Run.php to the portal base, read from a
 * system property on every call with PORTAL as the fallback.
 */
package cn.com.gartarex.ipfox.data;

/**
 * Portal addresses. The portal is set by the system property "ipfox.portal".
 */
public class HttpURLConstant {
    public static final String PORTAL = "http://www.tvportal.example";

    public static String getChannelsList() {
        return System.getProperty("ipfox.portal", PORTAL) + "/Protocol/Run.php";
    }
}
