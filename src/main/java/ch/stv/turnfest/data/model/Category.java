/*
 * Realm model contract for anything that has a category and a strength class.
 */
package ch.stv.turnfest.data.model;

import io.realm.RealmModel;

public interface Category extends RealmModel {
  String getCategory();

  String getStrengthClass();
}
