/*
 * Turns a flat list of LocationItem rows into a RecyclerView with two row kinds: section headings
 * and tappable location entries. getItemViewType passes each item's type to onCreateViewHolder,
 * which picks the layout, and onBindViewHolder then fills the views according to the holder class.
 * Taps go to an OnLocationClickListener set through setListener, which has to be in place before a
 * row is bound for that row to respond.
 */
package app.locations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import ch.stv.turnfest.data.model.Location;
import ch.stv.wyland23.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  /**
   * Set through setListener; while it is null, bound location rows get no click handler.
   */
  private OnLocationClickListener listener;
  private final List<LocationItem> items;

  public LocationAdapter(List<LocationItem> viewModels) {
    Intrinsics.checkNotNullParameter(viewModels, "viewModels");
    this.items = viewModels;
  }

  /**
   * Runs when a bound location row is tapped. It asserts that the listener and the row's location
   * are both non-null, then hands the Location to the listener.
   */
  private static final void onItemClick(LocationAdapter adapter, LocationItem item, View view) {
    Intrinsics.checkNotNullParameter(adapter, "this$0");
    Intrinsics.checkNotNullParameter(item, "$viewModel");
    LocationAdapter.OnLocationClickListener onLocationClickListener = adapter.listener;
    Intrinsics.checkNotNull(onLocationClickListener);
    Location location = item.getLocation();
    Intrinsics.checkNotNull(location);
    onLocationClickListener.onLocationClick(location);
  }

  public final void setListener(OnLocationClickListener onLocationClickListener) {
    Intrinsics.checkNotNullParameter(onLocationClickListener, "onLocationClickListener");
    this.listener = onLocationClickListener;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // The item type doubles as the view type: 0 selects the title layout in onCreateViewHolder,
    // and every other value selects the location layout.
    return this.items.get(position).getType();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    LocationItem viewModel = items.get(position);
    if (holder instanceof TitleViewHolder) {
      ((TextView) holder.itemView.findViewById(R.id.cellText)).setText(viewModel.getTitle());
    } else if (holder instanceof LocationViewHolder) {
      ((TextView) holder.itemView.findViewById(R.id.title)).setText(viewModel.getTitle());
      ((ImageView) holder.itemView.findViewById(R.id.icon)).setImageResource(viewModel.getIconRes());
      // The handler is attached only if a listener exists at bind time, so rows bound before
      // setListener stay untappable until they are bound again.
      if (listener != null) {
        holder.itemView.setOnClickListener(view -> onItemClick(LocationAdapter.this, viewModel, view));
      }
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // Only type 0 gets the title cell; any other type, including 1, falls through to the location
    // cell.
    if (viewType == 0)
    {
      View view = inflater.inflate(R.layout.cell_title, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "view");
      return new TitleViewHolder(view);
    }
    View view = inflater.inflate(R.layout.cell_location, parent, false);
    Intrinsics.checkNotNullExpressionValue(view, "view");
    return new LocationViewHolder(view);
  }

  /**
   * Returns true only for a location row whose Location is a user location; title rows give false.
   */
  public final boolean isUserLocationAt(int position) {
    LocationItem item = items.get(position);
    if (item.getType() == 1) {
      Location location = item.getLocation();
      Intrinsics.checkNotNull(location);
      return location.isUserLocation();
    }
    return false;
  }
  
  public final class TitleViewHolder
    extends RecyclerView.ViewHolder
  {
    public TitleViewHolder(View itemView) {
      super(itemView);
      Intrinsics.checkNotNullParameter(LocationAdapter.this, "this$0");
      Intrinsics.checkNotNullParameter(itemView, "itemView");
    }
  }

  public final class LocationViewHolder
    extends RecyclerView.ViewHolder
  {
    public LocationViewHolder(View itemView) {
      super(itemView);
      Intrinsics.checkNotNullParameter(LocationAdapter.this, "this$0");
      Intrinsics.checkNotNullParameter(itemView, "itemView");
    }
  }

public interface OnLocationClickListener {
  void onLocationClick(Location location);
}
}
