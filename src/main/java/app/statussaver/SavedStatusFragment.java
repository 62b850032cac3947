/*
 * Shows WhatsApp status videos in a three-column grid. loadFiles starts a worker scan suited to
 * the Android version, and StatusScan.show refills files, rebuilds the adapter and settles the
 * progress, empty and refresh views on the main thread. An interstitial is requested once the view
 * exists, and launchShareIntent starts the prepared shareIntent. The views must be bound in
 * onViewCreated before any scan finishes, because show touches them directly.
 */
package app.statussaver;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.evtavia.marriagephotoframe.R;
import document.DocumentUri;
import ads.AdRequest;
import interstitial.InterstitialAd;
import media.MediaItem;
import storage.FileSaver;
import viewholder.ThumbnailViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The Videos tab: StatusFragment's twin for the status videos. Tapping one opens
 * View_Share_Activity, after the interstitial when one has loaded.
 */
public class SavedStatusFragment extends Fragment {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public SwipeRefreshLayout refreshLayout;
    public TextView emptyMessage;
    /**
     * Shared with StatusScan.show, which clears and refills it on the main thread. Each new
     * adapter wraps this same list.
     */
    public final ArrayList<MediaItem> files = new ArrayList<>();
    /**
     * Replaced on every scan result.
     */
    public SavedStatusAdapter adapter;
    /**
     * Null until an ad has loaded.
     */
    public InterstitialAd interstitialAd;
    /**
     * Must be set before launchShareIntent runs; a null intent fails and the failure is caught
     * there.
     */
    public Intent shareIntent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_videos, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerViewVideo);
        progressBar = view.findViewById(R.id.prgressBarVideo);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayoutVideo);
        emptyMessage = view.findViewById(R.id.messageTextVideo);

        // A swipe reruns the whole scan.
        refreshLayout.setOnRefreshListener(this::loadFiles);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        // The first scan starts only after the views are found, since its result writes to them.
        loadFiles();

        InterstitialAd.load(
                getContext(),
                getString(R.string.ad_id_interstitial),
                new AdRequest(new AdRequest.AdRequestBuilder()),
                new SavedFilesAdLoadListener(this)
        );
    }

    /**
     * As StatusFragment.loadFiles, for the videos.
     */
    public void loadFiles() {
        // From Android 10, statuses are read through the folder grants the user persisted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            new Thread(new StatusScan(this)).start();
            // The refresh spinner is stopped right away here, even though the scan is still
            // running.
            refreshLayout.setRefreshing(false);
        } else if (FileSaver.whatsappDir.exists()) {
            // The spinner is left running until show stops it.
            new Thread(new LegacyStatusScan(this)).start();
        } else {
            // Without a folder there is nothing to load, so the message replaces both spinners.
            emptyMessage.setVisibility(View.VISIBLE);
            emptyMessage.setText(R.string.cant_find_whatsapp_dir);
            Toast.makeText(getActivity(), getString(R.string.cant_find_whatsapp_dir), Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Binds the status videos to thumbnails that open the viewer on tap.
     */
    public class SavedStatusAdapter extends RecyclerView.Adapter {
        public final SavedStatusFragment owner = SavedStatusFragment.this;
        public final List<MediaItem> items;
        /**
         * Set in onCreateViewHolder. A holder is always created before it is bound, so Glide gets
         * a non-null context in onBindViewHolder.
         */
        public Context context;

        public SavedStatusAdapter(ArrayList<MediaItem> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            context = parent.getContext();
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_status, parent, false);
            return new ThumbnailViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder,
                                     @SuppressLint("RecyclerView") int position) {
            // Safe only because onCreateViewHolder always returns a ThumbnailViewHolder.
            ThumbnailViewHolder holder = (ThumbnailViewHolder) viewHolder;
            MediaItem item = items.get(position);
            // Glide decodes the thumbnail from the item's document Uri, whether it came from a
            // file or a granted tree.
            Glide.with(context)
                    .load(((DocumentUri) item.uriSource).uri)
                    .into(holder.imageView);
            // A new listener is set on every bind, so a recycled view opens the item it now shows.
            holder.imageView.setOnClickListener(new StatusVideoClickListener(this, item, position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Both errors and exceptions, including OutOfMemoryError and a null or unresolvable intent,
     * are printed and swallowed so that a tap never crashes the tab.
     */
    public void launchShareIntent() {
        try {
            startActivity(shareIntent, ActivityOptions
                    .makeSceneTransitionAnimation(getActivity())
                    .toBundle());
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
    }
}
