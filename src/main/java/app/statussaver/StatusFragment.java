/*
 * Shows status media in a three-column grid with swipe-to-refresh, and shows an interstitial ad
 * before the share screen. onViewCreated binds the views and calls loadFiles. From Android Q on
 * that starts StatusScan on a new thread; below Q it starts LegacyStatusScan, or shows an error
 * when the directory is missing. StatusImageClickListener sets shareIntent, then either shows the
 * ad loaded through StatusAdLoadCallback, whose dismissal calls launchShareIntent, or launches
 * directly.
 */
package app.statussaver;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.screens.StoragePaths;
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

public class StatusFragment extends Fragment {

    public static final int REQUEST_SHARE = 0;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public SwipeRefreshLayout refreshLayout;
    public TextView emptyMessage;
    /**
     * Final, so anything holding this list keeps seeing the same instance across reloads.
     */
    public final ArrayList<MediaItem> files = new ArrayList<>();
    public StatusAdapter adapter;
    public InterstitialAd interstitialAd; // Loaded interstitial ad, if any
    /**
     * Set by StatusImageClickListener before launchShareIntent reads it, either directly or after
     * the ad is dismissed.
     */
    public Intent shareIntent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_images, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        recyclerView = view.findViewById(R.id.recyclerViewImage);
        progressBar = view.findViewById(R.id.prgressBarImage);
        RelativeLayout frameLayout = view.findViewById(R.id.image_container);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        emptyMessage = view.findViewById(R.id.messageTextImage);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // An empty VM policy enables no checks and replaces any earlier policy for the whole
        // process.
        StrictMode.setVmPolicy(builder.build());

        refreshLayout.setColorSchemeColors(
                ContextCompat.getColor(requireActivity(), android.R.color.holo_orange_dark),
                ContextCompat.getColor(requireActivity(), android.R.color.holo_green_dark),
                ContextCompat.getColor(requireActivity(), R.color.colorPrimary),
                ContextCompat.getColor(requireActivity(), android.R.color.holo_blue_dark)
        );

        // Every swipe calls loadFiles again through FilesRefreshListener.
        refreshLayout.setOnRefreshListener(new FilesRefreshListener(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        loadFiles();

        AdRequest adRequest = new AdRequest(new AdRequest.AdRequestBuilder());
        // Asynchronous; interstitialAd stays null until StatusAdLoadCallback runs, so early clicks
        // launch directly.
        InterstitialAd.load(
                getContext(),
                getString(R.string.ad_id_interstitial),
                adRequest,
                new StatusAdLoadCallback(this) // Pass this fragment to the callback
        );
    }

    public void loadFiles() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            new Thread(new StatusScan(this)).start();
            // On this path the spinner stops as soon as the thread starts, not when the scan
            // finishes.
            refreshLayout.setRefreshing(false);

        } else {
            // Below Q the scan needs FileSaver.whatsappDir to exist. Otherwise a message, a toast
            // and a stopped spinner take its place.
            if (FileSaver.whatsappDir.exists()) {
                // Each call starts a new thread for its scan.
                new Thread(new LegacyStatusScan(this)).start();
            } else {
                emptyMessage.setVisibility(View.VISIBLE);
                emptyMessage.setText(R.string.cant_find_whatsapp_dir);
                Toast.makeText(getActivity(), getString(R.string.cant_find_whatsapp_dir), Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Binds MediaItem entries to thumbnail cells; owner gives StatusImageClickListener the
     * fragment's ad and share intent.
     */
    public class StatusAdapter extends RecyclerView.Adapter {
        // Enclosing fragment, used by the click listener
        public final StatusFragment owner = StatusFragment.this;
        public final List<MediaItem> items;
        public Context context;

        /**
         * Keeps the given list itself, so later changes to it are what getItemCount and
         * onBindViewHolder see.
         */
        public StatusAdapter(ArrayList<MediaItem> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The context saved here is used by onBindViewHolder for Glide, so binding relies on
            // onCreateViewHolder having run first.
            context = parent.getContext();
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_status, parent, false);
            return new ThumbnailViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder,
                                     @SuppressLint("RecyclerView") int position) {

            ThumbnailViewHolder holder = (ThumbnailViewHolder) viewHolder;
            MediaItem item = items.get(position);
            // Every bind overwrites the shared StoragePaths.adConfig, so it holds whichever item
            // was bound last until a click sets it again.
            StoragePaths.adConfig=item;
            // Use Glide to load the image
            if (item.hasUri) {
                // The cast assumes uriSource is a DocumentUri whenever hasUri is set; other items
                // load from their File.
                Glide.with(context)
                        .load(((DocumentUri) item.uriSource).uri)
                        .into(holder.imageView);
            } else {
                Glide.with(context)
                        .load(item.file)
                        .into(holder.imageView);
            }

            // Set click listener for the current item
            holder.imageView.setOnClickListener(new StatusImageClickListener(this, item, position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Starts shareIntent with a scene transition from the host activity; shareIntent must be set
     * first. Any Exception or OutOfMemoryError is printed and swallowed.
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
