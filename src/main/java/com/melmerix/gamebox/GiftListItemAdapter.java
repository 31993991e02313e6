/*
 * Supplies a RecyclerView with rows inflated from the gift-list item layout, each pairing an image
 * with a text label. Each holder finds both views once at creation, so binding can reuse them on
 * recycled rows without further lookups.
 */
package com.melmerix.gamebox;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kaiyou.kflowerzombie1a.R;

public class GiftListItemAdapter extends RecyclerView.Adapter<GiftListItemAdapter.GiftListItemViewHolder> {

    @Override
    @NonNull
    public GiftListItemAdapter.GiftListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row's layout parameters resolve
        // against the list while leaving the actual attachment to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_giftlist_item, parent, false);
        return new GiftListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftListItemAdapter.GiftListItemViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public class GiftListItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView text;

        public GiftListItemViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.dlg_giftlist_item_image);
            text = view.findViewById(R.id.dlg_giftlist_item_text);
        }
    }
}
