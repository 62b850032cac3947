package viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtavia.marriagephotoframe.R;

/**
 * A grid cell of the status saver (item_status, item_saved_files): one thumbnail.
 */
public class ThumbnailViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;

    public ThumbnailViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.thumbnail);
    }
}
