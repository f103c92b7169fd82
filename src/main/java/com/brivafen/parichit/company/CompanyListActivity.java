/*
 * Shows every company in a RecyclerView whose adapter wraps companyList itself. Refilling that
 * list and calling notifyDataSetChanged is therefore all a refresh needs. get_featured shows a
 * blocking progress dialog and posts the stored auth key with function "company_list" from an
 * AsyncTask. Back on the main thread it dismisses the dialog and either rebuilds the rows from the
 * reply or shows the server's message.
 */
package com.brivafen.parichit.company;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivafen.parichit.ListView.ListViewAdapter;
import com.brivafen.parichit.ListView.featuredListItem;
import com.brivafen.parichit.R;
import com.brivafen.parichit.app.EndPoints;
import com.brivafen.parichit.app.RequestHandler;
import com.brivafen.parichit.app.SharedPref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists every company as a vertical list, fetched once when the activity is created.
 */
public class CompanyListActivity extends AppCompatActivity {

    /**
     * Holds the same List object as companyList. Assigning a new list to that field would leave
     * the adapter showing the old one.
     */
    private ListViewAdapter mAdapter;
    private List<featuredListItem> companyList = new ArrayList<>();

    RecyclerView recyclerView;
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_list);

        recyclerView = findViewById(R.id.recycler_view);

        mAdapter = new ListViewAdapter(companyList);

        // Vertical and not reversed, so row 0 of the reply is at the top.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(CompanyListActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        // Called after the adapter is attached, so rows added by the reply have a view to appear
        // in.
        get_featured();
    }

    @Override
    protected void onDestroy() {
        // A request still running must not leave its dialog on the closed screen.
        pd.dismiss();
        super.onDestroy();
    }

    public void get_featured() {
        // A new dialog is built on every call, and pd always points at the latest one, which is
        // the one onDestroy and onPostExecute dismiss.
        pd = new ProgressDialog(CompanyListActivity.this);
        pd.setMessage("Please wait...");
        // Not cancelable, so back cannot close the dialog while the request is pending.
        pd.setCancelable(false);
        pd.show();

        // doInBackground runs on a worker thread and may only do the network call. onPostExecute
        // runs on the main thread, which is why the dialog, the list and the toast are all handled
        // there.
        class GetCompanies extends AsyncTask<Void, Void, String> {

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Dismissed before parsing, so the dialog closes on every reply, including an
                // empty or malformed one.
                pd.dismiss();
                try {
                    // RequestHandler returns "" on any failure, and new JSONObject("") throws. A
                    // lost connection therefore ends in the catch with no message to the user.
                    JSONObject obj = new JSONObject(s);

                    if (obj.getString("result").equals("success")) {
                        // Clearing first keeps a second load from appending duplicate rows.
                        companyList.clear();
                        // Reading the field as a string and parsing it again accepts either a real
                        // JSON array or an array sent as an encoded string.
                        JSONArray company_list = new JSONArray(obj.getString("company_list"));

                        for (int i = 0; i < company_list.length(); i++) {
                            companyList.add(featuredListItem.company(company_list.getJSONObject(i)));
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(Void... params) {
                HashMap<String, String> detail = new HashMap<>();
                // The key is read on the worker thread at send time, so it reflects the value
                // stored at that moment.
                detail.put("auth_key", SharedPref.getString(getApplicationContext(), "auth_key"));
                detail.put("function", "company_list");

                RequestHandler requestHandler = new RequestHandler();
                return requestHandler.sendPostRequest(EndPoints.GET_COMPANY, detail);
            }
        }

        new GetCompanies().execute();
    }
}
