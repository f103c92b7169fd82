/*
 * Lets the user search products by text and lists the matches. Typing schedules a search through a
 * Handler, and onCreate also runs one search straight away with the field's current text. Each
 * search shows a non-cancelable progress dialog and posts the term with the stored auth_key from a
 * background AsyncTask. Back on the main thread, it appends each returned product as a Feeds row
 * to feedList. That is the same list ProductListAdapter draws, so changes appear only after
 * notifyDataSetChanged.
 */
package com.brivafen.parichit.search;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivafen.parichit.R;
import com.brivafen.parichit.app.ClickInterface;
import com.brivafen.parichit.app.RequestHandler;
import com.brivafen.parichit.app.SharedPref;
import com.brivafen.parichit.product.Feeds;
import com.brivafen.parichit.product.ProductListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity implements ClickInterface {
    /**
     * The adapter receives this exact list, so rows are changed by mutating it and then notifying
     * mAdapter, never by replacing it.
     */
    private List<Feeds> feedList = new ArrayList<>();

    ProductListAdapter mAdapter;
    RecyclerView recyclerView;
    EditText SearchInput;
    ProgressDialog pd;
    String search_term;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        getSupportActionBar().hide();

        SearchInput = findViewById(R.id.search_input);
        SearchInput.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        final long delay = 1000;
        // Stays 0, so the check in run compares the clock with 0 + 1000 - 500 = 500 ms after the
        // epoch; any current time passes, so every run of the checker searches.
        final long last_text_edit = 0;

        // Runs the search once typing has paused for the delay
        final Handler handler = new Handler();
        final Runnable input_finish_checker = new Runnable() {
            public void run() {
                long cur_mil = System.currentTimeMillis();
                if (cur_mil > (last_text_edit + delay -500)) {
                    // Old results are cleared first because onPostExecute only appends to
                    // feedList.
                    feedList.clear();
                    mAdapter.notifyDataSetChanged();
                    get_featured(SearchInput.getText());
                }
            }
        };

        SearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit cancels a pending run, so a search only happens after a full second
                // with no further change.
                handler.removeCallbacks(input_finish_checker);
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Text of 0 or 1 characters schedules nothing, and onTextChanged has already
                // cancelled the pending run, so deleting down to one character stops the search.
                // Example: typing "ab" schedules a run 1000 ms later; typing "c" 300 ms after that
                // cancels and reschedules it, so only one search, for "abc", runs.
                if (s.length() > 1){
                    handler.postDelayed(input_finish_checker, delay);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });




        recyclerView = findViewById(R.id.recycler_view);

        mAdapter = new ProductListAdapter(feedList, this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        // Runs one search at start-up without the two-character check that the watcher applies.
        get_featured(SearchInput.getText());
    }

    @Override
    protected void onDestroy() {
        // A request still running must not leave its dialog on the closed screen.
        pd.dismiss();
        super.onDestroy();
    }

    /**
     * Each call makes a new dialog and stores it in pd, replacing the reference that onDestroy and
     * onPostExecute read.
     */
    public void get_featured(final Editable search_term){
        pd = new ProgressDialog(this);
        pd.setMessage("Please wait...");
        // The dialog cannot be dismissed by the user. Only onPostExecute or onDestroy closes it.
        pd.setCancelable(false);
        pd.show();

        class SearchProducts extends AsyncTask<Void,Void,String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                pd.dismiss();

                try {
                    // Runs on the main thread after the dialog is dismissed; a malformed reply or
                    // a missing key throws JSONException, which is only logged and skips
                    // notifyDataSetChanged.
                    JSONObject jsonObject = new JSONObject(s);

                    if (jsonObject.getString("result").equals("success")) {

                        // Calling getString and then new JSONArray accepts search_list whether it
                        // arrives as a JSON array or as a string holding one.
                        JSONArray jArray = new JSONArray(jsonObject.getString("search_list"));
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject product = jArray.getJSONObject(i);

                            String full_data = product.toString();

                            String name = product.getString("name");
                            String company_name = product.getString("company_name");
                            // Only name and company_name vary per row; the other arguments are the
                            // same constants for every product, and the whole product JSON goes
                            // along as full_data.
                            Feeds feed = new Feeds(full_data, "offers", "id", "https://images.example/assets/images/logo/", name, company_name);
                            feedList.add(feed);
                        }
                        mAdapter.notifyDataSetChanged();

                    } else {
                        Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected String doInBackground(Void... voids) {

                RequestHandler requestHandler = new RequestHandler();

                HashMap<String, String> params = new HashMap<>();
                params.put("auth_key", SharedPref.getString(getApplicationContext(), "auth_key"));
                params.put("function", "search_list");
                // String.valueOf reads the live Editable here, on the background thread, so the
                // term sent is the field's text when the request is built, not when get_featured
                // was called.
                params.put("search_term", String.valueOf(search_term));

                //returing the response
                return requestHandler.sendPostRequest("https://api.example/v1/API/get_search.php", params);
            }
        }

        new SearchProducts().execute();
    }

    /**
     * All ClickInterface callbacks in this class are empty, so any call from the adapter does
     * nothing here.
     */
    @Override
    public void LoadUserProfile(int position) {

    }

    @Override
    public void LikeMe(int position) {

    }

    @Override
    public void BannerPhotoClick(String photo) {

    }

    @Override
    public void sendStarClick(int position) {

    }

    @Override
    public void LoadMoreClick() {

    }

    @Override
    public void showVerifiedLayout(int isverified) {

    }
}
