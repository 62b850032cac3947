/*
 * Shows a two-column grid of 46 frame thumbnails with a banner ad sized to the screen width, and
 * opens Photo_Edit_Activity for the tapped frame. onCreate builds a fixed list of FrameItem
 * drawables and hands it to FrameImageAdapter. Each FrameViewHolder writes its tapped position
 * into the static StoragePaths.frameIndex before starting the editor. The options menu handles up,
 * share and rate; share and rate first clear the shared AppOpenManager ad state. Back finishes
 * this screen and then starts Main_Activity.
 */
package com.evtavia.marriagephotoframe;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.screens.FrameItem;
import app.screens.StoragePaths;

import ads.AdRequest;
import ads.AdSize;
import ads.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of frames; picking one opens the photo editor.
 */
public class GridView_Frame_Activity extends AppCompatActivity {

    /**
     * The AdView is built in code in onCreate and placed inside this container from the layout, so
     * the banner's size and request are set only after it is attached.
     */
    public FrameLayout adContainer;
    public AdView adView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_horizontal_activity);
        Toolbar macheronas = (Toolbar) findViewById(R.id.toolbar);

        macheronas.setTitle(R.string.app_name);

        TextView toolbarTitle = (TextView) macheronas.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Photo Cut Background");
        setSupportActionBar(macheronas);

        // The action bar's own title is hidden, so only the toolbar_title TextView set above shows
        // any text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setElevation(25f);
        // List order fixes the positions a tap reports: 0 to 25 are small_frame13 to
        // small_frame38, and 26 to 45 are small_fra1 to small_fra20, so tapping the third cell
        // gives 2, which is small_frame15.
        ArrayList<FrameItem> items =
                new ArrayList<>();
        items.add(new FrameItem(R.drawable.small_frame13));
        items.add(new FrameItem(R.drawable.small_frame14));
        items.add(new FrameItem(R.drawable.small_frame15));
        items.add(new FrameItem(R.drawable.small_frame16));

        items.add(new FrameItem(R.drawable.small_frame17));
        items.add(new FrameItem(R.drawable.small_frame18));
        items.add(new FrameItem(R.drawable.small_frame19));
        items.add(new FrameItem(R.drawable.small_frame20));

        items.add(new FrameItem(R.drawable.small_frame21));
        items.add(new FrameItem(R.drawable.small_frame22));
        items.add(new FrameItem(R.drawable.small_frame23));
        items.add(new FrameItem(R.drawable.small_frame24));

        items.add(new FrameItem(R.drawable.small_frame25));
        items.add(new FrameItem(R.drawable.small_frame26));
        items.add(new FrameItem(R.drawable.small_frame27));
        items.add(new FrameItem(R.drawable.small_frame28));

        items.add(new FrameItem(R.drawable.small_frame29));
        items.add(new FrameItem(R.drawable.small_frame30));
        items.add(new FrameItem(R.drawable.small_frame31));
        items.add(new FrameItem(R.drawable.small_frame32));

        items.add(new FrameItem(R.drawable.small_frame33));
        items.add(new FrameItem(R.drawable.small_frame34));
        items.add(new FrameItem(R.drawable.small_frame35));
        items.add(new FrameItem(R.drawable.small_frame36));

        items.add(new FrameItem(R.drawable.small_frame37));
        items.add(new FrameItem(R.drawable.small_frame38));

        items.add(new FrameItem(R.drawable.small_fra1));
        items.add(new FrameItem(R.drawable.small_fra2));
        items.add(new FrameItem(R.drawable.small_fra3));
        items.add(new FrameItem(R.drawable.small_fra4));
        items.add(new FrameItem(R.drawable.small_fra5));
        items.add(new FrameItem(R.drawable.small_fra6));
        items.add(new FrameItem(R.drawable.small_fra7));
        items.add(new FrameItem(R.drawable.small_fra8));
        items.add(new FrameItem(R.drawable.small_fra9));
        items.add(new FrameItem(R.drawable.small_fra10));

        items.add(new FrameItem(R.drawable.small_fra11));
        items.add(new FrameItem(R.drawable.small_fra12));
        items.add(new FrameItem(R.drawable.small_fra13));
        items.add(new FrameItem(R.drawable.small_fra14));
        items.add(new FrameItem(R.drawable.small_fra15));
        items.add(new FrameItem(R.drawable.small_fra16));
        items.add(new FrameItem(R.drawable.small_fra17));
        items.add(new FrameItem(R.drawable.small_fra18));
        items.add(new FrameItem(R.drawable.small_fra19));
        items.add(new FrameItem(R.drawable.small_fra20));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // The list never changes after this point, so item changes never need to resize the
        // RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        // Two vertical columns; a staggered grid lets each cell keep the height its card measures
        // rather than forcing equal rows.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        // The adapter keeps this same list object, not a copy.
        FrameImageAdapter adapterr =
                new FrameImageAdapter(items);
        recyclerView.setAdapter(adapterr);

        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // The ad unit id comes from a string resource, and the view is attached before its size is
        // known.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ad_id_banner));
        adContainer.addView(adView);

        AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();
        AdRequest adRequest = new AdRequest(builder);

        // Banner width in dp is the screen width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Worked example: a screen 1080 pixels wide at density 2.75 gives 1080 / 2.75 = 392.7,
        // which the cast cuts down to 392 dp.
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.forWidth(this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Adapter to display recycler view items
     */
    public final class FrameImageAdapter
            extends RecyclerView.Adapter {

        public final List<FrameItem> items;

        /**
         * Takes a raw ArrayList, so element types are not checked here; each element must be a
         * FrameItem for the read of imageResId in onBindViewHolder to work.
         */
        public FrameImageAdapter(ArrayList items) {
            this.items = items;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
            LayoutInflater createLayoutInflator = LayoutInflater.from(recyclerView.getContext());
            // With a null root, the card's own layout_ attributes have no parent to build
            // LayoutParams from, so the RecyclerView gives the view default ones.
            View view = createLayoutInflator.inflate(R.layout.card_view_list, null);
            return new FrameViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder productViewHolder, int position) {
            // This cast holds because onCreateViewHolder only ever creates FrameViewHolder.
            FrameViewHolder holder = (FrameViewHolder) productViewHolder;
            // Decoding a drawable can throw OutOfMemoryError; it and any runtime error are printed
            // and swallowed, so the cell keeps whatever image the recycled holder showed before.
            try {
                holder.photoView.setImageResource(items.get(position).imageResId);
            } catch (OutOfMemoryError | RuntimeException oom) {
                oom.printStackTrace();
            } catch (Exception fuProtection) {
                fuProtection.printStackTrace();
            }
        }

        @Override
        public
        int getItemCount() {
            // Always 46, the count of frames added in onCreate.
            return items.size();
        }
    }

    /**
     * View holder for one frame; a click opens the editor with that frame.
     */
    public final class FrameViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public final ImageView photoView;
        public final Context context;

        @Override
        public
        void onClick(View view) {
            try {
                // Layout position of this holder.
                int position = getLayoutPosition();

                // The chosen position travels through the shared static StoragePaths.frameIndex,
                // not through the intent, so it has to be written before the editor starts.
                StoragePaths.frameIndex = position;
                Intent intent =
                        new Intent(context, Photo_Edit_Activity.class);
                startActivity
                        (intent, ActivityOptions.makeSceneTransitionAnimation(GridView_Frame_Activity.
                                                                                      this).toBundle());
            } catch (OutOfMemoryError | RuntimeException oom) {
                oom.printStackTrace();
            } catch (Exception x) {
                x.printStackTrace();
            }
        }

        /**
         * The whole card is the click target, and its context is kept for building the editor
         * intent.
         */
        public FrameViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            context = view.getContext();
            photoView = (ImageView) view.findViewById(R.id.country_photo);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up goes through onBackPressed, so it also starts Main_Activity; returning true marks the
        // item handled and skips the share and rate checks.
        if (item.getItemId() == android.R.id.home) {

            try {
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        if (id == R.id.share_app) {
            // With appOpenAd null, isAdAvailable is false, so when the app comes back to the
            // foreground after the share sheet, showAdIfAvailable loads a new ad instead of
            // showing one.
            AppOpenManager.isShowingAd = false;
            AppOpenManager.appOpenAd = null;
            // Any integer modulo 1 is 0, so the share intent is started on every tap.
            if (StoragePaths.clickCounter % 1 == 0) {
                String shareAppText = "Hey! Check Out Marriage Photo Frame,Make your" +
                        " memories last forever with Wedding Photo Frames.." +
                        "https://play.google.com/store/apps/details?id=com.evtavia.marriagephotoframe";
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareAppText);
                startActivity(sendIntent);
            }
        } else if (id == R.id.rate_us) {
            AppOpenManager.isShowingAd = false;
            AppOpenManager.appOpenAd = null;
            // The store link is built from this app's own package name at run time.
            Intent url = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.

                            parse("https://play.google.com/store/apps/details?id=" + (getApplicationContext().getPackageName())));
            startActivity(url, ActivityOptions.makeSceneTransitionAnimation(GridView_Frame_Activity.
                                                                                    this).toBundle());
        }


        // Share and rate reach this line after starting their intent, and any other item is left
        // to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The superclass finishes this screen first; Main_Activity is then started with a scene
        // transition, and any failure is printed rather than thrown.
        super.onBackPressed();
        try {
            Intent intent = new Intent(getApplicationContext(), Main_Activity.class);
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation
                    (this).toBundle());
        } catch (OutOfMemoryError | RuntimeException oom) {
            oom.printStackTrace();
        } catch (Exception fuProtection) {
            fuProtection.printStackTrace();
        }
    }


}
