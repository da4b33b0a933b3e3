/*
 * Binds media entries to cells showing a title, a description and an image loaded with Glide, and
 * hands the tapped entry to an optional listener. The listener can be set after construction,
 * because it is read at tap time.
 */
package impressions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ch.stv.turnfest.data.model.MediaEntry;
import ch.stv.wyland23.R;

import java.util.List;

/**
 * Shows the entries of one media feed: image, title and description. A tapped entry goes to the
 * listener, which decides what it opens.
 */
public final class ImpressionsAdapter extends RecyclerView.Adapter<ImpressionsAdapter.ImpressionViewHolder> {

    private final List<MediaEntry> impressions;
    private OnImpressionClickListener listener;

    public ImpressionsAdapter(List<MediaEntry> impressions) {
        this.impressions = impressions;
    }

    public final void setListener(OnImpressionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return impressions.size();
    }

    @Override
    public ImpressionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_impression, parent, false);
        return new ImpressionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImpressionViewHolder holder, int position) {
        MediaEntry entry = impressions.get(position);
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(entry.getTitle());
        TextView description = holder.itemView.findViewById(R.id.description);
        description.setText(entry.getDescription());
        // A null or empty description takes no space in the cell. Both the hidden and the shown
        // state are set, since a recycled cell may come from the other case.
        description.setVisibility(entry.getDescription() == null || entry.getDescription().isEmpty() ? View.GONE : View.VISIBLE);
        ImageView image = holder.itemView.findViewById(R.id.image);
        // Glide.with(image) binds the load to the view, so a recycled cell drops its earlier
        // request.
        Glide.with(image).load(entry.getImageUrl()).into(image);
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                // The click reports the entry bound to this cell, captured at bind time, not its
                // position.
                listener.onImpressionClicked(entry);
            }
        });
    }

    public static final class ImpressionViewHolder extends RecyclerView.ViewHolder {
        public ImpressionViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnImpressionClickListener {
        void onImpressionClicked(MediaEntry mediaEntry);
    }
}
