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
import com.brivafen.parichit.invoiceupload.InvoiceOfferInfoActivity;
import com.brivafen.parichit.product.ProductListActivity;
import com.brivafen.parichit.product.ProductViewActivity;

import java.util.List;

public class featuredListAdapter extends RecyclerView.Adapter<featuredListAdapter.VideoViewHolder> {

    private List<featuredListItem> mVideoItems;

    public featuredListAdapter(List<featuredListItem> videoItems) {
        this.mVideoItems = videoItems;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.faetured_list_row,
                        parent,
                        false
                )
        );
    }

    @Override
    public void onBindViewHolder(@NonNull featuredListAdapter.VideoViewHolder holder, int position) {
        holder.setVideoData(mVideoItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mVideoItems.size();
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView txtTitle, txtDesc, sub_title2;

        LinearLayout linearLayout;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView);
            txtTitle = itemView.findViewById(R.id.title);
            txtDesc = itemView.findViewById(R.id.sub_title);
            sub_title2 = itemView.findViewById(R.id.sub_title_2);

            linearLayout = itemView.findViewById(R.id.boxLayout);
        }

        void setVideoData(final featuredListItem videoItem) {
            txtTitle.setText(videoItem.title);
            txtDesc.setText(videoItem.sub_title);
            sub_title2.setText(videoItem.sub_title_2);
            Glide.with(imageView.getContext())
                    .load(videoItem.image)
                    .into(imageView);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoItem.ltype.equals("invoice")) {
                        Intent intent = new Intent(v.getContext(), InvoiceOfferInfoActivity.class);
                        intent.putExtra("data", videoItem.id);
                        v.getContext().startActivity(intent);
                    } else if (videoItem.ltype.equals("product")) {
                        Toast.makeText(v.getContext(), videoItem.title, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(v.getContext(), ProductViewActivity.class);
                        v.getContext().startActivity(intent);
                    } else if (videoItem.ltype.equals("company")) {
                        Toast.makeText(v.getContext(), videoItem.title, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(v.getContext(), ProductListActivity.class);
                        intent.putExtra("company_name", videoItem.title);
                        intent.putExtra("company_id", videoItem.id);
                        intent.putExtra("company_logo", videoItem.image);
                        v.getContext().startActivity(intent);
                    }

                }
            });

        }
    }
}
