package com.pritetix.offline.english.dictionary.request;

import com.pritetix.offline.english.dictionary.MyApplication;
import com.pritetix.offline.english.dictionary.R;
import com.pritetix.offline.english.dictionary.Utility.CommonUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlFetcher {

    /**
     * Sends a request to requestURL using requestMethod as the HTTP method name, and returns the
     * body with line breaks dropped, since lines are appended with no separator. On any IOException it
     * returns the connection_error string instead, so callers never get null.
     */
    public static String sendRequest(String requestURL, String requestMethod) {
        HttpURLConnection conn;
        try {
            URL url = new URL(requestURL);
            conn = (HttpURLConnection)
                    url.openConnection();
            conn.setDoOutput(false);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Accept", "text/html");
            conn.setRequestMethod(requestMethod);
            // Only connecting is limited, to 20 s (20 * 1000 ms); no read timeout is set.
            conn.setConnectTimeout(20 * 1000);
            conn.connect();
            // For HTTP error statuses getInputStream throws, so those replies also come back as
            // connection_error.
            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String line = "";
            StringBuilder responseOutput = new StringBuilder();
            while ((line = br.readLine()) != null) {
                responseOutput.append(line);
            }
            br.close();
            CommonUtil.logDebug(UrlFetcher.class.getName() + " Result", responseOutput.toString() + " ");
            return responseOutput.toString();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return CommonUtil.getStringResource(MyApplication.getInstance(), R.string.connection_error);
    }


}
