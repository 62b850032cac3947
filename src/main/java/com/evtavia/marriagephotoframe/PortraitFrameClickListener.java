/*
 * Handles a tap on a frame thumbnail in the portrait edit screen by storing the chosen item as the
 * activity's selectedSticker and showing its drawable in the frame image view.
 */
package com.evtavia.marriagephotoframe;

import android.view.View;

public final class PortraitFrameClickListener implements View.OnClickListener {
    public final int position;
    public final Photo_Edit_Por_Activity.PortraitFrameAdapter holder;

    public PortraitFrameClickListener(final Photo_Edit_Por_Activity.PortraitFrameAdapter adapterHolder,
                               final int itemPosition) {
        super();

        position = itemPosition;
        holder = adapterHolder;
    }

    @Override
    public void onClick(final View view) {
        // The position is fixed at bind time and must still index the items list, or List.get
        // throws.
        holder.activity.selectedSticker = holder.items.get(position);
        holder.activity.frameImage.setImageResource(holder.activity.selectedSticker.resId);
    }
}
