/*
 * Shows a list of filter values to choose from and returns the choice to the calling screen as an
 * activity result. A caller builds the start intent with Launcher.createIntent, passing a filter
 * type, the values and the currently selected value. onCreate reads these back into fields before
 * setupRecyclerView hands them to a FilterAdapter. When the adapter reports a selection,
 * onFilterSelected sends the filter type back unchanged together with the chosen position and
 * finishes the activity.
 */
package ch.stv.turnfest.ui.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import ch.stv.wyland23.R;

import filter.FilterAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import app.ui.widget.SeparatorDecoration;

/**
 * Represents the FilterActivity.
 * Implements the FilterAdapter.OnFilterSelectedListener to handle the selection of a filter in the RecyclerView.
 */
public final class FilterActivity extends BaseActivity implements FilterAdapter.OnFilterSelectedListener {

    /**
     * This is the only Launcher instance, because the Launcher constructor is private.
     */
    public static final Launcher launcher = new Launcher();

    public static final class Launcher {

        private Launcher() {
        }

        /**
         * The values and the selected value are stored as they are given, and selectedFilter may
         * be null.
         */
        public final Intent createIntent(Context context, int filterType, ArrayList<String> filterValues, String selectedFilter) {
            Intent intent = new Intent(context, FilterActivity.class);
            intent.putExtra(EXTRA_FILTER_TYPE, filterType);
            intent.putStringArrayListExtra(EXTRA_FILTER_VALUES, filterValues);
            intent.putExtra(EXTRA_SELECTED_FILTER, selectedFilter);
            return intent;
        }
    }

    /**
     * The same keys are used for the incoming extras and for the result. EXTRA_SELECTED_FILTER
     * carries a String on the way in but an int position in the result, so callers must read the
     * result with getIntExtra.
     */
    public static final String EXTRA_FILTER_TYPE = "EXTRA_FILTER_TYPE";
    public static final String EXTRA_FILTER_VALUES = "EXTRA_FILTER_VALUES";
    public static final String EXTRA_SELECTED_FILTER = "EXTRA_SELECTED_FILTER";
    /**
     * Holds an empty list until onCreate replaces it with the values from the intent.
     */
    private List<String> filterValues = CollectionsKt.emptyList();
    private String selectedFilter;
    private int filterType;
    public Map<Integer, View> viewById = new LinkedHashMap<>();

    /**
     * Sets up the RecyclerView.
     */
    private final void setupRecyclerView() {
        ((RecyclerView) findCachedView(R.id.recyclerView)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findCachedView(R.id.recyclerView)).addItemDecoration(new SeparatorDecoration(this));
        ((RecyclerView) findCachedView(R.id.recyclerView)).setAdapter(new FilterAdapter(this.filterValues, this.selectedFilter, this));
    }

    /**
     * Retrieves the data from the intent and uses these to set the filter values and selected filter.
     * This way the FilterAdapter can determine the selected filter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        // If the type extra is missing it falls back to 0, and that 0 is then echoed back in the
        // result.
        this.filterType = getIntent().getIntExtra(EXTRA_FILTER_TYPE, 0);
        ArrayList<String> values = getIntent().getStringArrayListExtra(EXTRA_FILTER_VALUES);
        // If the values extra is missing it becomes an empty list, so the adapter gets no rows
        // instead of null.
        if (values == null) {
            values = new ArrayList<>();
        }
        this.filterValues = values;
        this.selectedFilter = getIntent().getStringExtra(EXTRA_SELECTED_FILTER);
        // This must run after the fields are set, because the adapter is built here from
        // filterValues and selectedFilter.
        setupRecyclerView();
    }

    /**
     * Returns the selected filter and type to the calling activity.
     */
    @Override
    public void onFilterSelected(int position) {
        // The result intent carries the type and the position. For example, with type 3 and the
        // adapter reporting position 1, the caller receives EXTRA_FILTER_TYPE=3 and
        // EXTRA_SELECTED_FILTER=1.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_FILTER_TYPE, this.filterType);
        intent.putExtra(EXTRA_SELECTED_FILTER, position);
        // RESULT_OK followed by finish closes this screen and hands the intent to the caller's
        // result handler.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public String getScreenName() {
        return "Filter";
    }

    /**
     * Uses the same lazy id-to-view cache as the other screens: views are cached only when found,
     * so a missing id returns null.
     */
    public View findCachedView(int id) {
        View view = viewById.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewById.put(id, view);
            }
        }
        return view;
    }
}
