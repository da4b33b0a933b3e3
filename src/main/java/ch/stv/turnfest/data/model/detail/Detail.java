/*
 * A Realm model that turns itself into a list of detail rows, using a Context.
 */
package ch.stv.turnfest.data.model.detail;

import android.content.Context;

import io.realm.RealmModel;

import java.util.List;

public interface Detail extends RealmModel {
    long getId();

    List<DetailViewModel> createDetailViewModels(Context context);
}
