/*
 * Shows a two-column grid of 32 portrait frame thumbnails with a banner ad sized to the screen
 * width, and opens Photo_Edit_Por_Activity for the tapped frame. onCreate builds the fixed
 * FrameItem list and gives it to PorImageAdapter. Each PorViewHolder stores its tapped position in
 * the static StoragePaths.frameIndex before starting the editor. Share and rate in the options
 * menu clear the shared AppOpenManager ad state before leaving the app, and back finishes this
 * screen and starts Main_Activity.
 */
package com.evtavia.marriagephotoframe;

import android.content.ActivityNotFoundException;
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
import android.widget.Toast;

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
 * Grid of portrait frames; picking one opens the portrait photo editor.
 */
public class GridView_Por_Activity extends AppCompatActivity {

    public FrameLayout adContainer;

    public AdView adView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the frame_horizontal_activity layout, so the toolbar, recycler_view and
        // ad_view_container ids are looked up just as in the landscape grid.
        setContentView(R.layout.frame_horizontal_activity);
        Toolbar macheronas = (Toolbar) findViewById(R.id.toolbar);
        macheronas.setTitle(R.string.app_name);
        TextView toolbarTitle = (TextView) macheronas.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Photo Cut Background");
        setSupportActionBar(macheronas);

        // The built-in title is hidden so that only the toolbar_title TextView shows text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setElevation(25f);
        // Positions follow list order: 0 is frame1 and 31 is frame32, and a tap on the fifth cell
        // stores 4, which is frame5.
        ArrayList<FrameItem> items =
                new ArrayList<>();
        items.add(new FrameItem(R.drawable.frame1));
        items.add(new FrameItem(R.drawable.frame2));
        items.add(new FrameItem(R.drawable.frame3));
        items.add(new FrameItem(R.drawable.frame4));

        items.add(new FrameItem(R.drawable.frame5));
        items.add(new FrameItem(R.drawable.frame6));
        items.add(new FrameItem(R.drawable.frame7));
        items.add(new FrameItem(R.drawable.frame8));

        items.add(new FrameItem(R.drawable.frame9));
        items.add(new FrameItem(R.drawable.frame10));
        items.add(new FrameItem(R.drawable.frame11));
        items.add(new FrameItem(R.drawable.frame12));

        items.add(new FrameItem(R.drawable.frame13));
        items.add(new FrameItem(R.drawable.frame14));
        items.add(new FrameItem(R.drawable.frame15));
        items.add(new FrameItem(R.drawable.frame16));

        items.add(new FrameItem(R.drawable.frame17));
        items.add(new FrameItem(R.drawable.frame18));
        items.add(new FrameItem(R.drawable.frame19));
        items.add(new FrameItem(R.drawable.frame20));

        items.add(new FrameItem(R.drawable.frame21));
        items.add(new FrameItem(R.drawable.frame22));
        items.add(new FrameItem(R.drawable.frame23));
        items.add(new FrameItem(R.drawable.frame24));

        items.add(new FrameItem(R.drawable.frame25));
        items.add(new FrameItem(R.drawable.frame26));
        items.add(new FrameItem(R.drawable.frame27));
        items.add(new FrameItem(R.drawable.frame28));

        items.add(new FrameItem(R.drawable.frame29));
        items.add(new FrameItem(R.drawable.frame30));
        items.add(new FrameItem(R.drawable.frame31));
        items.add(new FrameItem(R.drawable.frame32));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The list is fixed once built, so the RecyclerView's size never depends on item changes.
        recyclerView.setHasFixedSize(true);

        // Two vertical columns in which each cell keeps its own measured height.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        PorImageAdapter adapterr =
                new PorImageAdapter(items);
        recyclerView.setAdapter(adapterr);

        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Attached to the container before its size is set; loadAd is only called after setAdSize.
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

        // Worked example: 720 pixels at density 2.0 gives 360 dp; a fractional result is cut down
        // by the cast.
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.forWidth(this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // The superclass finishes this screen, then Main_Activity is started without a transition;
        // errors are printed rather than thrown.
        super.onBackPressed();
        try {
            startActivity(new Intent(getApplicationContext(), Main_Activity.class));
        } catch (OutOfMemoryError | RuntimeException oom) {
            oom.printStackTrace();
        } catch (Exception fuProtection) {
            fuProtection.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up calls onBackPressed but does not return here, so the id is still checked against
        // share and rate below, matches neither, and ends at the superclass call.
        if (item.getItemId() == android.R.id.home) {

            onBackPressed();
        }

        if (id == R.id.share_app) {
            // A null appOpenAd makes isAdAvailable false, so on return to the foreground
            // showAdIfAvailable loads a fresh ad rather than showing one.
            AppOpenManager.isShowingAd = false;
            AppOpenManager.appOpenAd = null;
            // Any integer modulo 1 is 0, so this branch runs on every tap, as does the same test
            // under rate.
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
            if (StoragePaths.clickCounter % 1 == 0) {

                // This store link uses a fixed package id, not the one read at run time.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.evtavia.marriagephotoframe");
                Intent gotomarket = new Intent(Intent.ACTION_VIEW, uri);
                // With no app able to open the link, a toast is shown instead of letting the
                // exception escape.
                try {
                    startActivity(gotomarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Adapter to display recycler view items
     */
    public final class PorImageAdapter
            extends RecyclerView.Adapter {

        public final List<FrameItem> items;

        /**
         * A raw ArrayList is accepted, so only the read in onBindViewHolder depends on each
         * element being a FrameItem.
         */
        public PorImageAdapter(ArrayList items) {
            this.items = items;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
            LayoutInflater createLayoutInflator = LayoutInflater.from(recyclerView.getContext());
            // The null root means the card's layout_ attributes are not applied, and the
            // RecyclerView supplies default LayoutParams.
            View view = createLayoutInflator.inflate(R.layout.card_view_list_por, null);
            return new PorViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder productViewHolder, int position) {
            // Safe to cast because onCreateViewHolder only makes PorViewHolder; the drawable is
            // set with no catch, so a decode error propagates.
            PorViewHolder holder = (PorViewHolder) productViewHolder;
            int picture = items.get(position).imageResId;
            holder.photoView.setImageResource(picture);
        }

        @Override
        public
        int getItemCount() {
            return items.size();
        }
    }

    /**
     * View holder for one frame; a click opens the portrait editor with that frame.
     */
    public final class PorViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener

    {

        public final ImageView photoView;

        /**
         * The whole card takes clicks, and its context is kept for starting the editor.
         */
        public PorViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            context = view.getContext();
            photoView = (ImageView) view.findViewById(R.id.country_photo);
        }

        public final Context context;

        @Override
        public void onClick(View v) {
            // The editor starts from the card's context with no options bundle, so there is no
            // scene transition.
            Context context = this.context;

            try {
                // Layout position of this holder.
                int position = getLayoutPosition();
                // The editor is given the frame through this shared static field, not the intent,
                // so it must be set before startActivity.
                StoragePaths.frameIndex = position;

                context.startActivity(new Intent(context, Photo_Edit_Por_Activity.class));
            } catch (OutOfMemoryError | RuntimeException oom) {
                oom.printStackTrace();
            } catch (Exception x) {
                x.printStackTrace();
            }
        }
    }


}
