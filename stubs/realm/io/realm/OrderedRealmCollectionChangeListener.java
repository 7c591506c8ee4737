// Stand-in for Realm's io.realm.OrderedRealmCollectionChangeListener: Realm's native library can't
// run on a JVM host, so the app's database is replaced by a small in-memory store (see Realm).
package io.realm;

/**
 * Called on the main thread after a committed transaction, with the list it was registered on.
 * The change set is always null (see OrderedCollectionChangeSet).
 */
public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
