/*
 * Methods through which a presenter shows the detail rows and the favourite mark.
 */
package detail;

import base.MvpView;

import ch.stv.turnfest.data.model.detail.DetailViewModel;

import java.util.List;

public interface DetailView extends MvpView {
    void showDetails(List<DetailViewModel> details);

    void setFavorite(boolean isChecked);
}
