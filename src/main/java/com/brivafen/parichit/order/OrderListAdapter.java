/*
 * Binds each order to an order_list_row view. Items hold only JSON text, so each bind parses it
 * again and copies six keys into shared fields, then into the holder's text views. The order id is
 * shown after a fixed "100" prefix, and order_value is shown with two decimals after a rupee sign.
 * Every row uses the same layout.
 */
package com.brivafen.parichit.order;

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
import com.synnapps.carouselview.ImageListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.MyViewHolder> {

    private static final String TAG = "FeedsAdapter";
    private static final int AD_TYPE = 1;
    private static final int CONTENT_TYPE = 2;
    private static final int FEED_HEADER = 3;
    private static final int LOAD_BTN = 4;
    /**
     * These fields are shared by all rows, so each bind clears them first. If a key is missing,
     * the JSONException leaves that field and the ones after it blank.
     */
    String chemistName,stockistName,skuQty,order_id,order_value,orderStatus;

    private static final String IS_LIKED = "NO";

    private JSONObject jsonObject = null;

    private Context mContext;

    /**
     * This is the activity's own list object; the adapter only reads it.
     */
    private final List<OrderListItems> orderList;

    private ImageListener imageListener;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView chemist_name,stockist_name,sku_qty,orderValueTV,orderID,order_status;

        public ImageView thumbnail,unmute_btn,post_user_photo,banner_photo,likeImage,likeImage2,comment_image,verified_icon,send_star,post_image_view;
        public VideoView videoView;
        public Button load_more_btn;
        public LinearLayout chemistView;
        public TextView schemeTV,net_amountTV;

        /**
         * The six text views are looked up once for each row view, so a bind only sets their text.
         */
        public MyViewHolder(View view) {
            super(view);

            chemist_name = view.findViewById(R.id.chemist_name);
            stockist_name = view.findViewById(R.id.stockist_name);
            sku_qty = view.findViewById(R.id.sku_qty);
            orderID = view.findViewById(R.id.order_id);
            orderValueTV = view.findViewById(R.id.net_value);
            order_status = view.findViewById(R.id.order_status);

        }
    }

    public OrderListAdapter(List<OrderListItems> orderList) {
        this.orderList = orderList;
    }

    @Override
    public OrderListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_list_row, parent, false);
        mContext = parent.getContext();

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final OrderListAdapter.MyViewHolder holder, final int position) {
        String full_data = orderList.get(position).getFullData();

        chemistName = stockistName = skuQty = order_id = order_value = orderStatus = "";
        try {
            // The keys are read in order, so the first missing key stops the reads that follow it.
            jsonObject = new JSONObject(full_data);
            chemistName = jsonObject.getString("chemist_name");
            stockistName = jsonObject.getString("stockist_name");
            skuQty = jsonObject.getString("sku_qty");
            order_id = jsonObject.getString("order_id");
            order_value = jsonObject.getString("order_value");
            orderStatus = jsonObject.getString("status_text");
        }
        catch (JSONException e)
        {
            e.printStackTrace();

        }
        holder.chemist_name.setText(chemistName);
        holder.stockist_name.setText(stockistName);
        holder.sku_qty.setText(skuQty);
        holder.order_status.setText(orderStatus);

          // Plain string joining: order_id "57" gives "order no: 10057", and an empty id gives
          // "order no: 100".
          holder.orderID.setText("order no: 100"+order_id);
          // order_value must be numeric text; anything else leaves the value blank.
          try {
              // For example, "1250.5" becomes "₹ 1250.50". String.format uses the default locale,
              // so some locales show a comma as the decimal separator.
              double value_double = Double.parseDouble(order_value);
              String net_value= "\u20B9 "+String.format("%.02f",value_double);

              holder.orderValueTV.setText(net_value);
          } catch (NumberFormatException e) {
              // An empty order_value, left from a failed JSON read, also ends here.
              holder.orderValueTV.setText("");
          }

    }

    @Override
    public int getItemCount() {
        // This is the current size of the shared list, so it matches the contents after each
        // notify.
        return orderList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder inflates the same layout for every type. The separate type for
        // position 0 only keeps that row's holder in its own recycling pool.
        return (position == 0)?FEED_HEADER : CONTENT_TYPE ;

    }

}
