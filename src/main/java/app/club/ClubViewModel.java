/*
 * Immutable row data for the club list: the display title shown in the row and the club id
 * reported when that row is tapped.
 */
package app.club;

import kotlin.jvm.internal.Intrinsics;

public final class ClubViewModel {
  private final String title;
  private final int clubId;

  public ClubViewModel(String title, int clubId) {
    Intrinsics.checkNotNullParameter(title, "title");
    this.title = title;
    this.clubId = clubId;
  }

  public final int getClubId() {
    return this.clubId;
  }

  public final String getTitle() {
    return this.title;
  }
}
