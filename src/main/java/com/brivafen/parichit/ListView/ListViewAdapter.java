/*
 * Shows a list of featuredListItem rows in a RecyclerView using the list_view_row layout.
 * onCreateViewHolder inflates one row and ItemViewHolder looks up its views once. onBindViewHolder
 * passes the item at each position to setItemData, which fills the texts, loads the image through
 * Glide and installs a click handler. The click handler picks a company or product screen from the
 * item's ltype. The adapter stores the caller's list reference, so getItemCount and binding always
 * read the caller's current list.
 */
package com.brivafen.parichit.ListView;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brivafen.parichit.R;
import com.brivafen.parichit.company.CompanyViewActivity;
import com.brivafen.parichit.product.ProductViewActivity;

import java.util.List;

public class ListViewAdapter extends RecyclerView.Adapter<ListViewAdapter.ItemViewHolder> {

    /**
     * This is the caller's list, not a copy, so it must not be null and must stay in step with
     * what the RecyclerView has been told.
     */
    private List<featuredListItem> mItems;

    public ListViewAdapter(List<featuredListItem> items) {
        this.mItems = items;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent gives the row its layout params, and attachToRoot false leaves attaching
        // the row to the RecyclerView.
        return new ItemViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.list_view_row,
                        parent,
                        false
                )
        );
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewAdapter.ItemViewHolder holder, int position) {
        holder.setItemData(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter. Its views are looked up once and
     * reused on every later bind.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView txtTitle, txtDesc,sub_title_2;

        LinearLayout linearLayout;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView);
            txtTitle = itemView.findViewById(R.id.title);
            txtDesc = itemView.findViewById(R.id.sub_title);
            sub_title_2 = itemView.findViewById(R.id.sub_title_2);
            linearLayout = itemView.findViewById(R.id.boxLayout);
        }

        /**
         * Runs on every bind, including binds of recycled holders, so each text, the image and the
         * click listener are overwritten each time and nothing from an earlier item remains.
         */
        void setItemData(final featuredListItem item) {
            txtTitle.setText(item.title);
            txtDesc.setText(item.sub_title);
            sub_title_2.setText(item.sub_title_2);


            Glide.with(imageView.getContext())
                    .load(item.image)
                    .into(imageView);

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ltype must be non-null. A value other than company or product makes the tap
                    // do nothing.
                    if (item.ltype.equals("company")){
                        Toast.makeText(v.getContext(), item.title, Toast.LENGTH_SHORT).show();
                        // The intent carries no extras, and it starts from the row view's context
                        // after the toast shows the title.
                        Intent intent = new Intent(v.getContext(), CompanyViewActivity.class);
                        v.getContext().startActivity(intent);
                    } else if (item.ltype.equals("product")) {
                        Toast.makeText(v.getContext(), item.title, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(v.getContext(), ProductViewActivity.class);
                        v.getContext().startActivity(intent);
                    }
                }
            });
        }
    }
}
