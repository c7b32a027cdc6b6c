/*
 * Fetches a URL with a GET request and returns the whole body as text, or logs and returns null
 * when connecting or reading throws an IOException.
 */
package com.belnotor.vigilance.vigilancecomplaints;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

// Reads the body of a GET request
public class HttpHandler {

    public String makeServiceCall(String reqUrl) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            // The body is decoded as UTF-8 whatever charset the response declares, and
            // HttpURLConnection throws from getInputStream on an error status such as 404, so such
            // replies also end in null.
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops each line ending, so every line is given back a '\n'; "a\r\nb"
                // comes out as "a\nb\n".
                sb.append(line).append('\n');
            }
            reader.close();
            return sb.toString();
        } catch (IOException e) {
            Log.e("HttpHandler", "GET " + reqUrl + " failed: " + e.getMessage());
            return null;
        }
    }
}
