package storage;

import android.content.Context;
import android.os.Environment;
import android.widget.RelativeLayout;

import com.evtavia.marriagephotoframe.R;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.screens.StoragePaths;
import document.DocumentUri;
import media.MediaItem;

/**
 * Where the status saver reads and saves statuses, and the save itself.
 */
public class FileSaver {
    /**
     * The app's own external "StatusDownloader" folder, set by Activity_Status.
     */
    public static String downloadPath;
    /**
     * The saved statuses, listed by the Saved Files tab and by My Creations' Status Saver tab.
     */
    public static String savedPath = StoragePaths.statusSaverFolder;
    /**
     * WhatsApp's statuses folder, read directly before Android 10.
     */
    public static File whatsappDir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");

    /**
     * Copies the status into savedPath under its own name (saving it again overwrites the copy)
     * and tells the user on the given layout.
     */
    public static void saveFile(MediaItem item, Context context, RelativeLayout layout) {
        File folder = new File(savedPath);
        folder.mkdirs();
        try (InputStream in = item.hasUri
                ? context.getContentResolver().openInputStream(((DocumentUri) item.uriSource).uri)
                : new FileInputStream(item.file);
             OutputStream out = new FileOutputStream(new File(folder, item.name))) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            Snackbar.make(layout, R.string.status_saved, Snackbar.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Snackbar.make(layout, R.string.status_not_saved, Snackbar.LENGTH_SHORT).show();
        }
    }
}
