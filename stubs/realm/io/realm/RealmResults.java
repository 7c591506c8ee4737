// Stand-in for Realm's io.realm.RealmResults: Realm's native library can't run on a JVM host, so
// the app's database is replaced by a small in-memory store (see Realm).
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The live, read-only result of a query: after a store change its query is run again on the next
 * read, so it always shows the stored objects that match now. Iterating walks a snapshot, so
 * objects changed while iterating stay in the walk.
 */
public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    private final RealmQuery<E> query;
    private boolean loaded;
    private List<E> rows = Collections.emptyList();
    /** The store version the rows were found at; -1 before the first read. */
    private long version = -1;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();

    /**
     * Results of findAllAsync start unloaded (and empty) until load() runs on the main thread.
     */
    RealmResults(RealmQuery<E> query, boolean loaded) {
        this.query = query;
        this.loaded = loaded;
    }

    private List<E> rows() {
        if (loaded && version != Realm.version) {
            rows = query.evaluate();
            version = Realm.version;
        }
        return rows;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * A query over these results; its own results follow these.
     */
    public RealmQuery<E> where() {
        return new RealmQuery<>(query.clazz, this);
    }

    /**
     * These results sorted on one field, as new live results.
     */
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return where().sort(fieldName, sortOrder).findAll();
    }

    /**
     * Deletes every object in these results from the store. Only inside a transaction.
     */
    public boolean deleteAllFromRealm() {
        List<E> deleted = new ArrayList<>(rows());
        Realm.deleteRows(deleted);
        return !deleted.isEmpty();
    }

    /**
     * The listener is called once async results are loaded, and after every committed transaction.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.add(listener);
        Realm.watch(this);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            Realm.unwatch(this);
        }
    }

    /**
     * Marks async results loaded (they run their query on the next read) and tells the listeners.
     */
    void load() {
        loaded = true;
        notifyListeners();
    }

    void notifyListeners() {
        if (!loaded) {
            return;
        }
        for (RealmChangeListener<RealmResults<E>> listener : new ArrayList<>(listeners)) {
            listener.onChange(this);
        }
    }
}
