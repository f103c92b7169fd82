/*
 * Binds each product's JSON text to a product_list_row view. Each bind parses the name, company,
 * MRP, PTR, bonus offer and net margin into shared fields. It writes the prices with fixed
 * prefixes and shows the scheme and net margin only when an offer was read. Row taps are forwarded
 * through ClickInterface with the row's position at click time: the title goes to LoadUserProfile
 * and the product box to sendStarClick.
 */
package com.brivafen.parichit.product;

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

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.MyViewHolder> {

    private static final String TAG = "FeedsAdapter";
    private static final int AD_TYPE = 1;
    private static final int CONTENT_TYPE = 2;
    private static final int FEED_HEADER = 3;
    private static final int LOAD_BTN = 4;
    /**
     * These fields are shared by all rows, so each bind clears them first. If a key is missing,
     * that field and the ones after it stay blank; a scheme not read is not shown.
     */
    String sku_name,company_name,mrp,ptr,scheme,net_margin;

    private static final String IS_LIKED = "NO";

    private JSONObject jsonObject = null;

    private Context mContext;

    private final List<Feeds> feedsList;
    private final ClickInterface clickInterface;

    private ImageListener imageListener;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, company_name,year,margin,ptrTV,mrpTV,schemeTV,net_marginTV;


        public ImageView thumbnail,unmute_btn,post_user_photo,banner_photo,likeImage,likeImage2,comment_image,verified_icon,send_star,post_image_view;
        public VideoView videoView;
        public Button load_more_btn;
        public LinearLayout productView;

        /**
         * The views are looked up once for each row view, so a bind only sets text, visibility and
         * listeners.
         */
        public MyViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.title);
            company_name = view.findViewById(R.id.sub_title);
            margin = view.findViewById(R.id.margin);

            ptrTV = view.findViewById(R.id.ptr);
            mrpTV = view.findViewById(R.id.mrp);
            schemeTV = view.findViewById(R.id.scheme);
            productView = view.findViewById(R.id.boxLayout);
            net_marginTV = view.findViewById(R.id.net_margin);

        }
    }

    /**
     * The list is the activity's own object, and cs receives every tap callback from the rows.
     */
    public ProductListAdapter(List<Feeds> feedsList,ClickInterface cs) {
        this.feedsList = feedsList;
        clickInterface = cs;

    }


    @Override
    public ProductListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
            itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.product_list_row, parent, false);
        mContext = parent.getContext();

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ProductListAdapter.MyViewHolder holder, final int position) {
        String full_data = feedsList.get(position).getFullData();

        sku_name = company_name = mrp = ptr = net_margin = "";
        // "null" is also the text that getString returns for a JSON null, so a missing offer and a
        // null offer both take the hidden branch below.
        scheme = "null";
        try {
            jsonObject = new JSONObject(full_data);
            sku_name = jsonObject.getString("name");
            company_name = jsonObject.getString("company_name");
            mrp = jsonObject.getString("mrp");
            ptr = jsonObject.getString("ptr");
            scheme = jsonObject.getString("bonus_offer");
            // net_margin is read after bonus_offer. If it is missing, the scheme still shows, with
            // "Net Margin %": an offer "10+1" gives "10+1 Scheme" and "Net Margin %".
            net_margin = jsonObject.getString("net_margin");
        }
        catch (JSONException e)
        {
            e.printStackTrace();

        }
        holder.title.setText(sku_name);
        holder.company_name.setText(company_name);
        // The price text is used as sent, with no number formatting: mrp "120" gives "MRP ₹ 120".
        holder.mrpTV.setText("MRP"+" "+"\u20B9"+" "+mrp);
        holder.ptrTV.setText("PTR"+" "+"\u20B9"+" "+ptr);

        // Both branches set visibility, because a recycled holder keeps the state it had for its
        // previous row.
        if (scheme.equals("null")){
            holder.schemeTV.setVisibility(View.GONE);
            holder.net_marginTV.setVisibility(View.GONE);
        }
        else {
          holder.schemeTV.setVisibility(View.VISIBLE);
          holder.net_marginTV.setVisibility(View.VISIBLE);
          holder.schemeTV.setText(scheme+" "+"Scheme");
          // For example, net_margin "12.5" gives "Net Margin 12.5%".
          holder.net_marginTV.setText("Net Margin"+" "+net_margin+"%");
        }

        // Each bind sets a new listener that replaces the old one. The position is read at click
        // time, so it follows the row after moves.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   clickInterface.LoadUserProfile(holder.getAdapterPosition());

            }
        });

        holder.productView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickInterface.sendStarClick(holder.getAdapterPosition());
            }
        });

    }

    @Override
    public int getItemCount() {
        // This is the current size of the shared list, so it matches the contents after each
        // notify.
        return feedsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every type inflates the same layout, so the separate type for position 0 only gives that
        // row its own recycling pool.
        return (position == 0)?FEED_HEADER : CONTENT_TYPE ;

    }

}
