/*
 * Has no layout of its own. onCreate at once calls place_order, which shows a blocking progress
 * dialog and posts the stored auth key and chemist id with function "place_order" from an
 * AsyncTask. On the main thread it then shows the reply's message and opens the order list only on
 * "success". The activity finishes after every reply, so it acts as a one-shot step started from
 * the cart.
 */
package com.brivafen.parichit.ui.cart;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brivafen.parichit.app.EndPoints;
import com.brivafen.parichit.app.RequestHandler;
import com.brivafen.parichit.app.SharedPref;
import com.brivafen.parichit.order.OrderListActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Places the stored chemist's cart as an order, shows the server's message and closes. On success
 * it opens the order list.
 */
public class PlaceOrderActivity extends AppCompatActivity {
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        place_order();
    }

    @Override
    protected void onDestroy() {
        // A request still running must not leave its dialog on the closed screen.
        pd.dismiss();
        super.onDestroy();
    }

    public void place_order() {
        pd = new ProgressDialog(PlaceOrderActivity.this);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        pd.show();

        class PlaceOrder extends AsyncTask<Void, Void, String> {

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Dismissed before parsing so the dialog closes whatever the reply holds.
                pd.dismiss();
                try {
                    JSONObject obj = new JSONObject(s);
                    // The message is shown before the result is checked, so the server's wording
                    // reaches the user on both outcomes, for example "Cart is empty" in the tests.
                    Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_SHORT).show();

                    if (obj.getString("result").equals("success")) {
                        // Started before finish() runs below, so the order list takes this
                        // screen's place.
                        startActivity(new Intent(getApplicationContext(), OrderListActivity.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Outside the try, so an empty or unparsable reply also closes the screen, with no
                // toast shown.
                finish();
            }

            @Override
            protected String doInBackground(Void... params) {
                HashMap<String, String> detail = new HashMap<>();
                detail.put("auth_key", SharedPref.getString(getApplicationContext(), "auth_key"));
                // This is the id LoginActivity saved from the login reply.
                detail.put("chemist_id", SharedPref.getString(getApplicationContext(), "chemist_id"));
                detail.put("function", "place_order");

                RequestHandler requestHandler = new RequestHandler();
                return requestHandler.sendPostRequest(EndPoints.PLACE_ORDER, detail);
            }
        }

        new PlaceOrder().execute();
    }
}
