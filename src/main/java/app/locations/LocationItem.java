/*
 * Holds one row of the locations list: a type, a title and, for location rows, the Location and a
 * drawable resource id for its marker icon. Rows are made through the FACTORY instance, which
 * fills type, icon and location for each kind of row.
 */
package app.locations;

import app.ui.widget.MarkerIconMapper;

import ch.stv.turnfest.data.model.Location;
import ch.stv.turnfest.data.model.LocationIcon;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

// Type 0 is a section title, type 1 a location entry.
public final class LocationItem
{
  public static final Factory FACTORY = new Factory(null);
  /**
   * Drawable resource id from MarkerIconMapper; 0 on title rows.
   */
  private final int iconRes;
  private final Location location;
  private final String title;
  private final int type;
  
  private LocationItem(int type, String title, Location location, int iconRes) {
    this.type = type;
    this.title = title;
    this.location = location;
    this.iconRes = iconRes;
  }

  public final int getIconRes() {
    return this.iconRes;
  }

  public final Location getLocation() {
    return this.location;
  }

  public final String getTitle() {
    return this.title;
  }

  public final int getType() {
    return this.type;
  }

  // Falls back to the default value for every parameter flagged in mask.
  LocationItem(int type, String title, Location location, int iconRes, int mask, DefaultConstructorMarker marker) {
    // Example: fromTitle passes mask 12, so 12 & 4 sets location to null and 12 & 8 sets iconRes
    // to 0. Since 12 & 1 is 0, the given type is kept, and the title is always taken as passed.
    this((mask & 1) != 0 ? 0 : type, title, (mask & 4) != 0 ? null : location, (mask & 8) != 0 ? 0 : iconRes);
  }

  public LocationItem(int type, String title, Location location, int iconRes, DefaultConstructorMarker marker) {
    this(type, title, location, iconRes);
  }

  public static final class Factory
  {
    private Factory() {  }
    
    /**
     * Builds a type-1 row. The location must carry an icon with a non-null resource name, which
     * MarkerIconMapper maps to the drawable id.
     */
    public final LocationItem fromLocation(Location location) {
      Intrinsics.checkNotNullParameter(location, "location");
      String title = location.getTitle();
      MarkerIconMapper mapper = MarkerIconMapper.instance;
      LocationIcon icon = location.getIcon();
      Intrinsics.checkNotNull(icon);
      String resource = icon.getResource();
      Intrinsics.checkNotNull(resource);
      int iconRes = mapper.getMarkerIcon(resource);
      
      return new LocationItem(1, title, location, iconRes, null);
    }

    public final LocationItem fromTitle(String title) {
      Intrinsics.checkNotNullParameter(title, "title");

      return new LocationItem(0, title, null, 0, 12, null);
    }

    public Factory(DefaultConstructorMarker marker) {
      this();
    }
  }
}
