/*
 * Renders a list of result view models as RecyclerView rows of two kinds, header rows and result
 * rows. Each model's type drives getItemViewType, which picks the layout in onCreateViewHolder,
 * and onBindViewHolder then fills the row according to the holder's class. Result rows show a
 * rank-aware title, an optional subtitle and grade, and a medal or award icon. Taps go through an
 * optional listener that reports the row position.
 */
package app.results.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.stv.turnfest.data.model.result.ResultViewModel;
import ch.stv.wyland23.R;

import java.util.List;

public final class ResultListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnResultClickListener onResultClickListener;

    /**
     * The constructor stores the caller's list itself rather than a copy, so any later change by
     * the caller shows up on the next bind.
     */
    private final List<ResultViewModel> viewModels;

    public ResultListAdapter(List<? extends ResultViewModel> viewModels) {
        super();
        // The unchecked cast lets a wildcard list sit in the concrete field; the adapter only
        // calls size and get on it.
        this.viewModels = (List<ResultViewModel>) viewModels;
    }

    @Override
    public int getItemCount() {
        return this.viewModels.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // TITLE makes onCreateViewHolder inflate a header row, and any other value inflates a
        // result row.
        return this.viewModels.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ResultViewModel viewModel = this.viewModels.get(position);
        Context context = holder.itemView.getContext();
        // The holder class was chosen from the same view type, so header models fill only the
        // single text cell and result models fill the result fields.
        if (holder instanceof ResultListAdapter.TitleViewHolder) {
            ((TextView) holder.itemView.findViewById(R.id.cellText)).setText(viewModel.getTitle());
        } else if (holder instanceof ResultListAdapter.ResultViewHolder) {
            // A rank above zero goes into the result_list_title format together with the title, or
            // into result_list_rank when there is no title. For example, rank 2 with title "Team
            // A" uses result_list_title with 2 and "Team A". Without a rank, the title is shown as
            // is, or the text is cleared so a recycled row keeps no old title.
            if (viewModel.getRank() > 0) {
                if (viewModel.getTitle() != null) {
                    ((TextView) holder.itemView.findViewById(R.id.resultListCellTitle)).setText(context.getString(R.string.result_list_title, viewModel.getRank(), viewModel.getTitle()));
                } else {
                    ((TextView) holder.itemView.findViewById(R.id.resultListCellTitle)).setText(context.getString(R.string.result_list_rank, viewModel.getRank()));
                }
            } else if (viewModel.getTitle() != null) {
                ((TextView) holder.itemView.findViewById(R.id.resultListCellTitle)).setText(viewModel.getTitle());
            } else {
                ((TextView) holder.itemView.findViewById(R.id.resultListCellTitle)).setText(null);
            }

            // Rows are recycled, so each optional field is set to GONE when it is absent instead
            // of keeping what was bound last.
            if (viewModel.getSubtitle() != null) {
                ((TextView) holder.itemView.findViewById(R.id.resultListCellSubtitle)).setText(viewModel.getSubtitle());
                ((TextView) holder.itemView.findViewById(R.id.resultListCellSubtitle)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) holder.itemView.findViewById(R.id.resultListCellSubtitle)).setVisibility(View.GONE);
            }

            // The grade is shown through the result_list_grade format string.
            if (viewModel.getGrade() != null) {
                ((TextView) holder.itemView.findViewById(R.id.resultListCellGrade)).setText(context.getString(R.string.result_list_grade, viewModel.getGrade()));
                ((TextView) holder.itemView.findViewById(R.id.resultListCellGrade)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) holder.itemView.findViewById(R.id.resultListCellGrade)).setVisibility(View.GONE);
            }

            // Ranks 1 to 3 are checked before isAwarded, so an awarded third place shows bronze.
            // Only rows without a top-three rank show the award icon.
            if (viewModel.getRank() == 1) {
                ((ImageView) holder.itemView.findViewById(R.id.resultListCellMedal)).setImageResource(R.drawable.ic_medal_gold);
                ((ImageView) holder.itemView.findViewById(R.id.resultListCellMedal)).setVisibility(View.VISIBLE);
            } else if (viewModel.getRank() == 2) {
                ((ImageView) holder.itemView.findViewById(R.id.resultListCellMedal)).setImageResource(R.drawable.ic_medal_silber);
                ((ImageView) holder.itemView.findViewById(R.id.resultListCellMedal)).setVisibility(View.VISIBLE);
            } else if (viewModel.getRank() == 3) {
                ((ImageView) holder.itemView.findViewById(R.id.resultListCellMedal)).setImageResource(R.drawable.ic_medal_bronze);
                ((ImageView) holder.itemView.findViewById(R.id.resultListCellMedal)).setVisibility(View.VISIBLE);
            } else if (viewModel.isAwarded()) {
                ((ImageView) holder.itemView.findViewById(R.id.resultListCellMedal)).setImageResource(R.drawable.ic_award);
                ((ImageView) holder.itemView.findViewById(R.id.resultListCellMedal)).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) holder.itemView.findViewById(R.id.resultListCellMedal)).setVisibility(View.GONE);
            }

            // A click handler is attached only if a listener exists at bind time. The handler
            // carries the position captured at this bind, and header rows never get one.
            if (this.onResultClickListener != null) {
                holder.itemView.setOnClickListener(view -> onCellClick(this, position, view));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Any view type other than TITLE falls through to a result row.
        if (viewType == ResultViewModel.TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_title, parent, false);
            return new ResultListAdapter.TitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_result, parent, false);
            return new ResultListAdapter.ResultViewHolder(view);
        }
    }

    /**
     * A listener set here takes effect for rows bound after it is set.
     */
    public final void setOnResultClickListener(OnResultClickListener listener) {
        this.onResultClickListener = listener;
    }

    /**
     * The listener is read at click time, so replacing it redirects taps from rows that were bound
     * earlier.
     */
    private static void onCellClick(ResultListAdapter adapter, int position, View view) {
        OnResultClickListener listener = adapter.onResultClickListener;
        listener.onResultClick(position);
    }

    /**
     * Holds no state; its class alone marks header rows for onBindViewHolder.
     */
    public final class TitleViewHolder extends RecyclerView.ViewHolder {
        public TitleViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holds no state; its class alone marks result rows for onBindViewHolder.
     */
    public final class ResultViewHolder extends RecyclerView.ViewHolder {
        public ResultViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Receives the position of a tapped result row as captured at bind time.
     */
    public interface OnResultClickListener {
        void onResultClick(int position);
    }
}
