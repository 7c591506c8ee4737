// Stand-in for Realm's io.realm.exceptions.RealmException: Realm's native library can't run on a
// JVM host, so the app's database is replaced by a small in-memory store (see io.realm.Realm).
package io.realm.exceptions;

/**
 * Thrown when the store can't read or build a model object (reflection or JSON errors).
 */
public class RealmException extends RuntimeException {

    public RealmException(String detailMessage) {
        super(detailMessage);
    }

    public RealmException(String detailMessage, Throwable exception) {
        super(detailMessage, exception);
    }
}
