// Stand-in for Realm's io.realm.OrderedRealmCollection: Realm's native library can't run on a JVM
// host, so the app's database is replaced by a small in-memory store (see Realm).
package io.realm;

import java.util.List;

/**
 * The collections of the store: live query results (RealmResults) and lists (RealmList).
 */
public interface OrderedRealmCollection<E> extends List<E> {
}
