// Stand-in for Realm's io.realm.RealmChangeListener: Realm's native library can't run on a JVM
// host, so the app's database is replaced by a small in-memory store (see Realm).
package io.realm;

/**
 * Called on the main thread after a committed transaction, with the results or object it was
 * registered on.
 */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
