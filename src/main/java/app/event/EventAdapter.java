/*
 * RecyclerView adapter that shows title, event and sponsor cells from one list of EventViewModel
 * entries. The constructor copies the given list and inserts a randomly picked sponsor entry after
 * every tenth event entry, using a Realm instance it opens and closes itself. Each entry's type is
 * its view type, which picks the layout and holder class, and onBindViewHolder then fills that
 * holder's views. Tapping an event reports its index among non-sponsor entries, found by matching
 * time and title. Tapping a sponsor logo hands over the Sponsor.
 */
package app.event;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import ch.stv.turnfest.data.model.Sponsor;
import ch.stv.turnfest.data.model.event.EventViewModel;
import ch.stv.wyland23.R;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.ui.widget.SponsorPicker;

public final class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // a sponsor cell is inserted after this many event cells
    private static final int SPONSOR_INTERVAL = 10;

    /**
     * Gets the index among non-sponsor entries (titles included), or -1 when no entry matches.
     */
    public interface OnEventClickListener {
        void onEventClick(int position);
    }

    /**
     * Gets the sponsor whose logo was tapped.
     */
    public interface OnSponsorClickListener {
        void onSponsorClick(Sponsor sponsor);
    }

    /**
     * After the constructor this holds the merged list with sponsor entries. Every position-based
     * method indexes into it.
     */
    private List<? extends EventViewModel> events;
    private final int sponsorInterval;
    private final OnEventClickListener eventClickListener;
    private final OnSponsorClickListener sponsorClickListener;

    /**
     * The holders keep no fields. onBindViewHolder tells the cell kind from the holder's class
     * alone and looks views up by id on every bind.
     */
    public final class TitleViewHolder extends RecyclerView.ViewHolder {
        public TitleViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final class EventViewHolder extends RecyclerView.ViewHolder {
        public EventViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final class SponsorViewHolder extends RecyclerView.ViewHolder {
        public SponsorViewHolder(View itemView) {
            super(itemView);
        }
    }

    public EventAdapter(
            List<? extends EventViewModel> viewModels,
            OnEventClickListener onEventClickListener,
            OnSponsorClickListener onSponsorClickListener) {

        this.events = viewModels;
        this.eventClickListener = onEventClickListener;
        this.sponsorClickListener = onSponsorClickListener;

        sponsorInterval = SPONSOR_INTERVAL;

        // The Realm instance is used only to pick sponsors and is closed once the merged list is
        // built.
        final Realm realm = Realm.getDefaultInstance();
        final List<EventViewModel> withSponsors = new ArrayList<>();
        int eventsSinceLastSponsor = 0;

        // Example: a title followed by 25 events gives sponsors right after the 10th and 20th
        // events, and none after the last 5, since the count never reaches 10 again.
        for (final EventViewModel event : events) {
            withSponsors.add(event);

            // Only event entries advance the count. Titles stay in the list but do not count
            // toward the next sponsor.
            if (event.getType() == EventViewModel.TYPE_EVENT) {
                ++eventsSinceLastSponsor;
            }

            if (eventsSinceLastSponsor == sponsorInterval) {
                final Sponsor randomSponsor = SponsorPicker.instance.getRandomSponsor(realm);
                final EventViewModel sponsorModel = new EventViewModel.Builder(randomSponsor).build();
                withSponsors.add(sponsorModel);
                eventsSinceLastSponsor = 0;
            }
        }

        // The caller's list is only read. The adapter keeps its own merged copy.
        events = withSponsors;
        realm.close();
    }

    /**
     * The index comes from scanning the current list, not from the holder's adapter position.
     * Example: for [title, eventA, sponsor, eventB], tapping eventB reports 2, because the title
     * counts as 0 and the sponsor is skipped. With duplicate time and title, the first match wins.
     */
    private static final void handleEventClick(EventAdapter adapter, EventViewModel viewModel, View it) {
        // the reported position ignores sponsor cells (type 2)
        final List<EventViewModel> nonSponsorEvents = new ArrayList<>();
        for (EventViewModel event : adapter.events) {
            if (event.getType() != EventViewModel.TYPE_SPONSOR) {
                nonSponsorEvents.add(event);
            }
        }

        int position = 0;
        for (EventViewModel event : nonSponsorEvents) {
            if (Objects.equals(event.getTime(), viewModel.getTime())
                    && Objects.equals(event.getTitle(), viewModel.getTitle())) {
                break;
            }
            ++position;
        }

        // Position equals the size only when the loop ran to the end without a match.
        if (position == nonSponsorEvents.size()) {
            position = -1; // no matching event
        }

        adapter.eventClickListener.onEventClick(position);
    }

    private static final void handleSponsorClick(EventAdapter adapter, EventViewModel viewModel, View it) {
        adapter.sponsorClickListener.onSponsorClick(viewModel.getSponsor());
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type constants double as RecyclerView view types, so each cell kind is
        // recycled only into holders of its own kind.
        return events.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Any type other than title or sponsor gets the event layout.
        switch (viewType) {
            case EventViewModel.TYPE_TITLE:
                final View titleView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cell_title, parent, false);
                viewHolder = new TitleViewHolder(titleView);
                break;
            case EventViewModel.TYPE_SPONSOR:
                final View sponsorView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cell_sponsor, parent, false);
                viewHolder = new SponsorViewHolder(sponsorView);
                break;
            default:
                final View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cell_event, parent, false);
                viewHolder = new EventViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The lambdas below capture this entry, and each rebind installs new listeners for the
        // entry now shown.
        final EventViewModel viewModel = events.get(position);

        if (holder instanceof SponsorViewHolder) {

            // Loading into the same ImageView replaces any earlier request on it, so a recycled
            // cell shows the new sponsor's logo.
            Glide.with((ImageView) holder.itemView.findViewById(R.id.sponsorImage))
                    .load(viewModel.getSponsor().getLogoUrl())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into((ImageView) holder.itemView.findViewById(R.id.sponsorImage));

            // Only the logo is clickable, not the whole sponsor cell.
            holder.itemView.findViewById(R.id.sponsorImage)
                    .setOnClickListener(it -> handleSponsorClick(this, viewModel, it));
        } else if (holder instanceof TitleViewHolder) {

            ((TextView)holder.itemView.findViewById(R.id.cellText))
                    .setText(viewModel.getTitle());

        } else if (holder instanceof EventViewHolder) {

            ((TextView)holder.itemView.findViewById(R.id.titleText))
                    .setText(viewModel.getTitle());

            // Visibility is set in both branches because holders are recycled. Without it, a
            // subtitle hidden for an earlier entry would stay hidden here.
            if (!TextUtils.isEmpty(viewModel.getSubtitle())) {
                holder.itemView.findViewById(R.id.subtitleText)
                        .setVisibility(View.VISIBLE);
                ((TextView)holder.itemView.findViewById(R.id.subtitleText))
                        .setText(viewModel.getSubtitle());
            } else {
                holder.itemView.findViewById(R.id.subtitleText)
                        .setVisibility(View.GONE);
            }

            // Same recycling rule for the location line.
            if (!TextUtils.isEmpty(viewModel.getLocation())) {
                holder.itemView.findViewById(R.id.locationText)
                        .setVisibility(View.VISIBLE);
                ((TextView)holder.itemView.findViewById(R.id.locationText))
                        .setText(viewModel.getLocation());
            } else {
                holder.itemView.findViewById(R.id.locationText)
                        .setVisibility(View.GONE);
            }

            ((TextView)holder.itemView.findViewById(R.id.timeText))
                    .setText(viewModel.getTime());

            // Title cells get no click listener, so only event rows report event clicks.
            holder.itemView.setOnClickListener(it -> handleEventClick(this, viewModel, it));
        }
    }
}
