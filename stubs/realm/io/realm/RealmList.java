// Stand-in for Realm's io.realm.RealmList: Realm's native library can't run on a JVM host, so the
// app's database is replaced by a small in-memory store (see Realm).
package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain mutable list, for model fields (of models or of strings and numbers). The list of a
 * stored object is the stored list itself: changes to it inside a transaction are stored, and the
 * objects put in it are stored at commit.
 */
public class RealmList<E> extends ArrayList<E> implements OrderedRealmCollection<E> {

    private final transient List<OrderedRealmCollectionChangeListener<RealmList<E>>> listeners = new ArrayList<>();

    public RealmList() {
    }

    /**
     * A query over the objects in this list; its results follow the list.
     */
    public RealmQuery<E> where() {
        return new RealmQuery<>(null, this);
    }

    /**
     * The listener is called after every committed transaction.
     */
    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        listeners.add(listener);
        Realm.watch(this);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            Realm.unwatch(this);
        }
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        Realm.unwatch(this);
    }

    void notifyListeners() {
        for (OrderedRealmCollectionChangeListener<RealmList<E>> listener : new ArrayList<>(listeners)) {
            listener.onChange(this, null);
        }
    }
}
