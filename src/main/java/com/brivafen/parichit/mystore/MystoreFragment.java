/*
 * Builds the store profile screen from data saved on the device, then refreshes the saved banner
 * list from the server. onCreateView fills the store name, owner name, mobile and joined address
 * from the JSON text stored under "chemist", shows the app version, and then calls get_banner.
 * get_banner posts a get_banner request on a background thread and, on a "success" reply, writes
 * the reply's "banners" value back under "banners"; this screen does not display it.
 */
package com.brivafen.parichit.mystore;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brivafen.parichit.BuildConfig;
import com.brivafen.parichit.R;
import com.brivafen.parichit.app.RequestHandler;
import com.brivafen.parichit.app.SharedPref;
import com.synnapps.carouselview.CarouselView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MystoreFragment extends Fragment {
    String[] bannerImages;
    View v;
    JSONObject jsonObject = null;
    TextView website, address, store_name, chemist_name, mobile, app_version;
    TextView store_setting;
    CarouselView carouselView;
    String storeName, chemistName, Mobile, Address, City, CompleteAddress, State, Pincode;


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        v = inflater.inflate(R.layout.fragment_mystore, container, false);

        String chemist = SharedPref.getString(getContext(), "chemist", "");

        store_name = v.findViewById(R.id.store_name);
        chemist_name = v.findViewById(R.id.chemist_name);
        mobile = v.findViewById(R.id.mobile);
        address = v.findViewById(R.id.address);
        app_version = v.findViewById(R.id.app_version);

        // Taken from the build configuration, so it needs no stored data.
        app_version.setText("Version : " + BuildConfig.VERSION_NAME);

        // A missing key stops parsing at that key, leaving it and all later fields null;
        // CompleteAddress is built only when all seven keys are present.
        try {
            jsonObject = new JSONObject(chemist);
            storeName = jsonObject.getString("store_name");
            chemistName = jsonObject.getString("name");
            Mobile = jsonObject.getString("mobile");
            Address = jsonObject.getString("address");
            City = jsonObject.getString("city");
            State = jsonObject.getString("state");
            Pincode = jsonObject.getString("pin_code");
            // For example address "Shop 4", city "Pune", state "MH" and pin_code "411001" give
            // "Shop 4,Pune,MH-411001".
            CompleteAddress = Address+","+City+","+State+"-"+Pincode;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        store_name.setText(storeName);
        mobile.setText(Mobile);
        chemist_name.setText(chemistName);
        address.setText(CompleteAddress);

        // Started after the views are filled, so the screen shows stored data at once while the
        // request runs.
        get_banner();
        return v;
    }

    public void get_banner() {
        // Kept for the reply, which may come after this fragment has been replaced.
        final Context context = getActivity();
        class GetBanner extends AsyncTask<Void,Void,String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                try {
                    // The reply must be a JSON object with a "result" key; anything else is logged
                    // and dropped with no message to the user.
                    JSONObject jsonObject = new JSONObject(s);
                    String result = jsonObject.getString("result");

                    if (result.equals("success")) {
                        SharedPref.save(context,"banners",jsonObject.getString("banners"));
                    }
                    else{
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
                // auth_key is read from preferences at request time, on the background thread.
                params.put("auth_key", SharedPref.getString(context,"auth_key"));
                params.put("function", "get_banner");
                return requestHandler.sendPostRequest("https://api.example/v1/API/get_details.php", params);
            }
        }

        GetBanner task = new GetBanner();
        task.execute();
    }
}
