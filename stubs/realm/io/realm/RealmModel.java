// Stand-in for Realm's io.realm.RealmModel: Realm's native library can't run on a JVM host, so the
// app's database is replaced by a small in-memory store (see Realm).
package io.realm;

/**
 * Marks a class that the store can hold. The app's models get it through RealmObject.
 */
public interface RealmModel {
}
