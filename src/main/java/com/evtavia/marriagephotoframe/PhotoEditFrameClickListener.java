/*
 * Handles a tap on a frame thumbnail in the photo edit screen by storing the chosen item on the
 * activity and showing its drawable in the frame image view.
 */
package com.evtavia.marriagephotoframe;

import android.view.View;

public final class PhotoEditFrameClickListener implements View.OnClickListener {
    public final int position;
    public final Photo_Edit_Activity.PhotoFrameAdapter holder;

    public PhotoEditFrameClickListener(final Photo_Edit_Activity.PhotoFrameAdapter adapterHolder,
                                final int itemPosition) {
        super();

        position = itemPosition;
        holder = adapterHolder;
    }

    @Override
    public void onClick(final View view) {
        // The position is fixed when the listener is made, so it must still index the adapter's
        // items list or List.get throws.
        holder.activity.selectedItem = holder.items.get(position);
        holder.activity.frameImage.setImageResource(holder.activity.selectedItem.resId);
    }

}
