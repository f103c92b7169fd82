/*
 * Sends a form-encoded POST through Volley and passes the response body to the caller's listener.
 * Each call creates its own request queue and stops it after the first response or error. Errors
 * are shown as a toast and never reach the listener, so the listener runs only on success.
 */
package com.brivafen.parichit.app;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

public class ServiceController {

    Context context;

    public ServiceController(Context context) {
        this.context = context;
    }

    /**
     * Volley builds the form body from the map that getParams returns, so the keys and values are
     * sent exactly as given.
     */
    public void postData(String url, final Map<String, String> params, final Response.Listener<String> listener) {

        final RequestQueue requestQueue = Volley.newRequestQueue(context);

        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Stopping ends this call's queue threads. The caller's listener then runs
                        // on the main thread, where Volley delivers responses.
                        requestQueue.stop();
                        listener.onResponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                Toast.makeText(context, "Fail to get response = " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // Each attempt waits up to 50000 ms. retry rethrows at once, so a timeout or other failure
        // goes straight to onErrorResponse without a second attempt.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        requestQueue.add(stringRequest);

    }


}
