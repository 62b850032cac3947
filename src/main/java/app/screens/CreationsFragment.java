/*
 * Fragment that lists saved images from StoragePaths.autoCutFolder in a grid and opens a tapped
 * image in View_Share_Images_Activity, putting an interstitial ad first when one has loaded.
 * imagePaths and selectedIndex are static, so every instance shares them, and the adapter is bound
 * to that same list. A tap stores the target intent in shareIntent before launchAfterAd runs,
 * which either shows the ad or starts the intent directly.
 */
package app.screens;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evtavia.marriagephotoframe.R;
import com.evtavia.marriagephotoframe.View_Share_Images_Activity;

import ads.AdRequest;
import interstitial.InterstitialAd;
import interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.util.ArrayList;

@SuppressLint({"ValidFragment"})
public class CreationsFragment extends androidx.fragment.app.Fragment {
    // Static and shared by every instance; it is cleared and refilled on each onCreateView.
    public static final ArrayList<String> imagePaths = new ArrayList();
    public static int selectedIndex = 0;
    public CreationsAdapter adapter;
    public InterstitialAd interstitialAd;
    public Intent shareIntent;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_my_creation, viewGroup, false);
        GridView gridView = (GridView) inflate.findViewById(R.id.image_back_grid);
        // The adapter receives the list before it is cleared; both refer to the same object, so
        // the adapter sees the refill below.
        this.adapter = new CreationsAdapter(requireActivity(), imagePaths);
        imagePaths.clear();
        // listFiles returns null when the folder is missing or unreadable, which takes the Empty
        // Folder branch.
        File[] listFiles = new File(StoragePaths.autoCutFolder).listFiles();
        if (listFiles != null) {
            // Walks the array from last to first; listFiles guarantees no order, so this only
            // reverses whatever order the file system returned.
            for (int length = listFiles.length - 1; length >= 0; length--) {
                String file = listFiles[length].toString();
                File file2 = new File(file);
                Log.d(String.valueOf(file2.length()), String.valueOf(file2.length()));
                // Files of 1024 bytes or less are logged and left out of the list; they are not
                // removed from disk here.
                if (file2.length() <= 1024) {
                    Log.e("Invalid Image", "Delete Image");
                } else if (file2.toString().contains(".jpg") || file2.toString().contains(".png") || file2.toString().contains(".jpeg")) {
                    imagePaths.add(file);
                }
                System.out.println(file);
            }
        } else {
            System.out.println("Empty Folder");
        }
        gridView.setAdapter(this.adapter);
        gridView.setOnItemClickListener(new CreationItemClickListener());
        AdRequest.AdRequestBuilder adRequestBuilder = new AdRequest.AdRequestBuilder();
        AdRequest adRequest = new AdRequest(adRequestBuilder);
        // A load starts each time the view is created; until an ad has loaded, interstitialAd
        // stays null and taps open the image directly.
        InterstitialAd.load(getContext(), getString(R.string.ad_id_interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public final void onAdLoaded(InterstitialAd ad) {
                CreationsFragment.this.interstitialAd = ad;
                // The dismiss callback receives this fragment so it can reach shareIntent after
                // the ad closes.
                ad.setFullScreenContentCallback(new CreationsAdDismissCallback(CreationsFragment.this));
            }
        });
        return inflate;
    }

    // shareIntent must already be set. With an ad loaded, the launch happens later in
    // CreationsAdDismissCallback.
    public static void launchAfterAd(CreationsFragment creationsFragment) {
        // The field is read once, so the null check and show use the same ad object.
        InterstitialAd ad = creationsFragment.interstitialAd;
        if (ad != null) {
            ad.show(creationsFragment.getActivity());
        } else {
            creationsFragment.startActivity(creationsFragment.shareIntent, ActivityOptions.makeSceneTransitionAnimation(creationsFragment.getActivity()).toBundle());
        }
    }

    public final class CreationItemClickListener implements AdapterView.OnItemClickListener {
        public CreationItemClickListener() {
        }

        public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
            try {
                // Position i indexes the static list directly, which matches the adapter's order
                // because both use the same list.
                CreationsFragment.selectedIndex = i;
                Uri fromFile = Uri.fromFile(new File((String) CreationsFragment.imagePaths.get(CreationsFragment.selectedIndex)));
                CreationsFragment creationsFragment = CreationsFragment.this;
                creationsFragment.shareIntent = new Intent(creationsFragment.getActivity(), View_Share_Images_Activity.class);
                CreationsFragment.this.shareIntent.setData(fromFile);
                CreationsFragment.launchAfterAd(CreationsFragment.this);
            } catch (ActivityNotFoundException e) {
                throw new RuntimeException(e);
            } catch (OutOfMemoryError e2) {
                throw new RuntimeException(e2);
            } catch (NullPointerException e3) {
                throw new RuntimeException(e3);
            } catch (RuntimeException e4) {
                throw new RuntimeException(e4);
            } catch (Exception e5) {
                throw new RuntimeException(e5);
            }
        }
    }
}
