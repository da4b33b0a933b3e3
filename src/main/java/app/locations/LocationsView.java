/*
 * Receives the built rows of headings and locations to display.
 */
package app.locations;

import base.MvpView;

import java.util.List;

public interface LocationsView
  extends MvpView
{
  void showLocations(List<LocationItem> items);
}
