// Stand-in for io.realm.internal.RealmObjectProxy (Realm Java 5): the interface of the generated
// proxy classes. The in-memory Realm stores the model classes themselves, so nothing implements it.
package io.realm.internal;

/**
 * Unlike Realm's interface, this declares no realmGet$proxyState method.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
