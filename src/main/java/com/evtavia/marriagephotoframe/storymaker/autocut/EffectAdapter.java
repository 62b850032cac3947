/*
 * Binds an array of asset paths to a RecyclerView of thumbnails. Each row inflates
 * item_main_image, and Glide loads the asset for its position through an android_asset file URI. A
 * click on the image reports the path at the holder's current binding position to the
 * OnEffectClick given at construction. The array is held as passed, and its length is the item
 * count.
 */
package com.evtavia.marriagephotoframe.storymaker.autocut;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evtavia.marriagephotoframe.R;

/**
 * The story makers' effect list: one thumbnail per entry ("effects/thumb_..." asset paths); a tap
 * hands the entry to the listener.
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.ThumbHolder> {
    public interface OnEffectClick {
        void onEffectClick(String thumbName);
    }

    public final String[] thumbNames;
    public final OnEffectClick listener;

    public EffectAdapter(String[] thumbNames, OnEffectClick listener) {
        this.thumbNames = thumbNames;
        this.listener = listener;
    }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ThumbHolder holder, int position) {
        Glide.with(holder.imageView.getContext()).load("file:///android_asset/" + thumbNames[position]).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return thumbNames.length;
    }

    public final class ThumbHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public ThumbHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            // The click listener is attached once per holder, not on each bind, so it looks up the
            // position when the tap happens and reports the item the row currently shows.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onEffectClick(thumbNames[getBindingAdapterPosition()]);
                }
            });
        }
    }
}
