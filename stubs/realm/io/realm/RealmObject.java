// Stand-in for Realm's io.realm.RealmObject: Realm's native library can't run on a JVM host, so the
// app's database is replaced by a small in-memory store (see Realm).
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base class of the app's models. A stored ("managed") object is the very instance the queries
 * return, so writes to it inside a transaction are seen by later queries. The fields below are
 * the store's bookkeeping: the store skips them when it copies or imports a model, and so does the
 * app's Gson (it skips fields declared here).
 */
public abstract class RealmObject implements RealmModel {

    /** True while the object is in the store. */
    transient boolean managed;

    /** True once deleted, or for the handle findFirstAsync gives when nothing matched. */
    transient boolean invalid;

    private final transient List<RealmChangeListener<RealmModel>> listeners = new ArrayList<>();

    /**
     * False once the object is deleted from the store, and for the handle of a findFirstAsync that
     * found nothing. A new, not yet stored object is valid.
     */
    public final boolean isValid() {
        return !invalid;
    }

    /**
     * Always true: findFirstAsync looks its row up at once.
     */
    public final boolean isLoaded() {
        return true;
    }

    /**
     * Deletes this stored object; links to it become null and lists drop it. Only inside a
     * transaction.
     */
    public final void deleteFromRealm() {
        if (!managed) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        Realm.deleteRows(Collections.singletonList(this));
    }

    /**
     * The listener is called after every committed transaction while this object is stored; after
     * its deletion isValid is false.
     */
    @SuppressWarnings("unchecked")
    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        listeners.add((RealmChangeListener<RealmModel>) (RealmChangeListener<?>) listener);
        if (managed) {
            Realm.watch(this);
        }
    }

    public final <E extends RealmModel> void removeChangeListener(RealmChangeListener<E> listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            Realm.unwatch(this);
        }
    }

    void notifyListeners() {
        for (RealmChangeListener<RealmModel> listener : new ArrayList<>(listeners)) {
            listener.onChange(this);
        }
    }
}
