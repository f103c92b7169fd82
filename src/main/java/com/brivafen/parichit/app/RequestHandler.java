/*
 * Blocking HTTP helper used from background tasks, since Android refuses network work on the main
 * thread. getPostDataString turns the params into the request body, and sendPostRequest writes
 * that body and joins the reply lines. No state is kept between calls, so one instance per request
 * is enough.
 */
package com.brivafen.parichit.app;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts form fields to a URL and returns the response body.
 */
public class RequestHandler {

    /**
     * Sends params form-encoded in UTF-8. Any failure returns an empty string, which the callers'
     * JSON parsing then rejects.
     */
    public String sendPostRequest(String requestURL, HashMap<String, String> params) {
        StringBuilder response = new StringBuilder();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
            // Both limits are 15 000 ms. A server that stalls past either limit ends in the catch,
            // and the caller gets an empty string.
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");

            // try-with-resources closes the output stream, which completes the request body before
            // the response code is read.
            try (OutputStream os = conn.getOutputStream()) {
                os.write(getPostDataString(params).getBytes("UTF-8"));
            }

            // Any status other than 200 leaves the body unread and returns "", just like a network
            // failure, so callers cannot tell a 401 from a timeout.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                String line;
                // readLine strips line breaks, so a multi-line reply is joined into one line; this
                // is harmless for JSON.
                while ((line = br.readLine()) != null) {
                    response.append(line);
                }
                br.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response.toString();
    }

    /**
     * Builds key=value pairs joined by "&", with each part URL-encoded in UTF-8, so a space
     * becomes "+". The order follows HashMap iteration, not insertion. For example, a single entry
     * function→company_list gives "function=company_list".
     */
    private String getPostDataString(HashMap<String, String> params) throws Exception {
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (result.length() > 0) {
                result.append("&");
            }
            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return result.toString();
    }
}
