// Stand-in for Realm's io.realm.Sort: Realm's native library can't run on a JVM host, so the app's
// database is replaced by a small in-memory store (see Realm).
package io.realm;

/**
 * Sort order of a query. In ascending order null values come first.
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}
