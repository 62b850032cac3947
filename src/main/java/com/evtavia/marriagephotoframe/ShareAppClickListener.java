/*
 * Shares the image shown on the share screen when one share tile is tapped. The adapter's listener
 * is cast to View_Share_Images_Activity to read its imageUri, and nothing happens if the listener
 * or the Uri is null. An item with a package name sends the image and a promotional text straight
 * to that app. An item without one opens the system chooser.
 */
package com.evtavia.marriagephotoframe;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.screens.ItemInfo;
import app.screens.StoragePaths;

public final class ShareAppClickListener implements View.OnClickListener {
    public final ShareAppsAdapter.ShareViewHolder holder;

    public final ItemInfo shareTarget;

    public ShareAppClickListener(final ShareAppsAdapter.ShareViewHolder shareViewHolder,
                          final ItemInfo item) {
        super();

        holder = shareViewHolder;
        shareTarget = item;
    }

    @Override
    public final void onClick(final View view) {
        final ShareAppsAdapter.ShareAppsListener listener = holder.owner.listener;
        if (listener != null) {
            // Throws ClassCastException if the listener is any other ShareAppsListener
            // implementation.
            View_Share_Images_Activity tempActivity = (View_Share_Images_Activity) listener;
            if (tempActivity.imageUri != null) {
                final String pName = shareTarget.detail;

                if (pName != null) {
                    try {
                        // Both branches reset the static app-open ad state in AppOpenManager
                        // before launching another app.
                        AppOpenManager.isShowingAd = false;
                        AppOpenManager.appOpenAd = null;
                        Intent share = new Intent(android.content.Intent.ACTION_SEND);
                        share.setType("image/*");

                        // Restricting the intent to one package makes startActivity throw
                        // ActivityNotFoundException when that app is not installed. The catch
                        // below turns any exception into a short toast naming the item, built from
                        // the not_install_app format string.
                        share.setPackage(pName);

                        int clickCounter = StoragePaths.clickCounter;
                        share.putExtra(Intent.EXTRA_TEXT, "Hey! Check Out Marriage Photo Frame,Make your memories last forever with Wedding Photo Frames..https://play.google.com/store/apps/details?id=com.evtavia.marriagephotoframe");
                        share.putExtra(Intent.EXTRA_STREAM, tempActivity.imageUri);
                        tempActivity.startActivity(share);
                    } catch (Exception e) {
                        Toast.makeText(tempActivity, String.format(tempActivity.getString(R.string.not_install_app),
                                        shareTarget.text),
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    try{
                        AppOpenManager.isShowingAd = false;
                        AppOpenManager.appOpenAd = null;
                        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                        // The chooser path uses image/jpeg and adds FLAG_ACTIVITY_NEW_TASK. Unlike
                        // the targeted path, any failure here is wrapped in a RuntimeException and
                        // rethrown rather than shown as a toast.
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        shareIntent.putExtra(Intent.EXTRA_STREAM,tempActivity.imageUri);
                        shareIntent.setType("image/jpeg");
                        tempActivity.startActivity(Intent.createChooser(shareIntent, "Share image via"));
                    }catch(NullPointerException e){
                        throw new RuntimeException(e);
                    }catch(OutOfMemoryError e){
                        throw new RuntimeException(e);
                    }catch(RuntimeException e){
                        throw new RuntimeException(e);
                    }catch (Exception e){
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }
}
