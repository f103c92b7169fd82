/*
 * Lists offers fetched from the server and lets the user price a quantity of one of them. onCreate
 * hides the action bar, puts a ProductListAdapter over feedList into a vertical RecyclerView and
 * calls get_featured, which shows a blocking progress dialog while an offer_list request runs off
 * the main thread. The reply rebuilds feedList with one Feeds per offer, keeping each offer's full
 * JSON. When the adapter reports a tap through sendStarClick, that JSON is parsed into member
 * fields and a bottom sheet opens whose quantity field recomputes free units and amounts on every
 * edit.
 */
package com.brivafen.parichit.offers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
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

public class OffersListActivity extends AppCompatActivity implements ClickInterface {
    /**
     * Row positions passed to sendStarClick index into this list, which get_featured refills in
     * place.
     */
    private List<Feeds> feedList = new ArrayList<>();
    String sku_name;
    String company_name;
    String ptr;
    String cd;
    String buy_qty;
    String free;
    int free_qty;
    /**
     * Results of the latest quantity edit, written by the text watcher; they stay null until the
     * first non-empty edit.
     */
    Double discount, GST, gross_amount, net_amount;
    private RecyclerView recyclerView;
    private ProductListAdapter mAdapter;
    /**
     * Set by get_featured, which onCreate calls, so onDestroy finds it non-null.
     */
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers_list);
        // The activity's theme must supply an action bar, or this call fails.
        getSupportActionBar().hide();

        recyclerView = findViewById(R.id.recycler_view);

        mAdapter = new ProductListAdapter(feedList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(OffersListActivity.this, LinearLayoutManager.VERTICAL, false);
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

    public void get_featured() {
        // A new dialog per call; pd points at the most recent one.
        pd = new ProgressDialog(OffersListActivity.this);
        pd.setMessage("Please wait...");
        // Not cancelable, so only the reply handler or onDestroy closes it.
        pd.setCancelable(false);
        pd.show();
        class GetOffers extends AsyncTask<Void,Void,String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Dismissed before parsing so a malformed reply still closes the dialog.
                pd.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String result = jsonObject.getString("result");

                    // The server message is shown once, after the list on success.
                    if (result.equals("success")) {
                        // Cleared first so a repeat fetch replaces rather than appends rows.
                        feedList.clear();
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("offer_list"));

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject oneObject = jsonArray.getJSONObject(i);

                            String data = oneObject.toString();
                            // Each offer must have id, name and company_name, or getString throws.
                            String id = oneObject.getString("id");
                            String pro_id = "id";
                            // Every row gets this same fixed image location rather than one taken
                            // from the offer.
                            String image = "https://cdn.example/assets/images/logo/";
                            String name = oneObject.getString("name");
                            String companyName = oneObject.getString("company_name");

                            // The whole offer JSON goes in as data; sendStarClick later parses
                            // getFullData for the price fields.
                            Feeds details = new Feeds(data, id, pro_id, image, name, companyName);
                            feedList.add(details);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    // Runs on every parsed reply; a reply without "message" throws here, after any
                    // list update has been made.
                    Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler();
                HashMap<String, String> params = new HashMap<>();
                // Uses the application context, which does not depend on this activity staying
                // alive.
                params.put("auth_key", SharedPref.getString(getApplicationContext(),"auth_key"));
                params.put("function", "offer_list");
                return requestHandler.sendPostRequest("https://api.example/v1/API/get_offers.php", params);
            }
        }

        GetOffers task = new GetOffers();
        task.execute();
    }

    @Override
    public void BannerPhotoClick(String path) {

    }

    @Override
    public void showVerifiedLayout(int position) {

    }

    @Override
    public void LoadUserProfile(int position) {

    }

    @Override
    public void LikeMe(int position) {

    }

    @Override
    public void LoadMoreClick() {

    }

    /**
     * position comes from the adapter and must be a valid index into feedList.
     */
    @Override
    public void sendStarClick(int position) {
        Feeds f = feedList.get(position);
        String sku_id = f.getFeed_id();
        String sku_data = f.getFullData();

        // The parsed values go into member fields that the text watcher reads later. A missing key
        // stops parsing there, and the sheet is not opened.
        try {
            JSONObject jsonObject = new JSONObject(sku_data);
            sku_name = jsonObject.getString("name");
            company_name = jsonObject.getString("company_name");
            // mrp and net_m are not used after parsing; reading them only makes those keys
            // required.
            String mrp = jsonObject.getString("mrp");
            ptr = jsonObject.getString("ptr");
            cd = jsonObject.getString("cd");
            // buy_qty holds the units needed for one grant of free units. free holds how
            // many free units each grant gives.
            buy_qty = jsonObject.getString("buy_qty");
            free = jsonObject.getString("free_qty");
            String net_m = jsonObject.getString("net_margin");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }



        // Reached only when all keys parsed, so every field the watcher reads holds this offer's
        // value.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(OffersListActivity.this);
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_dialouge);
        bottomSheetDialog.show();

        Button add_to_cart = bottomSheetDialog.findViewById(R.id.add_to_cart);
        EditText qty = bottomSheetDialog.findViewById(R.id.qty);
        TextView free_qty_textview = bottomSheetDialog.findViewById(R.id.free_qty);
        TextView gross_amt = bottomSheetDialog.findViewById(R.id.gross_amt);
        TextView gst_amt = bottomSheetDialog.findViewById(R.id.gst_amt);
        TextView discount_textview = bottomSheetDialog.findViewById(R.id.discount);
        TextView net_value = bottomSheetDialog.findViewById(R.id.net_value);
        TextView title = bottomSheetDialog.findViewById(R.id.title);
        TextView sub_title = bottomSheetDialog.findViewById(R.id.sub_title);
        TextView ptr_textview = bottomSheetDialog.findViewById(R.id.ptr);

        title.setText(sku_name);
        sub_title.setText(company_name);
        // The prefix is the rupee sign, e.g. "PTR ₹ 45.50" for a ptr of "45.50".
        ptr_textview.setText("PTR \u20b9 "+ptr);

        // The listener reads buy_qty, free, cd and ptr from the members at each edit, not as they
        // were when the sheet opened.
        qty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied field skips all work, so the amounts from the last non-empty quantity
                // stay shown.
                if (s.length() != 0) {
                    String value = qty.getText().toString();
                    int buy, ffree, qqty;
                    float ccd;
                    // buy_qty, free_qty and the entered quantity must parse as integers and cd as
                    // a float, or parsing throws. A buy_qty of 0 gives no free units.
                    buy = Integer.parseInt(buy_qty);
                    ffree = Integer.parseInt(free);
                    ccd = Float.parseFloat(cd);
                    qqty = Integer.parseInt(value);


                    // Integer division counts whole grants: buy 10, free 2 and quantity 25 give
                    // 25/10 = 2 grants, so 4 free units.
                    free_qty = buy == 0 ? 0 : (qqty / buy) * ffree;

                    // ptr must also parse as a number. Continuing with ptr 50 and cd 10: gross 50
                    // x 25 = 1250, discount 125, GST at a fixed 12% of 1125 = 135, net 1125 + 135
                    // = 1260.
                    gross_amount = Double.parseDouble(ptr) * Double.parseDouble(value);
                    discount = (gross_amount * ccd) / 100;
                    GST = ((gross_amount - discount) * 12) / 100;

                    net_amount = (gross_amount - discount) + GST;

                    free_qty_textview.setText(String.valueOf(free_qty));
                    // Two decimals in the default locale, so 1260 shows as 1260.00, or with a
                    // comma where the locale uses one.
                    gross_amt.setText(String.format("%.02f",gross_amount));
                    discount_textview.setText(String.format("%.02f",discount));
                    gst_amt.setText(String.format("%.02f",GST));
                    net_value.setText(String.format("%.02f",net_amount));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        add_to_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qty.getText().toString().isEmpty();
            }
        });

    }
}
