/*
 * Shows each Feeds entry as one row of a horizontal list. On every bind it parses the entry's
 * stored JSON text to fill the name, the company, a discount line and an image loaded with Glide.
 * The list is the caller's own object, stored as given, so the caller's changes followed by
 * notifyDataSetChanged are what change the rows. Row taps go back through
 * ClickInterface.sendStarClick with the row's adapter position.
 */
package com.brivafen.parichit.ui.home;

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

import com.bumptech.glide.Glide;
import com.brivafen.parichit.R;
import com.brivafen.parichit.app.ClickInterface;
import com.brivafen.parichit.product.Feeds;
import com.synnapps.carouselview.ImageListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeProductListAdapter extends RecyclerView.Adapter<HomeProductListAdapter.MyViewHolder> {

    private static final String TAG = "FeedsAdapter";
    private static final int AD_TYPE = 1;
    private static final int CONTENT_TYPE = 2;
    private static final int FEED_HEADER = 3;
    private static final int LOAD_BTN = 4;

    private final ClickInterface clickInterface;

    /**
     * The caller's list; getItemCount and onBindViewHolder read it directly on every call.
     */
    private final List<Feeds> feedsList;

    private Context mContext;
    private ImageListener imageListener;
    private static final String IS_LIKED = "NO";

    /**
     * Scratch fields for onBindViewHolder; only sku_name, company_name, packshot and csubtitle2
     * are written, and they are overwritten on each bind.
     */
    String mrp, scheme, ptr, sku_name, packshot,company_name, csubtitle2;
    private JSONObject jsonObject = null;
    public HomeProductListAdapter(List<Feeds> feedsList, ClickInterface clickInterface) {

        this.feedsList = feedsList;
        this.clickInterface = clickInterface;

    }

    /**
     * Every row uses the same layout because viewType is never checked.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.faetured_list_row, parent, false);

        // mContext is overwritten with the parent's context each time a holder is created.
        mContext = parent.getContext();

        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // fullData is the entry's JSON text, as HomeFragment.get_featured builds it from
        // obj.toString().
        Feeds feed = feedsList.get(position);
        String fullData = feed.getFullData();

        // The parsed values go into shared fields, not locals, so they are cleared first. If parsing
        // throws, the row shows the values read up to there and blanks after.
        sku_name = company_name = packshot = csubtitle2 = null;
        try {
            jsonObject = new JSONObject(fullData);
            sku_name = jsonObject.getString("name");
            company_name = jsonObject.getString("company_name");
            packshot =  jsonObject.getString("packshot");
            // Same sum as in HomeFragment: cd "5" plus additional_cd "2" gives "7% CD".
            // Non-integer text throws NumberFormatException, which leaves the discount blank.
            csubtitle2 = String.valueOf(Integer.parseInt(jsonObject.getString("cd")) + Integer.parseInt(jsonObject.getString("additional_cd"))) +"% CD";
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }


        // A value left null by a parse failure shows as empty text.
        holder.title.setText(sku_name);
        holder.company_name.setText(company_name);
        holder.subtitle2.setText(csubtitle2);

        Glide
                .with(holder.thumbnail.getContext())
                        .load(packshot)
                                .into(holder.thumbnail);



        // A new listener is set on every bind and reads the holder's position at tap time, so it
        // follows the row if rows move.
        holder.productView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickInterface.sendStarClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {

        return feedsList.size();
    }


    /**
     * Only title, company_name, subtitle2, thumbnail and productView are looked up from the
     * layout; the other fields stay null.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, company_name, subtitle2;
        public TextView margin, mrpTV, schemeTV,net_marginTV,ptrTV;
        public ImageView thumbnail,send_star, post_image_view, post_user_photo,verified_icon, comment_image,unmute_btn, likeImage2, banner_photo, likeImage;
        public Button load_more_btn;
        public LinearLayout productView;
        public VideoView videoView;

        public MyViewHolder(View view) {
            super(view);



            title = view.findViewById(R.id.title);
            company_name = view.findViewById(R.id.sub_title);
            // itemView is the view passed to super, so this lookup matches view.findViewById.
            thumbnail=itemView.findViewById(R.id.imageView);
            subtitle2 = view.findViewById(R.id.sub_title_2);
            productView = view.findViewById(R.id.boxLayout);

        }
    }


}
