/*
 * Waits for at least two typed characters, then, one second after the last edit, clears the list
 * and fetches matching products with a background POST carrying the stored auth_key. No search
 * runs at start-up, so the list stays empty until the first term is typed. Replies are parsed on
 * the main thread into Feeds rows that keep each product's id and full JSON in feedList, the list
 * ProductListAdapter draws. A star tap on a row arrives in sendStarClick, which hands that row's
 * Feeds object to MyFunctions.OpenOrderBottomSheet.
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivafen.parichit.R;
import com.brivafen.parichit.app.ClickInterface;
import com.brivafen.parichit.app.MyFunctions;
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

/**
 * Product search screen. Same debounced search as the plain search screen, plus opening the order
 * sheet when a row is tapped.
 */
public class SearchProductActivity extends AppCompatActivity implements ClickInterface {
    /**
     * Same instance as the adapter's list: it is cleared before each search, filled by
     * onPostExecute, and indexed by position in sendStarClick.
     */
    private List<Feeds> feedList = new ArrayList<>();

    private ProductListAdapter mAdapter;
    private RecyclerView recyclerView;
    EditText SearchInput;
    ProgressDialog pd;
    String chemist_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Search...");
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        SearchInput = findViewById(R.id.search_input);
        SearchInput.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // Null when the starting Intent carries no chemist_id extra.
        chemist_id = getIntent().getStringExtra("chemist_id");

        final long delay = 1000;
        // Fixed at 0, so run compares the clock with 500 ms after the epoch and always goes on to
        // search; the waiting comes only from cancelling and reposting the Runnable.
        final long last_text_edit = 0;

        // Runs the search once typing has paused for the delay
        final Handler handler = new Handler();
        final Runnable input_finish_checker = new Runnable() {
            public void run() {
                long cur_mil = System.currentTimeMillis();
                if (cur_mil > (last_text_edit + delay -500)) {
                    // Clearing before the fetch keeps results from piling up, since onPostExecute
                    // only appends.
                    feedList.clear();
                    mAdapter.notifyDataSetChanged();
                    get_featured(SearchInput.getText());
                }
            }
        };

        SearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                handler.removeCallbacks(input_finish_checker);
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing "asp" posts a run after "as" and pushes it back on each later
                // edit; deleting back to "a" cancels the pending run in onTextChanged and posts
                // nothing.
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
        // There is no initial get_featured call here, so pd stays null until a search runs.
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        // A request still running must not leave its dialog on the closed screen.
        if (pd != null) {
            // pd is null when the screen closes before any search has run, which the check covers.
            pd.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Each call replaces pd with a new dialog; the reply dismisses whatever dialog pd holds at
     * that moment.
     */
    public void get_featured(final Editable search_term){
        pd = new ProgressDialog(this);
        pd.setMessage("Please wait...");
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
                    JSONObject jsonObject = new JSONObject(s);

                    if (jsonObject.getString("result").equals("success")) {

                        // new JSONArray over getString accepts search_list given either as an
                        // array or as a string of JSON.
                        JSONArray jArray = new JSONArray(jsonObject.getString("search_list"));
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject product = jArray.getJSONObject(i);

                            String full_data = product.toString();

                            String name = product.getString("name");
                            // Unlike the plain search, each row is built with the product's own
                            // id; a product missing id, name or company_name throws JSONException,
                            // ending the loop before notifyDataSetChanged.
                            String product_id = product.getString("id");
                            String company_name = product.getString("company_name");
                            Feeds feed = new Feeds(full_data, product_id, "id", "https://images.example/assets/images/logo/", name, company_name);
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
                // The Editable is read on the background thread, so the term is the field's text
                // when the request is built.
                params.put("search_term", String.valueOf(search_term));

                //returing the response
                return requestHandler.sendPostRequest("https://api.example/v1/API/get_search.php", params);
            }
        }

        new SearchProducts().execute();
    }

    /**
     * Of the ClickInterface callbacks, only sendStarClick does anything here; the rest are empty.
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

        // position indexes feedList directly; a position past the end of the list makes get throw
        // IndexOutOfBoundsException.
        Feeds feed = feedList.get(position);

        String product_id = feed.getFeed_id();
        try {
            // A JSONException or a non-integer discount while opening the order sheet is only
            // logged, so the tap does nothing visible.
            MyFunctions.OpenOrderBottomSheet(this, feed, product_id);
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void LoadMoreClick() {

    }

    @Override
    public void showVerifiedLayout(int isverified) {

    }
}
