/*
 * Grid adapter over a list of image file paths: each cell shows its image through Glide and has
 * wallpaper, share and delete buttons. Each button opens a dialog whose OK listener does the work
 * and whose cancel listener only dismisses it. The path list is the caller's own object, and
 * delete changes it in place, so the adapter and its owner always see the same contents. Listeners
 * capture the cell position when getView runs, not the path, and look the path up again at click
 * time.
 */
package app.screens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.evtavia.marriagephotoframe.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak", "ClickableViewAccessibility"})
public final class CreationsAdapter extends BaseAdapter {
    public final Activity activity;
    // Same list object that was passed to the constructor, not a copy; removals made here are
    // visible to whoever owns it.
    public final ArrayList<String> imagePaths;

    // Holds the four views of one cell and is stored as the row view's tag, so recycled rows skip
    // findViewById.
    public static final class ViewHolder {
        public ImageView detailsImage;
        public ImageView deleteImage;
        public ImageView shareImage;
        public ImageView wallpaperImage;

        public ViewHolder() {
        }
    }

    // The position doubles as the id, so ids shift when an earlier path is deleted.
    public final long getItemId(int i) {
        return (long) i;
    }

    public final int getCount() {
        return this.imagePaths.size();
    }

    // Returns the boxed position, not the path; read imagePaths to get the file.
    public final Object getItem(int i) {
        return Integer.valueOf(i);
    }

    // Reuses a recycled row when one is given, otherwise inflates creation_item_list and builds a
    // new holder for it.
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        Activity host = this.activity;
        int widthPixels = host.getResources().getDisplayMetrics().widthPixels;
        if (view == null) {
            view = LayoutInflater.from(host).inflate(R.layout.creation_item_list, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.detailsImage = (ImageView) view.findViewById(R.id.Iv_details_img);
            viewHolder.deleteImage = (ImageView) view.findViewById(R.id.Iv_deledt_img_list);
            viewHolder.shareImage = (ImageView) view.findViewById(R.id.Iv_share_img_list);
            viewHolder.wallpaperImage = (ImageView) view.findViewById(R.id.set_wallpaper);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Listeners are replaced on every bind, because a recycled row may now stand for a
        // different position.
        viewHolder.wallpaperImage.setOnClickListener(new WallpaperClickListener(i));
        viewHolder.shareImage.setOnClickListener(new ShareClickListener(i));
        viewHolder.deleteImage.setOnClickListener(new DeleteClickListener(i));
        com.bumptech.glide.RequestManager loader = com.bumptech.glide.Glide.with(host);
        String str = (String) this.imagePaths.get(i);
        // The path string is passed to Glide as is; for position 2 this loads imagePaths.get(2)
        // into that row's image view.
        loader.load(str).into(viewHolder.detailsImage);
        System.gc();
        return view;
    }

    // The list is a raw ArrayList; each element is cast to String on bind and on click, so any
    // other element type throws ClassCastException then.
    public CreationsAdapter(androidx.fragment.app.FragmentActivity fragmentActivity, ArrayList arrayList) {
        this.activity = fragmentActivity;
        this.imagePaths = arrayList;
    }

    // Opens the set-wallpaper confirmation dialog for one captured position.
    public final class WallpaperClickListener implements View.OnClickListener {
        public final int position;

        public WallpaperClickListener(int i) {
            this.position = i;
        }

        public void onClick(View view) {
            Dialog dialog = new Dialog(CreationsAdapter.this.activity, R.style.MaterialDialogSheet);
            dialog.setContentView(R.layout.setwallpaper_item);
            dialog.findViewById(R.id.ok).setOnClickListener(new WallpaperConfirmListener(dialog));
            ((Button) dialog.findViewById(R.id.cancle)).setOnClickListener(new WallpaperCancelListener(dialog));
            dialog.show();
        }

        /**
         * Decodes the whole file as ARGB_8888, sets it as the system wallpaper, then suggests half
         * the screen size as the desired wallpaper dimensions.
         */
        public final class WallpaperConfirmListener implements View.OnClickListener {
            public final Dialog dialog;

            public WallpaperConfirmListener(Dialog dialog) {
                this.dialog = dialog;
            }

            public void onClick(View view) {
                CreationsAdapter creationsAdapter = WallpaperClickListener.this.getAdapter();
                String str = (String) creationsAdapter.imagePaths.get(WallpaperClickListener.this.position);
                WallpaperManager instance = WallpaperManager.getInstance(creationsAdapter.activity);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                creationsAdapter.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // On a 1080x2400 display the values below suggest 540x1200.
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    instance.setBitmap(BitmapFactory.decodeFile(str, options));
                    instance.suggestDesiredDimensions(width / 2, height / 2);
                    Toast.makeText(creationsAdapter.activity, "Successfully Wallpaper Set", 1).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                this.dialog.dismiss();
            }
        }

        /**
         * Dismisses the dialog and changes nothing else.
         */
        public final class WallpaperCancelListener implements View.OnClickListener {
            public final Dialog dialog;

            public WallpaperCancelListener(Dialog dialog) {
                this.dialog = dialog;
            }

            public void onClick(View view) {
                this.dialog.dismiss();
            }
        }

        /**
         * Gives the nested listener classes a handle on the enclosing adapter.
         */
        final CreationsAdapter getAdapter() {
            return CreationsAdapter.this;
        }
    }

    // Opens the share confirmation dialog for one captured position.
    public final class ShareClickListener implements View.OnClickListener {
        public final int position;

        public ShareClickListener(int i) {
            this.position = i;
        }

        public void onClick(View view) {
            Dialog dialog = new Dialog(CreationsAdapter.this.activity, R.style.MaterialDialogSheet);
            dialog.setContentView(R.layout.share_item);
            dialog.findViewById(R.id.ok).setOnClickListener(new ShareConfirmListener(dialog));
            ((Button) dialog.findViewById(R.id.cancle)).setOnClickListener(new ShareCancelListener(dialog));
            dialog.show();
        }

        /**
         * Builds share text from the app name plus a store link, then scans the file so the media
         * store hands back a URI; ShareScanListener starts the chooser once the scan completes.
         */
        public final class ShareConfirmListener implements View.OnClickListener {
            public final Dialog dialog;

            public void onClick(View view) {
                CreationsAdapter adapter = ShareClickListener.this.getAdapter();
                String shareText = adapter.activity.getString(R.string.app_name) + " Created By : https://play.google.com/store/apps/details?id=com.evtavia.marriagephotoframe";
                MediaScannerConnection.scanFile(adapter.activity, new String[]{(String) ShareClickListener.this.getAdapter().imagePaths.get(ShareClickListener.this.position)}, null, new ShareScanListener(shareText, adapter));
                // The dialog closes at once; sharing carries on asynchronously in the scan
                // callback.
                this.dialog.dismiss();
            }

            public ShareConfirmListener(Dialog dialog) {
                this.dialog = dialog;
            }
        }

        public final class ShareCancelListener implements View.OnClickListener {
            public final Dialog dialog;

            public ShareCancelListener(Dialog dialog) {
                this.dialog = dialog;
            }

            public void onClick(View view) {
                this.dialog.dismiss();
            }
        }

        final CreationsAdapter getAdapter() {
            return CreationsAdapter.this;
        }
    }

    // Opens the delete confirmation dialog for one captured position.
    public final class DeleteClickListener implements View.OnClickListener {
        public final int position;

        public DeleteClickListener(int i) {
            this.position = i;
        }

        public void onClick(View view) {
            Dialog dialog = new Dialog(CreationsAdapter.this.activity, R.style.MaterialDialogSheet);
            dialog.setContentView(R.layout.delete_item);
            dialog.findViewById(R.id.ok).setOnClickListener(new DeleteConfirmListener(dialog));
            ((Button) dialog.findViewById(R.id.cancle)).setOnClickListener(new DeleteCancelListener(dialog));
            dialog.show();
        }

        public final class DeleteCancelListener implements View.OnClickListener {
            public final Dialog dialog;

            public DeleteCancelListener(Dialog dialog) {
                this.dialog = dialog;
            }

            public void onClick(View view) {
                this.dialog.dismiss();
            }
        }

        /**
         * Deletes the file when it exists, then always removes its path from the shared list and
         * refreshes the grid.
         */
        public final class DeleteConfirmListener implements View.OnClickListener {
            public final Dialog dialog;

            public DeleteConfirmListener(Dialog dialog) {
                this.dialog = dialog;
            }

            public void onClick(View view) {
                DeleteClickListener deleteClickListener = DeleteClickListener.this;
                File file = new File((String) deleteClickListener.getAdapter().imagePaths.get(deleteClickListener.position));
                if (file.exists()) {
                    file.delete();
                }
                // remove(int) shifts every later path down by one, so positions captured before
                // this point are stale until notifyDataSetChanged rebinds the rows.
                deleteClickListener.getAdapter().imagePaths.remove(deleteClickListener.position);
                deleteClickListener.getAdapter().notifyDataSetChanged();
                // The toast appears only when the last remaining image has just been removed.
                if (deleteClickListener.getAdapter().imagePaths.size() == 0) {
                    Toast.makeText(deleteClickListener.getAdapter().activity, "No Image Found..", 1).show();
                }
                this.dialog.dismiss();
            }
        }

        final CreationsAdapter getAdapter() {
            return CreationsAdapter.this;
        }
    }
}
