/*
 * Holds the display data for one list row: a type tag, an id, an image URL, a title and two
 * subtitles. The two adapters read these through public fields. ltype decides which screen a tap
 * opens. The static company method builds a row from a JSON company entry.
 */
package com.brivafen.parichit.ListView;

import org.json.JSONException;
import org.json.JSONObject;

public class featuredListItem {
    /**
     * Neither the constructor nor company() sets this field, so it starts as null.
     */
    public String data;

    public String ltype;
    public String id;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String image;
    public String title;
    public String sub_title;
    public String sub_title_2;

    /**
     * Argument order differs from the field order. Because all six are Strings, swapping two of
     * them still compiles and only shows up on screen.
     */
    public featuredListItem(String ltype, String id, String image, String title, String sub_title, String sub_title_2) {
        this.image = image;
        this.title = title;
        this.sub_title = sub_title;
        this.ltype = ltype;
        this.id = id;
        this.sub_title_2 = sub_title_2;

    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    /**
     * A company entry of get_home_data or company_list, as the company lists show it.
     */
    public static featuredListItem company(JSONObject obj) throws JSONException {
        // The logo URL is built from a fixed base plus the file name in
        // company_logo.
        String photoUrl = "https://cdn.example/assets/images/logo/"+obj.getString("company_logo");

        // getString throws JSONException for a missing key, so company_id, company_name,
        // product_count and offer_count are all required and one absent key fails the whole entry.
        String feed_id = obj.getString("company_id");
        String company_name = obj.getString("company_name");
        // For example, a product_count of 12 gives "12 SKUs".
        String subtitle = obj.getString("product_count") +" SKUs";
        String offer_count;
        // getString turns a JSON null into the text "null", so a null
        // offer_count shows as "0 Offers".
        if (obj.getString("offer_count").equals("null")){
            offer_count = "0 Offers";
        }else {
            offer_count = obj.getString("offer_count") + " Offers";
        }
        // The values land as id = company_id, image = logo URL, title = name, sub_title = SKU text
        // and sub_title_2 = offer text.
        return new featuredListItem("company", feed_id, photoUrl,company_name, subtitle, offer_count);
    }
}
