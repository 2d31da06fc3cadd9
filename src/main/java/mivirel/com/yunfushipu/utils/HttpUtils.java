/*
 * Sends a form POST and hands back the body text, folding every failure into null so callers need
 * only one check. The recipe.server property is read on every call, so changing it redirects the
 * very next request.
 */
package mivirel.com.yunfushipu.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

public class HttpUtils {
    /** System property with a base such as http://127.0.0.1:8080 that replaces a URL's scheme and host. */
    public static final String SERVER = "recipe.server";

    /**
     * Posts params form-encoded in UTF-8; returns the response body, or null when the request fails.
     */
    public static String doPost(String url, Map<String, String> params) {
        try {
            if (null != System.getProperty(SERVER)) {
                url = System.getProperty(SERVER) + new URL(url).getFile();
            }
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // An empty map gives an empty body; a null key or value makes URLEncoder throw
                // NullPointerException, which the IOException catch does not take.
                form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // Any status but 200 gives null, the same as a network failure, and the body is not
            // read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // The \\A delimiter makes the whole stream one token; an empty body gives an empty
            // string, not null.
            Scanner scanner = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            LogUtil.e("doPost " + url + " failed: " + e);
            return null;
        }
    }
}
