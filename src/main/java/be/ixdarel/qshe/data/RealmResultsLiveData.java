package be.ixdarel.qshe.data;

import androidx.lifecycle.LiveData;

import java.util.List;

import io.realm.RealmChangeListener;
import io.realm.RealmObject;
import io.realm.RealmResults;

/**
 * LiveData over RealmResults, usually from findAllAsync(). The results are posted once they are
 * loaded, and again after every change while the LiveData is observed.
 * <p>
 * Written in Java on purpose: Kotlin sees the value type as a platform List, so the DAOs can return
 * it both as LiveData&lt;List&lt;T&gt;&gt; and as LiveData&lt;MutableList&lt;T&gt;&gt;.
 */
public class RealmResultsLiveData<T extends RealmObject> extends LiveData<List<T>> {

    private final RealmResults<T> results;

    private final RealmChangeListener<RealmResults<T>> listener = new RealmChangeListener<RealmResults<T>>() {
        @Override
        public void onChange(RealmResults<T> changedResults) {
            if (changedResults.isLoaded()) {
                postValue(changedResults);
            }
        }
    };

    public RealmResultsLiveData(RealmResults<T> results) {
        this.results = results;
    }

    @Override
    protected void onActive() {
        super.onActive();
        if (results.isLoaded()) {
            postValue(results);
        }
        results.addChangeListener(listener);
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        results.removeChangeListener(listener);
    }
}
