// Stand-in for Realm's io.realm.Case: Realm's native library can't run on a JVM host, so the app's
// database is replaced by a small in-memory store (see Realm).
package io.realm;

/**
 * Whether a string condition of a query tells upper and lower case apart.
 */
public enum Case {
    SENSITIVE,
    INSENSITIVE
}
