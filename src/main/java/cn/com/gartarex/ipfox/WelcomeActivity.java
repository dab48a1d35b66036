/*
 * Builds a signed request link by joining the map's entries as key=value pairs with '&' in its
 * iteration order, then appending the MD5 of that joined text as k. Keys and values go in as they
 * are, without URL encoding.
 */
package cn.com.gartarex.ipfox;

import com.socks.library.KLog;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;

/**
 * Builds the signed portal links.
 */
public class WelcomeActivity {

    /**
     * Returns url?name=value&...&k=signature, the params in their order, signed with the MD5 of
     * their query string.
     */
    public String MD5appendParams(String url, Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(param.getKey()).append('=').append(param.getValue());
        }
        String link = url + "?" + query + "&k=" + md5(query.toString());
        KLog.i("MD5appendParams", link);
        return link;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // Signum 1 reads the digest as a positive number, and %032x pads leading zeros, so a
            // digest starting with byte 0x0f still yields 32 hex digits instead of 31.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
