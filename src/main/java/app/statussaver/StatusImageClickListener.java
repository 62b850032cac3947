/*
 * Handles a tap on a status image. It records the image type, the item's URI string and the item
 * itself in static StoragePaths fields, with adsEnabled off. It then builds the share Intent on
 * the owning StatusFragment and shows the fragment's interstitial if one is loaded; that ad's
 * dismiss callback launches the share screen. Otherwise it launches directly.
 */
package app.statussaver;

import android.content.Intent;
import android.view.View;

import app.screens.StoragePaths;
import com.evtavia.marriagephotoframe.AppOpenManager;
import com.evtavia.marriagephotoframe.status_saver.View_Share_Activity;
import document.DocumentUri;
import media.MediaItem;

public class StatusImageClickListener implements View.OnClickListener {
    public final StatusFragment.StatusAdapter adapter;
    public final MediaItem item;
    public final int position;

    public StatusImageClickListener(StatusFragment.StatusAdapter adapter, MediaItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        StoragePaths.tempFolder="jpg";
        StoragePaths.adsEnabled=false;
        // The cast assumes every item tapped here carries a DocumentUri in uriSource.
        StoragePaths.exportFolder=((DocumentUri) item.uriSource).uri.toString();
        // Read from the adapter list at the position captured at bind time; this matches item
        // while the list is unchanged since binding.
        StoragePaths.adConfig=adapter.items.get(position);

        adapter.owner.shareIntent = new Intent(adapter.owner.getActivity(), View_Share_Activity.class);
        // Display ad before opening the shareIntent
        if (adapter.owner.interstitialAd!= null) {

            AppOpenManager.appOpenAd = null;
            AppOpenManager.isShowingAd = false;
            // Show the interstitialAd if available
            adapter.owner.interstitialAd.show(adapter.owner.getActivity());
        } else {
            // Direct launch if interstitialAdvertisement is not available
            adapter.owner.launchShareIntent();
        }
    }
}
