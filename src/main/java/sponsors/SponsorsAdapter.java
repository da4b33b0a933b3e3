/*
 * Turns the flat SponsorItem list into two row kinds. Each item's type is its view type, which
 * picks the inflated layout, and binding fills either the title cell or the sponsor's title and
 * logo. Taps on sponsor rows go to a listener that can be set after construction.
 */
package sponsors;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ch.stv.turnfest.data.model.Sponsor;
import ch.stv.wyland23.R;

import java.util.List;

/**
 * The sponsor groups as titled sections of their sponsors; a tapped sponsor goes to the listener.
 */
public final class SponsorsAdapter extends RecyclerView.Adapter<SponsorsAdapter.SponsorViewHolder> {

    /**
     * Kept as given: the adapter neither copies nor changes the list.
     */
    private final List<SponsorItem> items;
    /**
     * Read at tap time, so a listener set after binding still receives taps; while it is null,
     * taps do nothing.
     */
    private SponsorClickListener clickListener;

    public SponsorsAdapter(List<SponsorItem> items) {
        this.items = items;
    }

    public final void setClickListener(SponsorClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public SponsorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_TITLE gets the sponsor layout.
        int layout = viewType == SponsorItem.TYPE_TITLE ? R.layout.cell_title : R.layout.cell_sponsor_entry;
        return new SponsorViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(SponsorViewHolder holder, int position) {
        SponsorItem item = items.get(position);
        if (item.getType() == SponsorItem.TYPE_TITLE) {
            ((TextView) holder.itemView.findViewById(R.id.cellText)).setText(item.getTitle());
            // Title rows get no click handler. They are held by their own view type, so a sponsor
            // handler never ends up on them.
            return;
        }
        Sponsor sponsor = item.getSponsor();
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(item.getTitle());
        ImageView logo = holder.itemView.findViewById(R.id.image);
        // Glide loads the logo URL into the image view asynchronously, tied to that view.
        Glide.with(logo).load(sponsor.getLogoUrl()).into(logo);
        // Set again on every bind, so a recycled holder's tap reaches the sponsor bound now, not
        // an earlier one.
        holder.itemView.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onSponsorClicked(sponsor);
            }
        });
    }

    public static final class SponsorViewHolder extends RecyclerView.ViewHolder {
        public SponsorViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface SponsorClickListener {
        void onSponsorClicked(Sponsor sponsor);
    }
}
