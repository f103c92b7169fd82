/*
 * Shows the cart stored for the chemist in SharedPref, with its total, and opens
 * PlaceOrderActivity from the process_order button. Each time the view is created, an AsyncTask
 * posts the stored auth_key and chemist_id. On the main thread, the reply switches between the
 * item list and the empty-cart message and refills cartList. cartList is the list CartListAdapter
 * was built with, so the refill appears after notifyDataSetChanged.
 */
package com.brivafen.parichit.ui.cart;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class CartFragment extends Fragment implements ClickInterface {
    /**
     * Handed to CartListAdapter by reference; get_featured clears and refills it in place.
     */
    private List<CartListItems> cartList = new ArrayList<>();
    JSONObject jsonObject;

    private CartListAdapter mAdapter;
    private RecyclerView recyclerView;
    TextView net_amountTV, noItem;
    Button process_order;

    String scheme;
    String sku_name;
    String company_name;
    String chemist_id;
    String free;
    String cd;
    Double discount, gross_amount, GST, net_amount;
    int free_qty;

    LinearLayout cartView, net_box;

    @Override
        public View onCreateView(
                LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.fragment_cart, container, false);

        net_amountTV = root.findViewById(R.id.net_amount);
        process_order = root.findViewById(R.id.process_order);

        recyclerView = root.findViewById(R.id.recycler_view);
        cartView = root.findViewById(R.id.cart_item);
        net_box = root.findViewById(R.id.net_box);
        noItem = root.findViewById(R.id.no_item);

        mAdapter = new CartListAdapter(cartList, this);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        // The fetch starts on every onCreateView, so each new view reloads the cart from the
        // server.
        get_featured();

        process_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the order screen without putting any cart data in the Intent.
                startActivity(new Intent(getActivity(), PlaceOrderActivity.class));
            }
        });
        return root;
    }

    /**
     * All ClickInterface callbacks here are empty, so taps the adapter reports, such as on an item
     * title, do nothing.
     */
    @Override
    public void showVerifiedLayout(int isverified) {

    }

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

    /**
     * No progress dialog is shown; the list and total keep their old content until the reply
     * arrives.
     */
    public void get_featured(){
        // Kept for the reply, which may come after this fragment has been replaced.
        final Context context = getActivity();

        class GetCart extends AsyncTask<Void,Void,String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                try {
                    JSONObject jsonObject = new JSONObject(s);

                    // An empty cart comes back as the string "noitem" instead of an array. The
                    // views are switched before the result is checked; a reply without cart_list
                    // shows the cart view.
                    if (jsonObject.optString("cart_list").equals("noitem")) {
                        cartView.setVisibility(View.GONE);
                        net_box.setVisibility(View.GONE);
                        noItem.setVisibility(View.VISIBLE);
                    } else {
                        cartView.setVisibility(View.VISIBLE);
                        net_box.setVisibility(View.VISIBLE);
                        noItem.setVisibility(View.GONE);
                    }

                    // A reply without result throws JSONException here, which the catch only logs,
                    // after the views have already been switched.
                    String result =jsonObject.getString("result");

                    if (result.equals("success")) {
                        String net_amount = jsonObject.getString("net_amount");
                        // Formats the total to two decimals in the default locale, e.g. "1234.5"
                        // becomes "Total: ₹ 1234.50".
                        net_amountTV.setText("Total: ₹ "+String.format("%.02f", Double.parseDouble(net_amount)));
                        // Clearing first makes each reply replace the list rather than add to it.
                        cartList.clear();
                        // When result is success but cart_list is "noitem", this parse throws
                        // JSONException after the list was cleared, so the adapter is not
                        // notified; the empty-cart views are already showing.
                        JSONArray jArray = new JSONArray(jsonObject.getString("cart_list"));
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject cart_item = jArray.getJSONObject(i);

                            String full_data = cart_item.toString();

                            // Each row keeps only the item's raw JSON; CartListAdapter pulls the
                            // fields out when binding.
                            CartListItems cart_list = new CartListItems(full_data);
                            cartList.add(cart_list);


                        }
                        mAdapter.notifyDataSetChanged();



                    } else {
                        // Uses the context captured before the task started rather than calling
                        // getActivity() again.
                        Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(Void... voids) {

                RequestHandler requestHandler = new RequestHandler();

                HashMap<String, String> params = new HashMap<>();
                params.put("auth_key", SharedPref.getString(context, "auth_key"));
                params.put("function", "cart_list");
                params.put("chemist_id", SharedPref.getString(context, "chemist_id"));

                //returing the response
                return requestHandler.sendPostRequest("https://api.example/v1/API/get_cart.php", params);
            }
        }


        new GetCart().execute();
    }
}
