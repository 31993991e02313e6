/*
 * Supplies a RecyclerView with rows inflated from the gift-box item layout. Each row is wrapped in
 * a holder that looks up its image view once at creation, so a recycled row does not search its
 * view tree again.
 */
package com.melmerix.gamebox;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kaiyou.kflowerzombie1a.R;

public class GiftBoxItemAdapter extends RecyclerView.Adapter<GiftBoxItemAdapter.GiftBoxItemViewHolder> {

    @Override
    @NonNull
    public GiftBoxItemAdapter.GiftBoxItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves attaching the row to RecyclerView, while
        // passing the parent still lets the layout's own LayoutParams resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_giftbox_item, parent, false);
        return new GiftBoxItemViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull GiftBoxItemAdapter.GiftBoxItemViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public class GiftBoxItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public GiftBoxItemViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.dlg_giftbox_item_image);
        }
    }
}
