/*
 * Adds a sticker to the portrait edit screen when a sticker thumbnail is tapped. The chosen item
 * is stored as the activity's selectedSticker, then a resource-type StickerInfo is wrapped in a
 * StickerView, added to the sticker container and given the activity as its callback.
 */
package com.evtavia.marriagephotoframe;

import android.content.ActivityNotFoundException;
import android.content.res.Resources;
import android.view.View;

import model.ImageItem;
import stickers.StickerInfo;
import stickers.StickerView;

public final class PortraitStickerClickListener implements View.OnClickListener {
    public final int position;
    public final Photo_Edit_Por_Activity.PortraitStickerAdapter holder;

    public PortraitStickerClickListener(final Photo_Edit_Por_Activity.PortraitStickerAdapter adapterHolder,
                         final int itemPosition) {
        super();

        position = itemPosition;
        holder = adapterHolder;
    }

    @Override
    public void onClick(final View view) {
        holder.activity.clearBorders();
        holder.activity.selectedSticker = holder.items.get(position);

        int stickerId = holder.activity.selectedSticker.resId;

        // Every tap adds another StickerView, even for the same thumbnail. Any of the listed
        // errors is printed and ends the tap.
        try{

            holder.activity.clearBorders();
            StickerInfo stickerInfo = new StickerInfo();
            // The offset of 70 is half of the 140 passed for the size, so the box sits around the
            // layout's centre. An unmeasured layout reports 0 and gives a negative position.
            stickerInfo.posX = holder.activity.photoLayout.getWidth() / 2 - ImageItem.dpToPx(holder.activity, 70);
            stickerInfo.posY = holder.activity.photoLayout.getHeight() / 2 - ImageItem.dpToPx(holder.activity, 70);
            stickerInfo.height = ImageItem.dpToPx(holder.activity, 140);
            stickerInfo.width = ImageItem.dpToPx(holder.activity, 140);
            stickerInfo.rotation = 0f;
            stickerInfo.resId = stickerId;
            stickerInfo.type = "res";
            final StickerView stickerView = new StickerView(holder.activity);
            stickerView.setComponentInfo(stickerInfo);
            holder.activity.stickerContainer.addView(stickerView);
            stickerView.callback = holder.activity;
            stickerView.setBorderVisibility(false);

        }catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e){
            e.printStackTrace();
        }
    }
}
