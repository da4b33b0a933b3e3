/*
 * Takes its query parameters through the setters before attach, opens a Realm on attach, looks up
 * the single matching record and hands that record's rows to the view; detach closes that Realm.
 * Event mode depends only on whether an event type was set, so a presenter used for results must
 * leave it null. The loaded record stays a managed Realm object while the Realm is open, which
 * lets toggleFavorite write through it in a transaction and read the new value back.
 */
package app.detail;

import android.content.Context;

import base.MvpPresenter;

import ch.stv.turnfest.data.model.detail.Detail;
import ch.stv.turnfest.data.model.event.Event;
import ch.stv.turnfest.data.model.event.EventHelper;
import ch.stv.turnfest.data.model.result.Result;
import ch.stv.turnfest.data.model.result.ResultHelper;

import detail.DetailView;

import io.realm.Realm;
import io.realm.RealmQuery;

/**
 * Loads one event (type and id) or one result (type, category and id) from Realm and shows the
 * rows its model builds. Events can be marked as favorite.
 */
public final class DetailPresenter extends MvpPresenter<DetailView> {

    private final Context context;
    private Event.Type eventType;
    private Result.Type resultType;
    private String category;
    /**
     * Matched against the "id" field of whichever class the event or result type maps to.
     */
    private long detailId;
    private Realm realm;
    private Detail detail;

    public DetailPresenter(Context context) {
        this.context = context;
    }

    public final void setEventType(Event.Type eventType) {
        this.eventType = eventType;
    }

    public final void setResultType(Result.Type resultType) {
        this.resultType = resultType;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final void setDetailId(long detailId) {
        this.detailId = detailId;
    }

    @Override
    public void attach(DetailView view) {
        super.attach(view);
        realm = Realm.getDefaultInstance();
        if (isEventMode()) {
            // findFirst returns null when nothing matches, and the view then gets no rows.
            detail = realm.where(EventHelper.INSTANCE.getDetailClass(eventType)).equalTo("id", detailId).findFirst();
        } else {
            // Result ids are unique within a category only.
            RealmQuery<? extends Detail> query = realm.where(ResultHelper.INSTANCE.getDetailClass(resultType)).equalTo("id", detailId);
            // Without a category, the first result with this id is taken.
            if (category != null) {
                query = query.equalTo("category", category);
            }
            detail = query.findFirst();
        }
        // Favorite state is pushed to the view for events only.
        if (detail != null) {
            view.showDetails(detail.createDetailViewModels(context));
            if (isEventMode()) {
                view.setFavorite(isFavorite());
            }
        }
    }

    @Override
    public void detach() {
        super.detach();
        // Closing the Realm invalidates detail, so no method touching it may run after detach.
        realm.close();
    }

    public final boolean isEventMode() {
        return eventType != null;
    }

    public final boolean isFavorite() {
        // instanceof is false for null, so this is false both when nothing was loaded and for
        // results.
        return detail instanceof Event && ((Event) detail).isFavorite();
    }

    public final void toggleFavorite() {
        if (!(detail instanceof Event)) {
            return;
        }
        Event event = (Event) detail;
        // Realm changes managed objects only inside a transaction; the read on the next line sees
        // the committed value.
        realm.executeTransaction(transactionRealm -> event.setFavorite(!event.isFavorite()));
        getView().setFavorite(event.isFavorite());
    }
}
