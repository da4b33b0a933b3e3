/*
 * Callback the map screen implements to receive the locations it should draw.
 */
package mvp;

import base.MvpView;

import ch.stv.turnfest.data.model.Location;

import java.util.List;

public interface MapView extends MvpView {
    void setLocations(List<Location> locations);
}
