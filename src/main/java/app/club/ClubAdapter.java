/*
 * Displays clubs as rows inflated from cell_filter, each showing the club title and a check mark
 * when the club's id is in the selected-id list given at construction. The adapter never changes
 * the selection itself. A tap only forwards the row's club id to the ClubSelectedListener. Whoever
 * owns the selection must update the list and rebind rows so the check marks change.
 */
package app.club;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.stv.wyland23.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ClubAdapter extends RecyclerView.Adapter<ClubAdapter.ClubViewHolder> {
  /**
   * Rows are indexed directly by adapter position, so the order of this list is the display order.
   */
  private final List<ClubViewModel> viewModels;
  /**
   * Read on every bind, so a check mark reflects this list only as it was when the row was last
   * bound.
   */
  private final List<Integer> selectedClubIds;
  private final ClubSelectedListener clubSelectedCallback;

  public ClubAdapter(List<ClubViewModel> viewModels, List<Integer> selectedClubIds, ClubSelectedListener onClubSelectedCallback) {
    Intrinsics.checkNotNullParameter(viewModels, "viewModels");
    Intrinsics.checkNotNullParameter(selectedClubIds, "selectedClubIds");
    Intrinsics.checkNotNullParameter(onClubSelectedCallback, "onClubSelectedCallback");
    this.viewModels = viewModels;
    this.selectedClubIds = selectedClubIds;
    this.clubSelectedCallback = onClubSelectedCallback;
  }

  /**
   * Passes the club id rather than the position, so a tap reports the club the row was last bound
   * to.
   */
  private static final void onItemClicked(ClubAdapter adapter, ClubViewModel viewModel, View view) {
    Intrinsics.checkNotNullParameter(adapter, "this$0");
    Intrinsics.checkNotNullParameter(viewModel, "$viewModel");
    adapter.clubSelectedCallback.onClubSelected(viewModel.getClubId());
  }

  @Override
  public ClubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    LayoutInflater inflate = LayoutInflater.from(parent.getContext());
    // attachToRoot is false so RecyclerView, not the inflater, adds the row to the parent; passing
    // the parent still gives the row proper layout params.
    View view = inflate.inflate(R.layout.cell_filter, parent, false);
    Intrinsics.checkNotNullExpressionValue(view, "view");
    return new ClubViewHolder(view);
  }

  @Override
  public int getItemCount() {
    return this.viewModels.size();
  }

  @Override
  public void onBindViewHolder(final ClubViewHolder viewHolder, int position) {
    Intrinsics.checkNotNullParameter(viewHolder, "holder");
    final ClubViewModel viewModel = this.viewModels.get(position);
    ((TextView) viewHolder.itemView.findViewById(R.id.filterTitle)).setText(viewModel.getTitle());
    // The check mark is only shown for selected clubs
    if (this.selectedClubIds.contains(Integer.valueOf(viewModel.getClubId()))) {
      viewHolder.itemView.findViewById(R.id.filterCheck).setVisibility(View.VISIBLE);
    } else {
      viewHolder.itemView.findViewById(R.id.filterCheck).setVisibility(View.GONE);
    }
    // The listener is replaced on every bind so a recycled row reports the club it now shows, not
    // one it showed earlier.
    viewHolder.itemView.setOnClickListener((v) -> ClubAdapter.onItemClicked(ClubAdapter.this, viewModel, v));
  }

  public final class ClubViewHolder extends RecyclerView.ViewHolder {
    public ClubViewHolder(View itemView) {
      super(itemView);
      Intrinsics.checkNotNullParameter(ClubAdapter.this, "this$0");
      Intrinsics.checkNotNullParameter(itemView, "itemView");
    }
  }

  public static interface ClubSelectedListener {
    void onClubSelected(int clubId);
  }
}
