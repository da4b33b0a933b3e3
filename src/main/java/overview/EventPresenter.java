package overview;

/**
 * Built by EventActivity beside its EventsViewModel; it holds the two and does nothing else.
 */
public final class EventPresenter {

    private final EventView view;
    private final EventsViewModel viewModel;

    /**
     * Only stores the view and the view model.
     */
    public EventPresenter(EventView view, EventsViewModel viewModel) {
        this.view = view;
        this.viewModel = viewModel;
    }
}
