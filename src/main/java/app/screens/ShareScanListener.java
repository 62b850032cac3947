/*
 * Finishes a share started from CreationsAdapter: once the media scanner reports the file's URI,
 * it builds an image SEND intent with the share text and opens a chooser.
 */
package app.screens;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.evtavia.marriagephotoframe.AppOpenManager;

public final class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final CreationsAdapter adapter;
    public final String text;

    public ShareScanListener(String str, CreationsAdapter creationsAdapter) {
        this.text = str;
        this.adapter = creationsAdapter;
    }

    public final void onScanCompleted(String str, Uri uri) {
        // Clears the static app-open ad fields before the chooser takes the user out of the app,
        // as ActivityResultHandler also does on a successful result.
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.TEXT", this.text);
        // The scanner passes a null URI when a scan fails; the intent is still sent, but then
        // without a stream.
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        this.adapter.activity.startActivity(Intent.createChooser(intent, "Share Image"));
    }
}
