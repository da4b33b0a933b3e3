/*
 * Lists filter values in a RecyclerView and puts a check mark on the one equal to the selected
 * value. A tapped row passes its position to the listener given at construction.
 */
package filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.stv.wyland23.R;

import java.util.List;

/**
 * One row per filter value; the selected value shows a check mark, and a click reports the row's
 * position.
 */
public final class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    private final List<String> filterValues;
    private final String selectedFilter;
    private final OnFilterSelectedListener listener;

    public FilterAdapter(List<String> filterValues, String selectedFilter, OnFilterSelectedListener listener) {
        this.filterValues = filterValues;
        this.selectedFilter = selectedFilter;
        this.listener = listener;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        String value = filterValues.get(position);
        ((TextView) holder.itemView.findViewById(R.id.filterTitle)).setText(value);
        // The values are compared with equals, so a null selection marks no row.
        holder.itemView.findViewById(R.id.filterCheck).setVisibility(value.equals(selectedFilter) ? View.VISIBLE : View.GONE);
        // The position is read at click time, not captured at bind, so a row that has moved still
        // reports its current place; a row that is no longer laid out reports
        // RecyclerView.NO_POSITION.
        holder.itemView.setOnClickListener(v -> listener.onFilterSelected(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return filterValues.size();
    }

    public static final class FilterViewHolder extends RecyclerView.ViewHolder {
        public FilterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected(int position);
    }
}
