/*
 * Edits a user-defined event, either a new one or one already stored. bindView opens a Realm and,
 * when ids were set before it, loads the club and the existing event into fields and onto the
 * view. The picker callbacks fill location, date and time, and saving checks these plus the view's
 * title and info before sending a CustomEvent to the repository as an add, or as an update when an
 * event was loaded. Results arrive on the main thread, where the local Realm copy is written or
 * replaced and the view closed. Failures are logged and shown as errors.
 */
package eventedit;

import android.text.TextUtils;

import base.MvpPresenter;

import ch.stv.turnfest.data.model.Club;
import ch.stv.turnfest.data.model.CustomEvent;
import ch.stv.turnfest.data.model.Location;
import ch.stv.turnfest.data.model.event.general.GeneralEvent;
import ch.stv.wyland23.R;

import io.realm.Realm;

import timber.log.Timber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import app.sync.TurnfestSyncRepository;

public final class EventEditPresenter extends MvpPresenter<EventEditView> {
    /**
     * Carries the add, update and delete requests and supplies the signed-in club id when no club
     * was chosen.
     */
    private final TurnfestSyncRepository dataManager;
    /**
     * Opened in bindView and closed in detach; every query and write here needs it open in
     * between.
     */
    private Realm realm;
    /**
     * Zero means unset: with eventId 0 nothing is loaded and saving adds a new event.
     */
    private long eventId;
    private long clubId;
    /**
     * Set only by loadEvent; its presence makes saveEvent update instead of add, and it is the row
     * removed after a successful update or delete.
     */
    private GeneralEvent oldEvent;
    private Club club;
    private Location location;
    private LocalDate date;
    private LocalTime time;
    /**
     * Holds only the latest request; a new save or delete overwrites the reference to the previous
     * one.
     */
    private Disposable disposable;

    public EventEditPresenter(TurnfestSyncRepository dataManager) {
        this.dataManager = dataManager;
    }

    public void setClubId(long clubId) {
        this.clubId = clubId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public void openTimePicker() {
        getView().showTimePicker(time == null ? LocalTime.now() : time);
    }

    public void setTime(LocalTime time) {
        this.time = time;
        // Shown as zero-padded 24-hour time, e.g. 9:05 becomes "09:05".
        getView().setTime(time.toString("HH:mm"));
    }

    @Override
    public void detach() {
        super.detach();
        realm.close();
        // A save or delete still running is dropped, so its callback never reaches the closed realm.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void bindView(EventEditView mvpView) {
        super.attach(mvpView);

        // Opened before the loaders run, because both query it.
        realm = Realm.getDefaultInstance();
        // The club is loaded first so that loadEvent, when it also runs, replaces clubId and club
        // with the event's own.
        if (clubId != 0) {
            loadClub();
        }
        if (eventId != 0) {
            loadEvent();
        }
    }

    private void loadClub() {
        club = realm.where(Club.class).equalTo("id", clubId).findFirst();
    }

    private void loadEvent() {
        oldEvent = realm.where(GeneralEvent.class).equalTo("id", eventId).findFirst();
        clubId = oldEvent.getClubId();
        club = oldEvent.getClub();
        location = oldEvent.getLocation();
        // The start is split into date and time so the pickers can change each part alone;
        // saveEvent joins them again.
        DateTime startTime = oldEvent.getStartTime();
        date = startTime.toLocalDate();
        time = startTime.toLocalTime();

        getView().showTitleAndInfo(oldEvent.title, oldEvent.info);
        getView().setLocation(location.getTitle());
        getView().setDate(date.toString("dd.MM.yyyy"));
        getView().setTime(time.toString("HH:mm"));
        getView().showLoadedData();
    }

    public void openDatePicker() {
        getView().showDatePicker(date == null ? LocalDate.now() : date);
    }

    public void setDate(LocalDate date) {
        this.date = date;
        getView().setDate(date.toString("dd.MM.yyyy"));
    }

    public void onDeleteClicked() {
        deleteEvent();
    }

    public void openLocationPicker() {
        getView().openPicker(0);
    }

    public void selectLocation(int locationId) {
        // The view shows the title of the location found for the picked id.
        location = realm.where(Location.class).equalTo("id", locationId).findFirst();
        getView().setLocation(location.getTitle());
    }

    public void onSaveClicked() {
        saveEvent();
    }

    private void saveEvent() {
        if (!isInputValid()) {
            getView().showError(R.string.custom_event_error_input);
            return;
        }

        String title = getView().getTitle();
        String info = getView().getInfo();
        // Joins the two parts in the default time zone, e.g. 17.06.2023 and 14:30 give 14:30 on
        // that day.
        DateTime startTime = date.toDateTime(time);

        // With no club chosen, the event goes to the club the user signed in with.
        if (clubId == 0) {
            clubId = dataManager.getClubLoginId();
        }
        CustomEvent event = new CustomEvent(clubId, title, info, startTime, location);
        getView().showLoading(R.string.custom_event_loading_save);

        // Callbacks are static and take the presenter explicitly.
        if (oldEvent == null) {
            disposable = dataManager.addEvent(event)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(eventEntity -> onAddSucceeded(this, eventEntity),
                            throwable -> onAddFailed(this, throwable));
        } else {
            // The update is keyed by the loaded event's id, not by eventId.
            disposable = dataManager.updateEvent(oldEvent.getId(), event)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(eventEntity -> onUpdateSucceeded(this, eventEntity),
                            throwable -> onUpdateFailed(this, throwable));
        }
    }

    /**
     * All five values must be present and title and info non-empty; any gap yields the same single
     * input error.
     */
    private boolean isInputValid() {
        if (location == null) {
            return false;
        }
        if (date == null) {
            return false;
        }
        if (time == null) {
            return false;
        }
        if (TextUtils.isEmpty(getView().getTitle())) {
            return false;
        }
        if (TextUtils.isEmpty(getView().getInfo())) {
            return false;
        }
        return true;
    }

    /**
     * Reads oldEvent's id, so it expects an event to have been loaded through bindView.
     */
    private void deleteEvent() {
        getView().showLoading(R.string.custom_event_loading_delete);
        disposable = dataManager.deleteEvent(oldEvent.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> onDeleteSucceeded(this),
                        throwable -> onDeleteFailed(this, throwable));
    }

    /**
     * The returned event gets the locally held location and club objects before it is copied into
     * the realm.
     */
    private static void onAddSucceeded(EventEditPresenter presenter, GeneralEvent result) {
        result.setLocation(presenter.location);
        result.setClub(presenter.club);

        // The write needs an open realm; detach disposes the request as it closes the realm.
        presenter.realm.beginTransaction();
        presenter.realm.copyToRealm(result);
        presenter.realm.commitTransaction();
        presenter.getView().closeView();
    }

    /**
     * The view stays open with an error, so the user can try saving again.
     */
    private static void onAddFailed(EventEditPresenter presenter, Throwable throwable) {
        Timber.e(throwable, "Failed to add new event");
        presenter.getView().showError(R.string.custom_event_error_save);
    }

    /**
     * The old row is deleted and the new one copied inside one transaction, so the stored event is
     * replaced as a whole.
     */
    private static void onUpdateSucceeded(EventEditPresenter presenter, GeneralEvent result) {
        result.setLocation(presenter.location);
        result.setClub(presenter.club);

        presenter.realm.beginTransaction();
        presenter.oldEvent.deleteFromRealm();
        presenter.realm.copyToRealm(result);
        presenter.realm.commitTransaction();
        presenter.getView().closeView();
    }

    private static void onUpdateFailed(EventEditPresenter presenter, Throwable throwable) {
        Timber.e(throwable, "Failed to update event");
        presenter.getView().showError(R.string.custom_event_error_save);
    }

    /**
     * The local copy is removed only after the repository reports the delete done.
     */
    private static void onDeleteSucceeded(EventEditPresenter presenter) {
        presenter.realm.beginTransaction();
        presenter.oldEvent.deleteFromRealm();
        presenter.realm.commitTransaction();
        presenter.getView().closeView();
    }

    private static void onDeleteFailed(EventEditPresenter presenter, Throwable throwable) {
        Timber.e(throwable, "Failed to delete event");
        presenter.getView().showError(R.string.custom_event_error_delete);
    }
}
