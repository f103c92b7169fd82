/*
 * Draws each cart entry as a row with its name, company, quantity and net amount, read from the
 * entry's raw JSON at bind time. The list comes from the caller by reference, so the owner changes
 * it and then calls notifyDataSetChanged. A tap on a row's title is reported through
 * ClickInterface.LoadUserProfile with the row's adapter position.
 */
package com.brivafen.parichit.ui.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivafen.parichit.R;
import com.brivafen.parichit.app.ClickInterface;
import com.synnapps.carouselview.ImageListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CartListAdapter extends RecyclerView.Adapter<CartListAdapter.MyViewHolder> {
    private static final String TAG = "FeedsAdapter";
    private static final String IS_LIKED = "NO";
    String scheme;
    String sku_name;
    String company_name;
    String net_margin;
    String buy_qty;
    String net_amount;
    private JSONObject jsonObject = null;

    private static final int AD_TYPE = 1;
    private static final int CONTENT_TYPE = 2;
    private static final int FEED_HEADER = 3;
    private static final int LOAD_BTN = 4;


    private final ClickInterface clickInterface;
    private final List<CartListItems> cartList;
    private Context mContext;
    private ImageListener imageListener;


    public CartListAdapter(List<CartListItems> feedList,  ClickInterface clickInterface) {
        this.cartList = feedList;
        this.clickInterface = clickInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cart_list_row, viewGroup, false);
        // Remembers the context of the latest parent; it is overwritten on every holder creation.
        mContext = viewGroup.getContext();
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final CartListItems feed = cartList.get(position);
        String full_data = feed.getFullData();
        // The parsed values go into adapter fields shared by all rows, so on a JSONException this
        // row shows whatever the previous bind left in them.
        try {
            jsonObject = new JSONObject(full_data);
            sku_name = jsonObject.getString("name");
            company_name = jsonObject.getString("company_name");
            buy_qty = jsonObject.getString("buy_qty");
            net_amount = jsonObject.getString("net_amount");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        holder.title.setText(sku_name);
        holder.company_name.setText(company_name);
        holder.qtyTV.setText(buy_qty);
        // Two decimals, e.g. net_amount "99.5" shows as "₹ 99.50".
        holder.net_amountTV.setText("₹ "+String.format("%.02f", Double.parseDouble(net_amount)));






        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time and can be RecyclerView.NO_POSITION (-1) while
                // a layout update is pending.
                clickInterface.LoadUserProfile(holder.getAdapterPosition());
            }
        });


    }



    @Override
    public int getItemCount() {
        return cartList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is reported as FEED_HEADER and all others as CONTENT_TYPE, but onCreateViewHolder
        // ignores viewType and inflates cart_list_row for both.
        if(position == 0){
            return FEED_HEADER;
        } else {
            return CONTENT_TYPE;
        }

    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, company_name, net_amountTV, margin, schemeTV, qtyTV, year, ptrTV;
        public Button load_more_btn;
        public ImageView banner_photo, thumbnail, comment_image;
        public ImageView likeImage, likeImage2, unmute_btn, send_star;
        public ImageView post_user_photo;
        public ImageView verified_icon;
        public ImageView post_image_view;
        public VideoView videoView;
        public LinearLayout chemistView;

        /**
         * Only title, company_name, qtyTV and net_amountTV are looked up; every other view field
         * stays null.
         */
        public MyViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.title);
            company_name = view.findViewById(R.id.sub_title);
            qtyTV = view.findViewById(R.id.qty);
            net_amountTV = view.findViewById(R.id.net_value);



        }
    }


}
