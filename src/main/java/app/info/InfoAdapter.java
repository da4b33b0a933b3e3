/*
 * Shows InfoItem rows in a RecyclerView: the item type picks the layout, and each row's title goes
 * into its cellText view. Clicks reach the outside only through an OnInfoClickListener.
 * onBindViewHolder adds a row click handler only when a listener has been set. Items with a
 * nonzero id go to onInfoClicked, and items with id 0 that hold a document go to openDocument.
 * Content rows get the five-tap FooterClickListener on their text instead. Those rows are the
 * version row that InfoListBuilder adds last.
 */
package app.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.stv.turnfest.data.model.Document;
import ch.stv.wyland23.R;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.InfoViewHolder> {
    private InfoAdapter.OnInfoClickListener listener;
    private final List<InfoItem> viewModels;

    static {
        new Companion(null);
    }

    public InfoAdapter(List<InfoItem> viewModels) {
        super();
        Intrinsics.checkNotNullParameter(viewModels, "viewModels");
        this.viewModels = viewModels;
    }

    @Override
    public int getItemCount() {
        return this.viewModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's type, from 0 to 3, and onCreateViewHolder receives it back as
        // viewType.
        return this.viewModels.get(position).getType();
    }

    @Override
    public InfoAdapter.InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type title gets cell_title. Type content gets cell_footer with the five-tap listener on
        // its text. Every other type, footers and documents included, gets cell_content.
        if (viewType == InfoItem.companion.getTypeTitle()) {
            View view = inflater.inflate(R.layout.cell_title, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new InfoAdapter.InfoViewHolder(view);
        } else if (viewType == InfoItem.companion.getTypeContent()) {
            View view = inflater.inflate(R.layout.cell_footer, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            InfoAdapter.InfoViewHolder holder = new InfoAdapter.InfoViewHolder(view);
            // The context comes from the inflated text view, and the tap listener uses it for
            // preferences, toasts and the restart.
            Context context = ((TextView)holder.itemView.findViewById(R.id.cellText)).getContext();
            ((TextView)holder.itemView.findViewById(R.id.cellText)).setOnClickListener(new FooterClickListener(context));
            return holder;
        } else {
            View view = inflater.inflate(R.layout.cell_content, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new InfoAdapter.InfoViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(InfoAdapter.InfoViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        InfoItem viewModel = this.viewModels.get(position);
        ((TextView)holder.itemView.findViewById(R.id.cellText)).setText((CharSequence)viewModel.getTitle());
        // With no listener set, rows get no click handler at all. Title and content items have id
        // 0 and no document, so they never get one.
        if (this.listener != null) {
            // A nonzero id takes priority over a document. Footers carry ids from 1 to 8, and
            // document items keep id 0, so each kind goes down its own branch.
            if (viewModel.getId() != 0) {
                holder.itemView.setOnClickListener(
                        view -> handleInfoClick(this, viewModel, view)
                );
            } else if (viewModel.getDocument() != null) {
                holder.itemView.setOnClickListener(
                        view -> handleDocumentClick(this, viewModel, view)
                );
            }
        }

    }

    /**
     * Reads the adapter's listener at click time rather than at bind time, so a listener that
     * replaces the first one after binding still receives the click.
     */
    private static final void handleInfoClick(InfoAdapter adapter, InfoItem item, View it) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(item, "$viewModel");
        InfoAdapter.OnInfoClickListener listener = adapter.listener;
        Intrinsics.checkNotNull(listener);
        listener.onInfoClicked(item.getId());
    }

    /**
     * Works like handleInfoClick, but passes on the item's Document. That Document was non-null
     * when the click handler was attached.
     */
    private static final void handleDocumentClick(InfoAdapter adapter, InfoItem item, View it) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(item, "$viewModel");
        InfoAdapter.OnInfoClickListener listener = adapter.listener;
        Intrinsics.checkNotNull(listener);
        Document document = item.getDocument();
        Intrinsics.checkNotNull(document);
        listener.openDocument(document);
    }

    /**
     * Rows that were bound while no listener was set stay without a handler until they are bound
     * again. Handlers that already exist pick up the new listener because they read the field on
     * each click.
     */
    public final void setOnInfoClickListener(InfoAdapter.OnInfoClickListener onInfoClickListener) {
        Intrinsics.checkNotNullParameter(onInfoClickListener, "onInfoClickListener");
        this.listener = onInfoClickListener;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public final class InfoViewHolder extends RecyclerView.ViewHolder {
        public InfoViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(InfoAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }

    /**
     * onInfoClicked gets a footer's id. openDocument gets the Document of a document row.
     */
    public interface OnInfoClickListener {
        void onInfoClicked(int id);

        void openDocument(Document document);
    }
}
