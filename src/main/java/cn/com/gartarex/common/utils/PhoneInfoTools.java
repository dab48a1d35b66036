/*
 * Reads two device values from the platform: the build serial, returned as "UNKNOWN" when the
 * platform reports its unknown marker, and the Wi-Fi MAC address.
 */
package cn.com.gartarex.common.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

/**
 * Device identity used to sign the portal requests.
 */
public class PhoneInfoTools {

    /**
     * The device serial, or "UNKNOWN" when the device has none.
     */
    public static String getSerial() {
        return Build.UNKNOWN.equals(Build.SERIAL) ? "UNKNOWN" : Build.SERIAL;
    }

    /**
     * The device's MAC address.
     */
    public static String getBoxMac(Context context) {
        // The application context is used so the system service does not hold on to the caller's
        // context.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getMacAddress();
    }
}
