/*
 * Realm object for one document with an id, title and content, all read through the realmGet$
 * accessors.
 */
package ch.stv.turnfest.data.model;

import io.realm.RealmObject;
import io.realm.ch_stv_turnfest_data_model_DocumentRealmProxyInterface;

public class Document extends RealmObject implements ch_stv_turnfest_data_model_DocumentRealmProxyInterface {
  private int id;
  private String title;
  private String content;

  public String getContent() {
    return realmGet$content();
  }

  public int getId() {
    return realmGet$id();
  }

  public String getTitle() {
    return realmGet$title();
  }

  /**
   * Returns the title, which may be null, so string conversion shows the document's title.
   */
  @Override
  public String toString() {
    return realmGet$title();
  }

  @Override
  public String realmGet$content() {
    return content;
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
  public void realmSet$content(String content) {
    this.content = content;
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
