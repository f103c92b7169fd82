/*
 * Shows the signed-in chemist's orders in a vertical list. onCreate attaches an adapter over
 * orderList to the RecyclerView, then get_featured shows a blocking progress dialog and starts an
 * AsyncTask that posts the stored auth key and chemist id to the order endpoint off the main
 * thread. onPostExecute runs back on the main thread: it dismisses the dialog, refills orderList
 * with one item per JSON entry, and notifies the adapter. The adapter holds this same list object,
 * so the list is cleared and refilled in place and never replaced.
 */
package com.brivafen.parichit.order;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivafen.parichit.R;
import com.brivafen.parichit.app.RequestHandler;
import com.brivafen.parichit.app.SharedPref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListActivity extends AppCompatActivity {

    private OrderListAdapter mAdapter,mAdapter2,mAdapter3;
    /**
     * The adapter keeps a reference to this exact list, so every change must go through clear and
     * add on it.
     */
    private List<OrderListItems> orderList = new ArrayList<>();

    RecyclerView recyclerView;
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);

        // getSupportActionBar returns null when the theme has no action bar, so this screen needs
        // a theme that provides one.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("My orders");
        // enabling action bar app icon and behaving it as toggle button
        actionBar.setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.recycler_view);

        mAdapter = new OrderListAdapter(orderList);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(OrderListActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        // The request starts only after the adapter is attached, so the notify in onPostExecute
        // has a view to refresh.
        get_featured();
    }

    @Override
    protected void onDestroy() {
        // A request still running must not leave its dialog on the closed screen.
        pd.dismiss();
        super.onDestroy();
    }

    public void get_featured(){
        // pd is created here, before the task runs, so onDestroy finds a dialog once onCreate has
        // completed.
        pd = new ProgressDialog(OrderListActivity.this);
        pd.setMessage("Please wait...");
        // The user cannot cancel the dialog, so it stays until onPostExecute or onDestroy dismisses it.
        pd.setCancelable(false);
        pd.show();

        class GetOrders extends AsyncTask<Void,Void,String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // The dialog is dismissed before parsing, so a malformed response still frees the
                // screen.
                pd.dismiss();
                try {
                    //converting response to json object
                    JSONObject obj = new JSONObject(s);

                    //if no error in response
                    if (obj.getString("result").equals("success")) {

                        // The list is cleared only on success, so a failed request leaves the rows
                        // already shown in place.
                        orderList.clear();

                        // Reading the value with getString and then parsing it works whether the
                        // server sends a JSON array or a string that holds one.
                        JSONArray order_list = new JSONArray(obj.getString("order_list"));

                        for (int n = 0; n < order_list.length(); n++) {

                            JSONObject object = order_list.getJSONObject(n);

                            // Each entry is kept as its JSON text, and the adapter parses it again
                            // on every bind.
                            String obj_string = object.toString();
                            // Parsing json object response
                            // response will be a json object

                            OrderListItems items = new OrderListItems(obj_string);

                            // adding order to order list
                            orderList.add(items);

                        }
                        // One notify after the loop makes every row rebind against the new
                        // contents.
                        mAdapter.notifyDataSetChanged();
                    }
                    else {
                        // Any result other than "success" shows the server's message; if the
                        // message key is missing, the exception goes to the catch below.
                        Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The toast text includes the exception's own message, for example the name of
                    // the missing key.
                    Toast.makeText(getApplicationContext(), "Fail to get response = " + e, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected String doInBackground(Void... params) {

                // This runs on a worker thread, so it only reads stored values and builds the form
                // fields for the POST.
                HashMap<String, String> detail = new HashMap<>();
                String auth_key = SharedPref.getString(getApplicationContext(),"auth_key");
                detail.put("auth_key", auth_key);
                detail.put("function", "order_list_by_chemist");
                detail.put("chemist_id", SharedPref.getString(getApplicationContext(),"chemist_id"));

                RequestHandler requestHandler = new RequestHandler();

                //returning the response
                return requestHandler.sendPostRequest("https://pharma-api.example/v1/API/get_order.php", detail);
            }

        }

        GetOrders task = new GetOrders();
        task.execute();
    }
}
