/*
 * Feeds the share-target row. Each ItemInfo becomes an inflated item_share tile, sized itemWidth
 * by itemWidth, that shows its label and icon and carries a ShareAppClickListener on its
 * container. Each view holder keeps a reference back to this adapter so the click listener can
 * reach the adapter's listener.
 */
package com.evtavia.marriagephotoframe;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.screens.ItemInfo;

import java.util.ArrayList;
import java.util.List;

public final class ShareAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Declares no methods. An implementer is passed in only so ShareAppClickListener can cast it
     * to View_Share_Images_Activity, so any other implementer would make that cast throw.
     */
    public interface ShareAppsListener {
    }

    public final List<ItemInfo> items;

    /**
     * Side length in pixels for every tile, applied to both width and height in onBindViewHolder.
     */
    public final int itemWidth;

    public final ShareAppsListener listener;



    public ShareAppsAdapter(final int itemWidth, final ArrayList<ItemInfo> items,
                     final ShareAppsListener shareAppsListener) {
        super();

        this.items = items;
        this.itemWidth = itemWidth;
        listener = shareAppsListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new ShareViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_share, parent, false));
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ShareViewHolder viewHolder = (ShareViewHolder) holder;
        final ItemInfo currentItem = items.get(position);

        // The existing layout params are changed in place, making each tile a square of itemWidth.
        final LinearLayout box = viewHolder.container;
        box.getLayoutParams()
                .width = viewHolder.owner.itemWidth;
        box.getLayoutParams()
                .height = viewHolder.owner.itemWidth;

        final String label = currentItem.text;
        viewHolder.nameLabel.setText(label);

        viewHolder.icon.setImageResource(currentItem.id);

        // A new listener is made on every bind, carrying this holder and the item for this
        // position.
        box.setOnClickListener(new ShareAppClickListener(viewHolder, currentItem));

    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so the row shows no tiles.
        if (items != null) {
            return items.size();
        }

        return 0;
    }

    public final class ShareViewHolder extends RecyclerView.ViewHolder {
        public final ShareAppsAdapter owner;

        public final TextView nameLabel;
        public final ImageView icon;
        public final LinearLayout container;

        public ShareViewHolder(final View parent) {
            super(parent);
            // Points to the enclosing adapter, through which the click listener reaches the
            // ShareAppsListener and each bind reads itemWidth.
            owner = ShareAppsAdapter.this;

            container = parent.findViewById(R.id.lnl_background);
            nameLabel = parent.findViewById(R.id.lbl_name);
            icon = parent.findViewById(R.id.img_app);
        }
    }
}
