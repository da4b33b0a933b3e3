/*
 * Binds a list of detail row models onto one shared cell layout, deciding per row which of the
 * image, icon, key and value views show and what a tap does. The adapter keeps the list passed in
 * and reads it by position without copying it. Taps on location and sponsor rows go to the
 * DetailClickListener given at construction.
 */
package app.detail;

import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.widget.LinkifyTransformation;

import ch.stv.turnfest.data.model.detail.DetailViewModel;
import ch.stv.wyland23.R;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Renders the detail rows: header (image, icon, text), title, single and multi line key/value,
 * location (opens the map) and sponsor (opens its website). One cell layout serves every row type;
 * each bind sets every view's visibility, since holders are recycled.
 */
public final class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.DetailViewHolder> {
    private final List<DetailViewModel> details;
    private final DetailClickListener listener;

    public DetailAdapter(List<DetailViewModel> details, DetailClickListener listener) {
        this.details = details;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The row type doubles as the view type; since every type inflates cell_detail, this only
        // keeps recycling pools apart.
        return details.get(position).type;
    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell itself, while the parent still
        // supplies the layout params.
        return new DetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(DetailViewHolder holder, int position) {
        DetailViewModel row = details.get(position);
        // Views are looked up on every bind, since the holder keeps no references to them.
        ImageView image = holder.itemView.findViewById(R.id.detailImage);
        ImageView icon = holder.itemView.findViewById(R.id.detailIcon);
        TextView key = holder.itemView.findViewById(R.id.detailKey);
        TextView value = holder.itemView.findViewById(R.id.detailValue);

        // Sponsor rows always reserve the image, header rows show it only when a URL or a drawable
        // resource is set, and other types never do. Example: a header with imgUrl null and imgRes
        // 0 hides the image.
        boolean hasImage = row.type == DetailViewModel.SPONSOR || (row.type == DetailViewModel.HEADER && (row.imgUrl != null || row.imgRes != 0));
        image.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        // A URL wins over a resource when both are set; Glide loads it into the view
        // asynchronously.
        if (row.imgUrl != null) {
            Glide.with(image).load(row.imgUrl).into(image);
        } else if (row.imgRes != 0) {
            image.setImageResource(row.imgRes);
        }
        icon.setVisibility(row.iconRes != 0 ? View.VISIBLE : View.GONE);
        if (row.iconRes != 0) {
            icon.setImageResource(row.iconRes);
        }
        // A null key or value hides its view, and setText(null) still clears text left by an
        // earlier row.
        key.setVisibility(row.key != null ? View.VISIBLE : View.GONE);
        key.setText(row.key);
        value.setVisibility(row.value != null ? View.VISIBLE : View.GONE);
        value.setText(row.value);
        // Multi-line texts may hold web or mail links; they open through LinkOpener.
        if (row.type == DetailViewModel.MULTI_LINE) {
            value.setTransformationMethod(new LinkifyTransformation());
            value.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // Other rows reset both, so a recycled multi-line holder does not keep linkified,
            // tappable text.
            value.setTransformationMethod(null);
            value.setMovementMethod(null);
        }

        // The click handler is set or cleared on every bind so a recycled holder never keeps an
        // earlier row's tap; a sponsor without a URL gets no handler.
        if (row.type == DetailViewModel.LOCATION) {
            holder.itemView.setOnClickListener(v -> listener.onLocationClick(row.locationId, row.date));
        } else if (row.type == DetailViewModel.SPONSOR && row.url != null) {
            holder.itemView.setOnClickListener(v -> listener.onUrlClick(row.url));
        } else {
            // Clearing the listener leaves the view clickable, hence the explicit
            // setClickable(false); setOnClickListener in the branches above makes it clickable
            // again.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    public static final class DetailViewHolder extends RecyclerView.ViewHolder {
        public DetailViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface DetailClickListener {
        /**
         * The location row carries a location id and a date (Unix seconds), as the map expects.
         */
        void onLocationClick(int locationId, int date);

        /**
         * Receives the sponsor's URL exactly as stored on the row.
         */
        void onUrlClick(String url);
    }
}
