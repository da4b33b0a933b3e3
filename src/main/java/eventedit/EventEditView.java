/*
 * Contract the event edit screen fulfils: it reads title and info text, opens pickers, and shows
 * values, progress and errors as told by the presenter.
 */
package eventedit;

import base.MvpView;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public interface EventEditView extends MvpView {
    String getInfo();

    void showDatePicker(LocalDate date);

    void showTimePicker(LocalTime time);

    void showTitleAndInfo(String title, String info);

    /**
     * The presenter passes 0 here when the location picker is requested.
     */
    void openPicker(int classSort);

    void showLoading(int message);

    void showLoadedData();

    void closeView();

    String getTitle();

    void showError(int message);

    void setLocation(String title);

    void setDate(String date);

    void setTime(String time);
}
