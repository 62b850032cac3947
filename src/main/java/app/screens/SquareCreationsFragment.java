/*
 * Shows the images saved in StoragePaths.squareFolder as a grid and opens a tapped one in
 * View_Share_Images_Activity, showing an interstitial ad first when one has loaded. onCreateView
 * refills the static imagePaths list, binds it to the grid and starts the ad load. A tap builds
 * shareIntent, then showInterstitialOrShare either starts it at once or shows the ad, and
 * SquareTransitionCallback starts the same intent when the ad is dismissed. shareIntent and
 * interstitialAd are the state these paths share.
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

import androidx.fragment.app.Fragment;

import ads.AdRequest;
import interstitial.InterstitialAd;
import interstitial.InterstitialAdLoadCallback;

import com.evtavia.marriagephotoframe.R;
import com.evtavia.marriagephotoframe.View_Share_Images_Activity;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class SquareCreationsFragment extends Fragment {
	/**
	 * shareIntent has to be set before showInterstitialOrShare is called, since both its branches
	 * and the dismissal callback start whatever it holds.
	 */
	public final class SquareImageClickListener implements AdapterView.OnItemClickListener {
		@Override
		public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try {
				selectedPosition = position;
				Uri myUri;
				// The grid position maps straight onto imagePaths, because the adapter shown in
				// the grid was built over this same list.
				myUri = Uri.fromFile(new File(imagePaths.get(selectedPosition)));
				int clickCount = StoragePaths.clickCounter;
				shareIntent = new Intent(getActivity(), View_Share_Images_Activity.class);
				shareIntent.setData(myUri);
				showInterstitialOrShare(SquareCreationsFragment.this);
			} catch (ActivityNotFoundException e) {
				// Every catch wraps the failure in a RuntimeException and rethrows it, so a failed
				// tap still ends in an uncaught exception.
				throw new RuntimeException(e);
			} catch (OutOfMemoryError e) {
				throw new RuntimeException(e);
			} catch (NullPointerException e) {
				throw new RuntimeException(e);
			} catch (RuntimeException e) {
				throw new RuntimeException(e);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	public CreationsAdapter adapter;
	public InterstitialAd interstitialAd;
	public static int selectedPosition;
	public Intent shareIntent;

	public SquareCreationsFragment() {
	}

	/**
	 * Static, so every instance of this fragment shares it; each onCreateView clears and refills
	 * it from the folder.
	 */
	public static final ArrayList<String> imagePaths = new ArrayList();

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_my_creation, container, false);
		GridView imagegrid = rootView.findViewById(R.id.image_back_grid);
		final SquareCreationsFragment context=this;
		adapter = new CreationsAdapter(requireActivity(), imagePaths);
		imagePaths.clear();
		File f = new File(StoragePaths.squareFolder);
		File[] files = f.listFiles();
		// A missing or unreadable folder makes listFiles return null; the list then stays empty
		// and the grid shows nothing.
		if (files != null) {
			int i = files.length;
			// Counts down from the last entry to 0, adding paths in reverse of listFiles order:
			// with three files, i is 2, then 1, then 0.
			while (--i >= 0) {
				String path = files[i].toString();
				File file = new File(path);
				Log.d(String.valueOf(file.length()), String.valueOf(file.length()));
				// Files of 1 KB or less are treated as broken and skipped.
				if (file.length() <= 1024) {
					// Only a log line; the file stays on disk. A 1024-byte file is skipped and a
					// 1025-byte file reaches the extension test.
					Log.e("Invalid Image", "Delete Image");
				} else if (file.toString().contains(".jpg") || file.toString().contains(".png")
						|| file.toString().contains(".jpeg")) {
					// Kept when the path contains ".jpg", ".png" or ".jpeg" anywhere,
					// case-sensitively, so "b.jpeg" is added but "b.JPEG" is not.
					imagePaths.add(path);
				}
				System.out.println(path);
			}
		} else {
			System.out.println("Empty Folder");
		}

		imagegrid.setAdapter(adapter);
		imagegrid.setOnItemClickListener(new SquareImageClickListener());
		AdRequest.AdRequestBuilder adRequestBuilder = new AdRequest.AdRequestBuilder();
		AdRequest adRequest = new AdRequest(adRequestBuilder);

		// Loads asynchronously. Until onAdLoaded() runs, interstitialAd is null and taps open the image
		// directly.
		InterstitialAd.load(getContext(), getString(R.string.ad_id_interstitial),
				adRequest, new InterstitialAdLoadCallback() {
					@Override
					public final void onAdLoaded(InterstitialAd interstitial) {
						// Once stored, the next tap shows this ad instead of opening the image
						// directly.
						SquareCreationsFragment.this.interstitialAd = interstitial;
						interstitial.setFullScreenContentCallback(new SquareTransitionCallback(context));
					}
				});
		return rootView;
	}

	// Shows the loaded interstitial, or opens the image right away when none is loaded.
	public static void showInterstitialOrShare(SquareCreationsFragment context) {
		InterstitialAd interstitial = context.interstitialAd;
		if (interstitial != null) {
			interstitial.show(context.getActivity());
		} else {
			context.startActivity(context.shareIntent, ActivityOptions.makeSceneTransitionAnimation(context.getActivity()).toBundle());
		}
	}
}
