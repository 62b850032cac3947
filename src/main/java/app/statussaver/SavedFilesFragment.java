/*
 * Shows saved media files in a three-column grid with swipe-to-refresh, and shows an interstitial
 * ad before the share screen. onViewCreated binds the views and calls loadFiles, which runs a
 * FileScanTask on a new thread; that task posts its results through handler to refill files.
 * SavedFileClickListener sets shareIntent, then either shows the loaded ad, whose dismissal calls
 * launchShareIntent, or launches directly.
 */
package app.statussaver;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SavedFilesFragment extends Fragment {

    public static final int REQUEST_SHARE = 0;
    /**
     * This list is final, and FileScanTask clears and refills this same instance through handler.
     */
    public final ArrayList<MediaItem> files = new ArrayList<>();
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * the fragment; FileScanTask hands its results back through it.
     */
    public final Handler handler = new Handler();
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public SwipeRefreshLayout refreshLayout;
    public TextView emptyMessage;
    public SavedFilesAdapter adapter;
    /**
     * Set by SavedFileClickListener on each click and read by launchShareIntent, directly or after
     * the ad closes.
     */
    public Intent shareIntent;
    /**
     * Null until SavedFilesAdLoadCallback delivers an ad, and reset to null on dismissal, so later
     * clicks open the share screen without an ad.
     */
    public InterstitialAd interstitialAd;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_saved_files, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewFiles);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayoutFiles);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        emptyMessage = (TextView) view.findViewById(R.id.no_files_found);

        // Reset the strict mode VM policy
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // A freshly built VM policy enables no checks, and setVmPolicy applies it to the whole
        // process, replacing any earlier policy.
        StrictMode.setVmPolicy(builder.build());

        // Set up swipe-to-refresh
        refreshLayout.setColorSchemeColors(
                ContextCompat.getColor(requireActivity(), android.R.color.holo_orange_dark),
                ContextCompat.getColor(requireActivity(), android.R.color.holo_green_dark),
                ContextCompat.getColor(requireActivity(), R.color.colorPrimary),
                ContextCompat.getColor(requireActivity(), android.R.color.holo_blue_dark)
        );

        refreshLayout.setOnRefreshListener(new SavedFilesRefreshListener(this));

        // Set layout manager for RecyclerView
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        // Load images from the specified directory
        loadFiles();

        // Initialize the InterstitialAdvertisement
        AdRequest adRequest = new AdRequest(new AdRequest.AdRequestBuilder());
        // The load is asynchronous; until the callback runs, interstitialAd stays null and clicks
        // launch directly.
        InterstitialAd.load(
                getContext(),
                getString(R.string.ad_id_interstitial),
                adRequest,
                new SavedFilesAdLoadCallback(this) // Pass this fragment to the callback
        );
    }

    /**
     * Starts shareIntent with a scene transition from the host activity; shareIntent must already
     * be set. Any Exception or OutOfMemoryError is printed and swallowed, leaving the user on this
     * screen.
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

    /**
     * Below Android Q a missing directory ends the load early, with the empty message shown and
     * the spinner stopped. From Q on the check is skipped, because FileScanTask lists
     * StoragePaths.statusSaverFolder there instead.
     */
    public void loadFiles() {
        File directory = new File(FileSaver.savedPath);

        // Check for the existence of the directory
        if (!directory.exists() && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            emptyMessage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
            return;
        }

        // Update UI elements
        emptyMessage.setVisibility(View.GONE);
        // Start the worker to fetch files
        Thread fetchThread = new Thread(new FileScanTask(this, directory));
        // Each call, including every swipe refresh, starts its own thread.
        fetchThread.start();
    }

    /**
     * Binds MediaItem entries to thumbnail cells; owner gives SavedFileClickListener the
     * fragment's ad and share intent.
     */
    public class SavedFilesAdapter extends RecyclerView.Adapter {

        // Enclosing fragment, used by the click listener
        public final SavedFilesFragment owner = SavedFilesFragment.this;
        public final List<MediaItem> items;
        public Context context;

        /**
         * Keeps the given list itself, so getItemCount and onBindViewHolder see later changes made
         * to it.
         */
        public SavedFilesAdapter(ArrayList<MediaItem> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The context saved here is used by onBindViewHolder for Glide and inflation, so
            // binding relies on onCreateViewHolder having run first.
            context = parent.getContext();
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_saved_files, parent, false);
            return new ThumbnailViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            ThumbnailViewHolder holder = (ThumbnailViewHolder) viewHolder;
            MediaItem item = items.get(position);

            // Use Glide to load the image
            if (item.hasUri) {
                // Items flagged hasUri load through their document URI, and the cast assumes
                // uriSource is a DocumentUri then; the others load from their File.
                Glide.with(context)
                        .load(((DocumentUri) item.uriSource).uri)
                        .into(holder.imageView);
            } else {
                Glide.with(context)
                        .load(item.file)
                        .into(holder.imageView);
            }

            // Inflate the full-screen video layout; the result is not used
            LayoutInflater.from(context)
                    .inflate(R.layout.view_video_full_screen, null);

            // Set click listener for the current item
            holder.imageView.setOnClickListener(new SavedFileClickListener( this, item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
