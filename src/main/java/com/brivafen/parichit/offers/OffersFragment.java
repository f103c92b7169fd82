/*
 * Lists cart entries fetched from the server in a vertical RecyclerView. onCreateView attaches a
 * CartListAdapter built over cartList and starts get_featured, which posts a cart_list request
 * with the stored auth_key and chemist_id off the main thread. On a "success" reply the list is
 * emptied and refilled with one CartListItems per element of "cart_list", and the adapter is told
 * to redraw; any other result shows the server's message. The ClickInterface callbacks are all
 * empty here.
 */
package com.brivafen.parichit.offers;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.brivafen.parichit.ui.cart.CartListAdapter;
import com.brivafen.parichit.ui.cart.CartListItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OffersFragment extends Fragment implements ClickInterface {
    /**
     * get_featured changes this list object in place, then notifies the adapter that was given it.
     */
    private List<CartListItems> cartList = new ArrayList<>();
    LinearLayout cartView;
    TextView net_amountTV, noItem;
    String sku_name;
    String company_name;
    String cd;
    String scheme;
    String free;
    String chemist_id;
    JSONObject jsonObject = null;
    int free_qty;
    Double discount, GST, gross_amount, net_amount;
    private RecyclerView recyclerView;
    private CartListAdapter mAdapter;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View v = inflater.inflate(R.layout.fragment_offers, container, false);

        recyclerView = v.findViewById(R.id.recycler_view);

        // The fragment is passed as the adapter's ClickInterface; every callback below ignores the
        // event.
        mAdapter = new CartListAdapter(cartList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // Runs each time the view is created, so returning to this fragment issues a fresh
        // request.
        get_featured();
        return v;
    }

    /**
     * Loads the signed-in chemist's cart list from the server into cartList.
     */
    public void get_featured() {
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
                    String result = jsonObject.getString("result");

                    if (result.equals("success")) {
                        // net_amount must be present even on success; without it the reply throws
                        // here, before clearing, and the old rows stay.
                        String total_amt = jsonObject.getString("net_amount");
                        // Cleared before refilling so a repeat fetch does not append duplicates of
                        // the previous rows.
                        cartList.clear();
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("cart_list"));

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject oneObject = jsonArray.getJSONObject(i);

                            // Each cart entry is passed on as its own JSON text.
                            String data = oneObject.toString();

                            CartListItems cart = new CartListItems(data);
                            cartList.add(cart);
                        }
                        // One full refresh after the loop, since the whole list was replaced.
                        mAdapter.notifyDataSetChanged();
                    }
                    else{
                        // Non-success replies leave the list as it was and show the server's
                        // "message".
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
                params.put("auth_key", SharedPref.getString(context,"auth_key"));
                params.put("function", "cart_list");
                // chemist_id selects whose cart comes back.
                params.put("chemist_id", SharedPref.getString(context, "chemist_id"));
                return requestHandler.sendPostRequest("https://api.example/v1/API/get_cart.php", params);
            }
        }

        GetCart task = new GetCart();
        task.execute();
    }

    /**
     * This and the five callbacks after it are required by ClickInterface and do nothing here.
     */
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
    public void sendStarClick(int position) {

    }

    @Override
    public void LoadMoreClick() {

    }
}
