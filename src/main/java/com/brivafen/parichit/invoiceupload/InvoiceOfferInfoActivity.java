/*
 * Shows the details of one offer passed in by the starting intent: it parses the "data" extra as a
 * JSON object, writes the SKU name and offer conditions into text views and loads the SKU image
 * with Glide. The action bar gets a fixed title and an up button.
 */
package com.brivafen.parichit.invoiceupload;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.brivafen.parichit.R;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceOfferInfoActivity extends AppCompatActivity {
    TextView offer_condition;
    String condition, skuImg, skuName;
    ImageView sku_image;
    TextView sku_name;
    JSONObject jsonObject = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_offer_info);
        ActionBar ab = getSupportActionBar();
        ab.setTitle("Upload Invoice and Earn...");
        ab.setDisplayHomeAsUpEnabled(true); // show back button

        // The intent must carry extras, and "data" should hold JSON object text.
        Bundle extras = getIntent().getExtras();
        String data = extras.getString("data", "");

        offer_condition = findViewById(R.id.offer_condition);
        sku_image = findViewById(R.id.sku_img);
        sku_name = findViewById(R.id.sku_name);


        // getString throws at the first missing key, so that field and the ones after it stay null
        // and are still handed to the views below.
        try {
            jsonObject = new JSONObject(data);
            condition = jsonObject.getString("offer_conditions");
            skuImg = jsonObject.getString("sku_image");
            skuName = jsonObject.getString("sku_name");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sku_name.setText(skuName);
        offer_condition.setText(condition);

        Glide.with(this)
                .load(skuImg)
                .into(sku_image);
    }
}
