// Stand-in for io.realm.RealmRecyclerViewAdapter of Realm's android-adapters (that library is not
// served, and Realm's native library can't run on a JVM host): a RecyclerView adapter over the
// in-memory store's collections.
package io.realm;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows a RealmResults or RealmList. With autoUpdate, it listens to its collection while attached
 * to a RecyclerView and redraws all rows after each committed transaction.
 */
public abstract class RealmRecyclerViewAdapter<T extends RealmModel, S extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<S> {

    private final boolean autoUpdate;
    private OrderedRealmCollection<T> adapterData;

    private final RealmChangeListener<RealmResults<T>> resultsListener = results -> notifyDataSetChanged();
    private final OrderedRealmCollectionChangeListener<RealmList<T>> listListener = (list, changeSet) -> notifyDataSetChanged();

    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate) {
        this.adapterData = data;
        this.autoUpdate = autoUpdate;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (autoUpdate) {
            addListener(adapterData);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (autoUpdate) {
            removeListener(adapterData);
        }
    }

    @Override
    public int getItemCount() {
        return adapterData == null ? 0 : adapterData.size();
    }

    /**
     * The collection shown, or null.
     */
    public OrderedRealmCollection<T> getData() {
        return adapterData;
    }

    /**
     * Shows another collection (null for none).
     */
    public void updateData(OrderedRealmCollection<T> data) {
        if (autoUpdate) {
            removeListener(adapterData);
            addListener(data);
        }
        adapterData = data;
        notifyDataSetChanged();
    }

    private void addListener(OrderedRealmCollection<T> data) {
        if (data instanceof RealmResults) {
            ((RealmResults<T>) data).addChangeListener(resultsListener);
        } else if (data instanceof RealmList) {
            ((RealmList<T>) data).addChangeListener(listListener);
        }
    }

    private void removeListener(OrderedRealmCollection<T> data) {
        if (data instanceof RealmResults) {
            ((RealmResults<T>) data).removeChangeListener(resultsListener);
        } else if (data instanceof RealmList) {
            ((RealmList<T>) data).removeChangeListener(listListener);
        }
    }
}
