/*
 * Lists the products of one company. onCreate reads the company extras, blank when there are none,
 * titles the toolbar, attaches an adapter over feedList, and calls get_featured. That method shows
 * a blocking dialog and runs an AsyncTask that posts the auth key and company id to the product
 * endpoint, then rebuilds feedList from product_list on success. The class implements
 * ClickInterface, so taps in the adapter's rows call back into it; a tap on a product box opens a
 * bottom sheet.
 */
package com.brivafen.parichit.product;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brivafen.parichit.R;
import com.brivafen.parichit.app.ClickInterface;
import com.brivafen.parichit.app.RequestHandler;
import com.brivafen.parichit.app.SharedPref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListActivity extends AppCompatActivity implements ClickInterface {
    private RecyclerView  recyclerView;
    private ProductListAdapter mAdapter;
    private List<Feeds> feedList = new ArrayList<>();
    String company_id,company_name,company_logo;
    ProgressDialog pd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar's navigation icon acts as the back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Only the toolbar shows. setSupportActionBar is never called, so the title is set on the
        // toolbar directly.
        getSupportActionBar().hide();

         // With no extras, the request sends an empty company_id and the title reads " Product
         // List".
         if(getIntent().getExtras()==null)
         {
            company_id = "";
            company_name = "";
            company_logo = "";
         }
         else {
     company_id = getIntent().getStringExtra("company_id");
     company_name = getIntent().getStringExtra("company_name");
     company_logo = getIntent().getStringExtra("company_logo");
         }

     // For example, company_name "Alpha" gives "Alpha Product List".
     toolbar.setTitle(company_name +" "+"Product List");

        recyclerView = findViewById(R.id.recycler_view);

        // The activity passes itself as the ClickInterface that receives the rows' taps.
        mAdapter = new ProductListAdapter(feedList,ProductListActivity.this);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ProductListActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        get_featured();

    }

    @Override
    protected void onDestroy() {
        // A request still running must not leave its dialog on the closed screen.
        pd.dismiss();
        super.onDestroy();
    }


    public void get_featured(){
        pd = new ProgressDialog(ProductListActivity.this);
        pd.setMessage("Please wait...");
        // The user cannot cancel the dialog, so it stays until onPostExecute or onDestroy
        // dismisses it.
        pd.setCancelable(false);
        pd.show();

        class GetProducts extends AsyncTask<Void,Void,String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // The dialog is dismissed before parsing, so a bad response still frees the
                // screen.
                pd.dismiss();
                try {
                    //converting response to json object
                    JSONObject obj = new JSONObject(s);
                    // A missing result key throws straight to the catch, so no toast appears.
                    String result = obj.getString("result");
                    // The server message is shown once, after the list on success.
                    //if no error in response
                    if (result.equals("success")) {
                        // The list is cleared only on success, so a failed request keeps the rows
                        // already shown.
                        feedList.clear();
                        // Reading the value with getString and then parsing it accepts both a JSON
                        // array and a string that holds one.
                        JSONArray product_list = new JSONArray(obj.getString("product_list"));

                        for (int n = 0; n < product_list.length(); n++) {

                            JSONObject object = product_list.getJSONObject(n);

                            // The whole object is kept, because the adapter later reads mrp, ptr,
                            // bonus_offer and net_margin from it.
                            String full_data = object.toString();
                            // Parsing json object response
                            // response will be a json object
                            String feed_id = "offers";
                            String feed_file = "https://pharma-img.example/assets/images/logo/";
                            // An entry with no name or company_name throws and jumps to the catch,
                            // which skips notifyDataSetChanged and the message toast.
                            String title = object.getString("name");
                            String subtitle = object.getString("company_name");

                            Feeds items = new Feeds(full_data,feed_id,"id",feed_file,title,subtitle);

                            // adding feed to feed list
                            feedList.add(items);

                        }
                        // One notify after the loop makes every row rebind against the new
                        // contents.
                        mAdapter.notifyDataSetChanged();
                    }
                    // This line sits outside the if, so it runs for both results, provided a
                    // message key exists.
                    Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    // Parse errors are only logged, so the user sees just the dialog closing.
                    e.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(Void... params) {

                HashMap<String, String> detail = new HashMap<>();
                String auth_key = SharedPref.getString(getApplicationContext(),"auth_key");
                detail.put("auth_key", auth_key);
                detail.put("function", "product_list");
                // company_id is the field set in onCreate, read here on the worker thread.
                detail.put("company_id",company_id);

                RequestHandler requestHandler = new RequestHandler();

                //returning the response
                return requestHandler.sendPostRequest("https://pharma-api.example/v1/API/get_products.php", detail);
            }

        }

        GetProducts task = new GetProducts();
        task.execute();
    }

    @Override
    public void LoadUserProfile(int AdapterPosition) {

    }

    @Override
    public void BannerPhotoClick(String url) {

    }

    @Override
    public void sendStarClick(int position) {
        // The position comes from getAdapterPosition, so it can be RecyclerView.NO_POSITION (-1)
        // if the row is being removed.
        Toast.makeText(getApplicationContext(),""+position,Toast.LENGTH_SHORT).show();
        final BottomSheetDialog dialog = new BottomSheetDialog(ProductListActivity.this);
        // The same sheet layout opens for every product, whatever the position.
        dialog.setContentView(R.layout.bottom_sheet_dialouge);

        dialog.show();
    }

    @Override
    public void showVerifiedLayout(int position) {

    }

    @Override
    public void LoadMoreClick() {

    }

    @Override
    public void LikeMe(int pos) {

    }
}
