package app.statussaver;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.screens.StoragePaths;
import com.evtavia.marriagephotoframe.AppOpenManager;
import com.evtavia.marriagephotoframe.status_saver.View_Share_Activity;
import media.MediaItem;

public class SavedFileClickListener implements View.OnClickListener {
    public final SavedFilesFragment.SavedFilesAdapter adapter;
    public final MediaItem item;

    public SavedFileClickListener(SavedFilesFragment.SavedFilesAdapter adapter, MediaItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Only this listener picks the type value from item.isVideo. The status listeners use a
        // fixed value each.
        if (item.isVideo) {
            StoragePaths.tempFolder = ".mp4";
        } else {
            StoragePaths.tempFolder = "jpg";
        }
        // Here exportFolder holds the file's URI string, and adsEnabled is true.
        StoragePaths.exportFolder = Uri.fromFile(item.file).toString();
        StoragePaths.adsEnabled = true;

        adapter.owner.shareIntent = new Intent(adapter.owner.getActivity(), View_Share_Activity.class);

        // Display ad before opening the file
        if (adapter.owner.interstitialAd != null) {

            // Each interstitial is shown only once, because its dismiss callback nulls the field
            // and later clicks take the else branch.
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
