/*
 * Binds a list of news entries to RecyclerView rows built from the cell_news layout, filling logo,
 * title, text, date and an image loaded with Glide. The adapter keeps the list it was given and
 * reads it on every count and bind call, so changes to that list appear only after the owner
 * notifies the adapter. A click listener set before a row is bound receives that row's entry
 * through notifyEntryClicked.
 */
package news;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import ch.stv.turnfest.data.model.NewsEntry;
import ch.stv.wyland23.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.base.AbstractDateTime;

public final class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

    private final List<NewsEntry> newsEntries;
    /**
     * Optional; rows bound while it is null get no click handler.
     */
    private OnNewsClickListener clickListener;

    public NewsAdapter(List<? extends NewsEntry> newsEntries) {
        Intrinsics.checkNotNullParameter(newsEntries, "newsEntries");
        // Unchecked cast of the caller's list; the reference is kept, not copied.
        this.newsEntries = (List<NewsEntry>)newsEntries;
    }

    public final class NewsViewHolder extends RecyclerView.ViewHolder {

        public NewsViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(NewsAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }

    /**
     * Reads the listener at click time, so a listener replaced after binding is the one called.
     */
    private static final void notifyEntryClicked(NewsAdapter adapter, NewsEntry newsEntry, View it) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(newsEntry, "$newsEntry");
        OnNewsClickListener listener = adapter.clickListener;
        Intrinsics.checkNotNull(listener);
        listener.onNewsClick(newsEntry);
    }

    public interface OnNewsClickListener {
        void onNewsClick(NewsEntry newsEntry);
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Every view type inflates this same layout; attachToRoot is false because RecyclerView
        // adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_news, parent, false);
        Intrinsics.checkNotNullExpressionValue(v, "view");
        return new NewsViewHolder(v);
    }

    public final void setClickListener(OnNewsClickListener listener) {
        Intrinsics.checkNotNullParameter(listener, "clickListener");
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return this.newsEntries.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's feed type becomes the view type, so RecyclerView reuses holders only between
        // rows with equal feed types.
        return this.newsEntries.get(position).getFeedtype();
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

// entry laden
        NewsEntry newsEntry = this.newsEntries.get(position);

// logo einstellen
        int logoResId = newsEntry.getLogoResId();
        // A resource id of 0 means no logo, so the view is hidden.
        if (logoResId != 0) {
            ((ImageView) holder .itemView.findViewById(R.id.logoImage)).setImageResource(logoResId);
            // Visibility is set in both branches because a recycled holder may still be hidden
            // from an earlier entry.
            holder.itemView.findViewById(R.id.logoImage).setVisibility(View.VISIBLE);
        } else {
            holder.itemView.findViewById(R.id.logoImage).setVisibility(View.GONE);
        }

// texte ausfuellen
        ((TextView) holder .itemView.findViewById(R.id.title)).setText(newsEntry.getTitle());
        ((TextView) holder .itemView.findViewById(R.id.text)).setText(newsEntry.getText());

// datum einstellen
        TextView dateView = (TextView) holder .itemView.findViewById(R.id.date);
        AbstractDateTime date = newsEntry.getDate();
        // Every entry must have a date; a null date fails here before any date text is set.
        Intrinsics.checkNotNull(date);
        // Two-digit day, month and year, then 24-hour hours and minutes.
        dateView.setText(date.toString("dd.MM.yy, HH:mm"));

// bild laden
        if (newsEntry.getImgUrl() != null) {
            // Glide ties the request to this image view, so a later load or clear on the same view
            // replaces it.
            Glide.with((ImageView) holder.itemView.findViewById(R.id.image)).load(newsEntry.getImgUrl()).apply(
                    new RequestOptions()).into((ImageView) holder.itemView.findViewById(R.id.image));
        } else {
            // Without an image URL a recycled holder drops the image it loaded before.
            Glide.with((ImageView) holder.itemView.findViewById(R.id.image)).clear((ImageView) holder.itemView.findViewById(R.id.image));
        }
        // The lambda captures this position's entry, so a click reports the entry shown at bind
        // time.
        if (this.clickListener != null) {
            holder.itemView.setOnClickListener((v) -> {
                notifyEntryClicked(this, newsEntry, v);
            });
        }
    }
}
