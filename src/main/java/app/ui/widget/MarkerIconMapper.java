/*
 * Maps a location type string from the data to the drawable used as its map marker. Matching is
 * exact and case-sensitive, and any type with no case, such as "Location_food" or "location_tree",
 * falls back to the standard marker.
 */
package app.ui.widget;

import android.text.TextUtils;

import ch.stv.wyland23.R;

public final class MarkerIconMapper {

    public static final MarkerIconMapper instance = new MarkerIconMapper();

    private MarkerIconMapper() { }

    /**
     * Always returns one of the drawable resource ids below, so callers need no missing-icon
     * check.
     */
    public final int getMarkerIcon(String type) {
        // Default returned for null, empty and unknown types.
        int icon = R.drawable.ic_marker_standard;

        // Needed before the switch, since switching on a null String throws NullPointerException.
        if (TextUtils.isEmpty(type)) {
            return icon;
        }

        // Each case only overrides the default; adding a type takes one more case and a drawable,
        // and the single return below needs no change.
        switch (type) {
            case "location_user":
                icon = R.drawable.ic_marker_pin;
                break;
            case "location_info":
                icon = R.drawable.ic_marker_info;
                break;
            case "location_money":
                icon = R.drawable.ic_marker_money;
                break;
            // location_money and location_cash are separate types mapped to different drawables.
            case "location_cash":
                icon = R.drawable.ic_marker_cash;
                break;
            case "location_food":
                icon = R.drawable.ic_marker_food;
                break;
            case "location_beer":
                icon = R.drawable.ic_marker_beer;
                break;
            case "location_tent":
                icon = R.drawable.ic_marker_tent;
                break;
            case "location_camping":
                icon = R.drawable.ic_marker_camping;
                break;
            // Car park and parking are likewise separate types, each with its own drawable.
            case "location_carpark":
                icon = R.drawable.ic_marker_carpark;
                break;
            case "location_station":
                icon = R.drawable.ic_marker_station;
                break;
            case "location_bus":
                icon = R.drawable.ic_marker_bus;
                break;
            case "location_parking":
                icon = R.drawable.ic_marker_parking;
                break;
            case "location_competition":
                icon = R.drawable.ic_marker_competition;
                break;
            case "location_sleeping":
                icon = R.drawable.ic_marker_sleeping;
                break;
            case "location_activities":
                icon = R.drawable.ic_marker_activity;
                break;
            case "location_kidscare":
                icon = R.drawable.ic_marker_kidscare;
                break;
            case "location_pool":
                icon = R.drawable.ic_marker_pool;
                break;
            case "location_firstaid":
                icon = R.drawable.ic_marker_firstaid;
                break;
            case "location_toilet":
                icon = R.drawable.ic_marker_toilet;
                break;
            case "location_wardrobe":
                icon = R.drawable.ic_marker_wardrobe;
                break;
            case "location_meetingpoint":
                icon = R.drawable.ic_marker_meetingpoint;
                break;
            case "location_battery":
                icon = R.drawable.ic_marker_battery;
                break;
            default:
                break;
        }

        return icon;
    }
}
