/*
 * Binds a list of FilterItem to rows of the filter_row layout, setting each row's thumbnail
 * resource and name. A tap is forwarded as the row's adapter position to the EditorListener's
 * applyPreset. The listener also declares open and close callbacks, which this adapter does not
 * call. The list is kept as passed, so getItemCount reads its current size each time.
 */
package filters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtavia.marriagephotoframe.R;

import java.util.List;

/**
 * The effect strip: one thumbnail and name per preset. A tap asks the editor to apply the preset
 * at that position.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {
    public interface EditorListener {
        void onEditorOpened();

        void onEditorClosed();

        void applyPreset(int position);
    }

    public final EditorListener listener;
    public final List<FilterItem> items;

    public FilterAdapter(EditorListener listener, List<FilterItem> items) {
        this.listener = listener;
        this.items = items;
    }

    public final class FilterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView thumb;
        public final TextView name;

        public FilterHolder(View view) {
            super(view);
            thumb = view.findViewById(R.id.filter_thumb);
            name = view.findViewById(R.id.filter_name);
            // The whole row takes the tap, with the holder as its own listener, set once when the
            // holder is created.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time rather than bind time, so a recycled row reports
            // the item it now shows.
            listener.applyPreset(getAdapterPosition());
        }
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_row, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, int position) {
        FilterItem item = items.get(position);
        holder.thumb.setImageResource(item.thumb);
        holder.name.setText(item.name);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
