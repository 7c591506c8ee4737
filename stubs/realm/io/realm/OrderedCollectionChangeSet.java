// Stand-in for Realm's io.realm.OrderedCollectionChangeSet: Realm's native library can't run on a
// JVM host, so the app's database is replaced by a small in-memory store (see Realm).
package io.realm;

/**
 * The change details handed to an OrderedRealmCollectionChangeListener. The stand-in tracks none:
 * listeners get null here and must look at the collection itself.
 */
public interface OrderedCollectionChangeSet {
}
