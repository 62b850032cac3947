package com.evtavia.marriagephotoframe.storymaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.evtavia.marriagephotoframe.R;
import com.evtavia.marriagephotoframe.storymaker.autocut.Activity_Marriage_Story_Maker;
import com.evtavia.marriagephotoframe.storymaker.StoryBitmaps;

import java.util.HashMap;

/**
 * The erase screen between the cropped photo and the story maker: it cuts the photo out of its
 * background (StoryBitmaps.picture in), shows the cut-out, and Next hands it on in StoryBitmaps.cutOut.
 */
public class Activity_Auto_Erase_Selection extends AppCompatActivity {
    // How far each ARGB channel of a pixel may be from the edge's colour for the pixel to count
    // as background.
    public static final int TOLERANCE = 40;

    public Bitmap cutOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_erase_selection);
        if (StoryBitmaps.picture != null) {
            cutOut = removeBackground(StoryBitmaps.picture);
        }
        ((ImageView) findViewById(R.id.erase_preview)).setImageBitmap(cutOut);
        findViewById(R.id.erase_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StoryBitmaps.cutOut = cutOut;
                startActivity(new Intent(Activity_Auto_Erase_Selection.this, Activity_Marriage_Story_Maker.class));
                // The story maker's Back opens this screen again, so this one leaves the stack.
                finish();
            }
        });
    }

    /**
     * Returns a copy of the picture whose background is transparent: the edge's colour is the
     * most common colour of the border pixels (in steps of 16 per channel), and every pixel near
     * that colour that is joined to the border through such pixels becomes 0.
     */
    public static Bitmap removeBackground(Bitmap picture) {
        int w = picture.getWidth();
        int h = picture.getHeight();
        int[] px = new int[w * h];
        picture.getPixels(px, 0, w, 0, 0, w, h);
        int[] queue = new int[w * h + 2 * (w + h)];
        int tail = 0;
        for (int x = 0; x < w; x++) {
            queue[tail++] = x;
            queue[tail++] = (h - 1) * w + x;
        }
        for (int y = 1; y < h - 1; y++) {
            queue[tail++] = y * w;
            queue[tail++] = y * w + w - 1;
        }

        HashMap<Integer, Integer> counts = new HashMap<>();
        int edge = 0;
        int best = 0;
        for (int i = 0; i < tail; i++) {
            int key = (px[queue[i]] >>> 4) & 0x0f0f0f0f;
            Integer seen = counts.get(key);
            int n = seen == null ? 1 : seen + 1;
            counts.put(key, n);
            if (n > best) {
                best = n;
                edge = px[queue[i]];
            }
        }

        // Only border pixels near the edge's colour start the fill.
        boolean[] queued = new boolean[w * h];
        int seeds = tail;
        tail = 0;
        for (int i = 0; i < seeds; i++) {
            int p = queue[i];
            if (!queued[p] && near(px[p], edge)) {
                queued[p] = true;
                queue[tail++] = p;
            }
        }
        for (int head = 0; head < tail; head++) {
            int p = queue[head];
            px[p] = 0;
            int x = p % w;
            for (int d = 0; d < 4; d++) {
                int q = d == 0 ? (x > 0 ? p - 1 : -1) : d == 1 ? (x < w - 1 ? p + 1 : -1) : d == 2 ? p - w : p + w;
                if (q >= 0 && q < w * h && !queued[q] && near(px[q], edge)) {
                    queued[q] = true;
                    queue[tail++] = q;
                }
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(px, 0, w, 0, 0, w, h);
        return result;
    }

    private static boolean near(int a, int b) {
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs(((a >>> shift) & 0xff) - ((b >>> shift) & 0xff)) > TOLERANCE) {
                return false;
            }
        }
        return true;
    }
}
