/*
 * Builds the home screen: three horizontal lists, a banner carousel, a small banner and four
 * buttons that open other screens. onCreateView binds each list to an adapter over one of the list
 * fields, then starts get_featured and get_banner. Both post to the same details endpoint with the
 * saved auth_key and a different function name. get_featured's reply clears and refills the three
 * list fields in place and then notifies the adapters. get_banner only saves banner links to
 * SharedPref, which the carousel and small banner read when onCreateView next runs. Taps on a
 * first-list row come back through sendStarClick with that row's position.
 */
package com.brivafen.parichit.ui.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brivafen.parichit.ListView.featuredListAdapter;
import com.brivafen.parichit.ListView.featuredListItem;
import com.brivafen.parichit.R;
import com.brivafen.parichit.app.ClickInterface;
import com.brivafen.parichit.app.MyFunctions;
import com.brivafen.parichit.app.RequestHandler;
import com.brivafen.parichit.app.SharedPref;
import com.brivafen.parichit.company.CompanyListActivity;
import com.brivafen.parichit.offers.OffersListActivity;
import com.brivafen.parichit.product.Feeds;
import com.brivafen.parichit.search.SearchProductActivity;
import com.synnapps.carouselview.CarouselView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements ClickInterface {

    /**
     * Backs the first list; HomeProductListAdapter keeps this same object, so it is cleared and
     * refilled in place, and sendStarClick indexes into it by row position.
     */
    private List<Feeds> featuredListItems = new ArrayList<Feeds>();
    private RecyclerView recyclerView;
    private HomeProductListAdapter mAdapter;

    private RecyclerView recyclerView2;
    private featuredListAdapter mAdapter2;

    private RecyclerView recyclerView3;
    private featuredListAdapter mAdapter3;

    View v;

    CarouselView carouselView;
    ImageView home_banner_small, help_icon;
    String banners;

    /**
     * Image links split from the comma-separated banners string; its length sets the carousel page
     * count.
     */
    String[] bannerImages;

    /**
     * Handed to the second and third adapters when they are built; get_featured clears and refills
     * them, then notifies those adapters.
     */
    private List<featuredListItem> featuredListItems2 = new ArrayList<featuredListItem>();
    private List<featuredListItem> featuredListItems3 = new ArrayList<featuredListItem>();
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.fragment_home, container, false);

        recyclerView = v.findViewById(R.id.recycler_view);
        recyclerView2 = v.findViewById(R.id.recycler_view2);
        recyclerView3 = v.findViewById(R.id.recycler_view3);

        // The fragment passes itself as the ClickInterface, so row taps reach sendStarClick below.
        mAdapter = new HomeProductListAdapter(featuredListItems, this);
        // Each list gets its own LinearLayoutManager because a layout manager can be attached to
        // only one RecyclerView.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        mAdapter2 = new featuredListAdapter(featuredListItems2

        );
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView2.setLayoutManager(mLayoutManager2);
        recyclerView2.setItemAnimator(new DefaultItemAnimator());
        recyclerView2.setAdapter(mAdapter2);

        mAdapter3 = new featuredListAdapter(featuredListItems3
        );
        LinearLayoutManager mLayoutManager3 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView3.setLayoutManager(mLayoutManager3);
        recyclerView3.setItemAnimator(new DefaultItemAnimator());
        recyclerView3.setAdapter(mAdapter3);

        // Both requests finish after this method returns, so the banner lines below read only what
        // earlier get_banner replies saved.
        get_featured();
        get_banner();


        // The single default link is used when nothing is saved. Splitting "a,b" gives two pages,
        // and a trailing comma adds no extra page because split drops trailing empty strings.
        banners = SharedPref.getString(getContext(), "banners", "https://mir-s3-cdn-cf.behance.net/project_modules/max_1200/1d70be105595729.5f7ca585b5ced.jpg");
        bannerImages =  banners.split(",");

        carouselView = v.findViewById(R.id.carouselView);



        carouselView.setPageCount(bannerImages.length);




        // The page count equals bannerImages.length, so position always indexes inside
        // bannerImages.
        carouselView.setImageListener((position, imageView) ->
                Glide.with(carouselView.getContext())
                        .load(bannerImages[position])

                        .into(imageView));

        home_banner_small = v.findViewById(R.id.home_banner_small);
        help_icon = v.findViewById(R.id.help_icon);

        // Uses the small_banner link saved by an earlier get_banner reply.
        Glide
                .with(getContext())
                .load(SharedPref.getString(getContext(), "small_banner", ""))
                .into(home_banner_small);

        // Each of these three opens its screen as a new activity with no extras.
        TextView company_list = v.findViewById(R.id.company_list);
        TextView view_offers = v.findViewById(R.id.view_offers);
        LinearLayout search_box = v.findViewById(R.id.search_box);
        company_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), CompanyListActivity.class));
            }
        });
        view_offers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), OffersListActivity.class));
            }
        });
        search_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SearchProductActivity.class));
            }
        });
        help_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyFunctions.sendwhatsapp(getActivity());
            }
        });



        return v;
    }


    /**
     * Shows a blocking progress dialog, fetches the home data in a background task and fills the
     * three lists from the reply. onPostExecute dismisses the dialog first, so it closes on
     * success, on a failure reply and on parse errors alike.
     */
    public void get_featured() {
        // Kept for the reply, which may come after this fragment has been replaced.
        final Context context = getActivity();
        // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
        // dismisses it.
        final ProgressDialog pd = new ProgressDialog(context);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        pd.show();

        // A local class, so doInBackground and onPostExecute can use the final context and pd
        // captured above.
        class GetHomeData extends AsyncTask<Void, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                pd.dismiss();
                try {
                    JSONObject object = new JSONObject(s);

                    // Any result other than "success" shows the server's message, and the lists
                    // keep their old contents.
                    if (object.getString("result").equals("success")) {
                        // All three lists are cleared before any array is read, so a later parse
                        // error leaves them empty or partly filled.
                        featuredListItems.clear();
                        featuredListItems2.clear();
                        featuredListItems3.clear();

                        // getString returns each value as text, which new JSONArray parses again;
                        // a missing key throws before any list is filled.
                        JSONArray invoice_offer_list_featured = new JSONArray(object.getString("invoice_offer_list_featured"));
                        JSONArray company_list_featured = new JSONArray(object.getString("company_list_featured"));
                        JSONArray offer_list_featured = new JSONArray(object.getString("offer_list_featured"));

                        for (int i = 0; i < invoice_offer_list_featured.length(); i++) {
                            JSONObject obj = invoice_offer_list_featured.getJSONObject(i);

                            // The whole entry is kept as text; HomeProductListAdapter parses it
                            // again on each bind to fill the row.
                            String fullData = obj.toString();
                            // an entry without a packshot aborts parsing
                            obj.getString("packshot");
                            String feed_id = obj.getString("id");
                            String title = obj.getString("name");
                            String company_name = obj.getString("company_name");
                            // cd and additional_cd are summed as integers: "5" and "2" give "7%
                            // CD". A non-integer such as "2.5" throws NumberFormatException, which
                            // ends parsing as a missing key does.
                            String subtitle = String.valueOf(Integer.parseInt(obj.getString("cd")) + Integer.parseInt(obj.getString("additional_cd"))) + "% CD";
                            // The same subtitle fills both of the last two Feeds arguments.
                            Feeds item = new Feeds(fullData, feed_id, title,company_name, subtitle, subtitle);
                            featuredListItems.add(item);
                        }
                        // The first list is notified before the other arrays are read, so if a
                        // later entry fails, this list already shows its new rows.
                        mAdapter.notifyDataSetChanged();


                        // Unlike the first list, this one stores packshot as the photo link and
                        // builds its subtitle from cashback as text, so "10" gives "10% Cashback"
                        // without parsing a number.
                        for (int i = 0; i < offer_list_featured.length(); i++) {
                            JSONObject obj = offer_list_featured.getJSONObject(i);

                            String photoUrl = obj.getString("packshot");

                            String title = obj.getString("name");
                            String company_name = obj.getString( "company_name");
                            String subtitle = obj.getString("cashback") + "% Cashback";

                            // Every entry in this list is built with "product" as the first
                            // argument.
                            featuredListItem item = new featuredListItem("product", obj.getString("id"), photoUrl,title, company_name, subtitle);
                            featuredListItems2.add(item);
                        }
                        mAdapter2.notifyDataSetChanged();

                        for (int i = 0; i < company_list_featured.length(); i++) {
                            // featuredListItem.company turns each company entry into an item.
                            featuredListItems3.add(featuredListItem.company(company_list_featured.getJSONObject(i)));
                        }
                        mAdapter3.notifyDataSetChanged();


                    } else {
                        Toast.makeText(context, object.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    // The lists may be cleared or half filled: the views show what they hold.
                    mAdapter.notifyDataSetChanged();
                    mAdapter2.notifyDataSetChanged();
                    mAdapter3.notifyDataSetChanged();
                    // The exception text is shown to the user after the lists are notified.
                    Toast.makeText(context, "Fail to get response = " + e, Toast.LENGTH_SHORT).show();
                }


            }

            /**
             * Runs off the main thread; the raw response text it returns is passed to
             * onPostExecute.
             */
            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler();

                HashMap<String, String> params = new HashMap<>();
                // auth_key is read from SharedPref on the background thread through the captured
                // context.
                params.put("auth_key", SharedPref.getString(context, "auth_key"));
                params.put("function", "get_home_data");

                return requestHandler.sendPostRequest("https://api.example/v1/API/get_details.php", params);

            }
        }

        // An AsyncTask instance can be executed only once, so each call to get_featured builds a
        // new task.
        GetHomeData task = new GetHomeData();
        task.execute();
    }

    /**
     * Fetches the banner links and only stores them, so nothing on screen changes until
     * onCreateView reads them again. No dialog is shown, and parse errors are only logged.
     */
    public  void get_banner(){
        final Context context = getActivity();
        class GetBanner extends AsyncTask<Void, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                try {
                    JSONObject object = new JSONObject(s);

                    if (object.getString("result").equals("success")) {
                      // banners is saved as one string; onCreateView splits it on commas.
                      SharedPref.save(context, "banners", object.getString("banners"));
                      SharedPref.save(context, "small_banner", object.getString("small_banner"));
                    } else {
                        Toast.makeText(context, object.getString("message"), Toast.LENGTH_SHORT).show();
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
                params.put("function", "get_banner");


                return requestHandler.sendPostRequest("https://api.example/v1/API/get_details.php", params);

            }
        }

        GetBanner task = new GetBanner();
        task.execute();
    }

    /**
     * These empty overrides satisfy ClickInterface; sendStarClick is the only one here that acts.
     */
    @Override
    public void LoadUserProfile(int position) {

    }

    @Override
    public void LoadMoreClick() {

    }

    @Override
    public void LikeMe(int position) {

    }

    /**
     * position comes from the adapter's getAdapterPosition, and the adapter reads this same list,
     * so the position indexes featuredListItems directly.
     */
    @Override
    public void sendStarClick(int position) {
        Feeds feed = featuredListItems.get(position);
        String feed_id = feed.getFeed_id();
        try {
            // Passes the Feeds entry and its id to MyFunctions.OpenOrderBottomSheet; a
            // JSONException from that call is only logged.
            MyFunctions.OpenOrderBottomSheet(getActivity(),feed, feed_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void BannerPhotoClick(String link) {

    }

    @Override
    public void showVerifiedLayout(int position) {

    }
}
