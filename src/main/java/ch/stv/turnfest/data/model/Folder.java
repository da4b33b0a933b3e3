/*
 * Realm object for a folder with an id, a title and a list of documents; when a folder is copied
 * into Realm, its linked documents are copied with it.
 */
package ch.stv.turnfest.data.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.ch_stv_turnfest_data_model_FolderRealmProxyInterface;

public class Folder extends RealmObject implements ch_stv_turnfest_data_model_FolderRealmProxyInterface {
  private int id;
  private String title;
  private RealmList<Document> documents;

  public RealmList<Document> getDocuments() {
    return realmGet$documents();
  }

  public int getId() {
    return realmGet$id();
  }

  public String getTitle() {
    return realmGet$title();
  }

  /**
   * False both for a null list and for an empty one, so callers need no separate null check.
   */
  public boolean hasDocuments() {
    return realmGet$documents() != null && !realmGet$documents().isEmpty();
  }

  /**
   * Returns the title, which may be null, so string conversion shows the folder's title.
   */
  @Override
  public String toString() {
    return realmGet$title();
  }

  @Override
  public RealmList realmGet$documents() {
    return documents;
  }

  @Override
  public int realmGet$id() {
    return id;
  }

  @Override
  public String realmGet$title() {
    return title;
  }

  @Override
  public void realmSet$documents(RealmList documents) {
    this.documents = documents;
  }

  @Override
  public void realmSet$id(int id) {
    this.id = id;
  }

  @Override
  public void realmSet$title(String title) {
    this.title = title;
  }
}
