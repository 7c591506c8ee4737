// Stand-in for Realm's io.realm.Case: Realm's native library can't run on a JVM host, so the app's
// database is replaced by a small in-memory store (see Realm).
package io.realm;

/**
 * How a string condition of a query treats upper and lower case: the app only asks to ignore it.
 */
public enum Case {
    INSENSITIVE
}
