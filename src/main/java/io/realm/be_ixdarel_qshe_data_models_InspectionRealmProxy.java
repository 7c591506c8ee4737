/*
 * Maps the Inspection model onto a Realm table row. A proxy instance binds to one row through a
 * ProxyState and reads or writes it using column indexes that InspectionColumnInfo resolves by
 * property name. Setters take a default-value path while the object is still under construction,
 * and a validated direct-write path afterwards. Static methods create Inspections from JSON, copy
 * or update object graphs, insert rows natively and build unmanaged copies. Linked Project,
 * Personnel, Observation and ActionPointLocal objects are handed to their own proxies, and one
 * identity cache is shared per operation so shared or cyclic references map to one row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import be.ixdarel.qshe.data.models.ActionPointLocal;
import be.ixdarel.qshe.data.models.Inspection;
import be.ixdarel.qshe.data.models.Observation;
import be.ixdarel.qshe.data.models.Personnel;
import be.ixdarel.qshe.data.models.Project;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy subclass of Inspection that stands in for a managed object. Its realmGet$/realmSet$
 * methods redirect every accessor to the bound table row instead of Java fields. It implements the
 * proxy interface that the static methods cast to, so they can use the same accessors on a managed
 * proxy or an unmanaged Inspection.
 */
public class be_ixdarel_qshe_data_models_InspectionRealmProxy extends Inspection
    implements RealmObjectProxy, be_ixdarel_qshe_data_models_InspectionRealmProxyInterface {

    /**
     * Holds the table column index for each of the 17 persisted Inspection properties. The indexes
     * are looked up by property name from the live schema, so accessors never depend on column
     * order. The ColumnInfo base supports mutable and immutable copies of an instance.
     */
    static final class InspectionColumnInfo extends ColumnInfo {
        long idIndex;
        long projectIndex;
        long reporterIndex;
        long coreportersIndex;
        long attendeesIndex;
        long latitudeIndex;
        long longitudeIndex;
        long started_atIndex;
        long externalIndex;
        long observationsIndex;
        long actionPointLocalListIndex;
        long idFromBackendIndex;
        long activeIndex;
        long finishedIndex;
        long isSyncingIndex;
        long syncedIndex;
        long newVersionThreeAugustIndex;
        /**
         * Highest column index reported by the object schema. copy and update pass it, together
         * with the table, to OsObjectBuilder when assembling a row.
         */
        long maxColumnIndexValue;

        /**
         * Resolves each column by name in the schema entry called Inspection. addColumnDetails
         * records the name-to-index mapping in the base class and returns the index, which is
         * stored in the matching field.
         */
        InspectionColumnInfo(OsSchemaInfo schemaInfo) {
            // 17 matches the number of addColumnDetails calls below.
            super(17);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Inspection");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.projectIndex = addColumnDetails("project", "project", objectSchemaInfo);
            this.reporterIndex = addColumnDetails("reporter", "reporter", objectSchemaInfo);
            this.coreportersIndex = addColumnDetails("coreporters", "coreporters", objectSchemaInfo);
            this.attendeesIndex = addColumnDetails("attendees", "attendees", objectSchemaInfo);
            this.latitudeIndex = addColumnDetails("latitude", "latitude", objectSchemaInfo);
            this.longitudeIndex = addColumnDetails("longitude", "longitude", objectSchemaInfo);
            this.started_atIndex = addColumnDetails("started_at", "started_at", objectSchemaInfo);
            this.externalIndex = addColumnDetails("external", "external", objectSchemaInfo);
            this.observationsIndex = addColumnDetails("observations", "observations", objectSchemaInfo);
            this.actionPointLocalListIndex = addColumnDetails("actionPointLocalList", "actionPointLocalList", objectSchemaInfo);
            this.idFromBackendIndex = addColumnDetails("idFromBackend", "idFromBackend", objectSchemaInfo);
            this.activeIndex = addColumnDetails("active", "active", objectSchemaInfo);
            this.finishedIndex = addColumnDetails("finished", "finished", objectSchemaInfo);
            this.isSyncingIndex = addColumnDetails("isSyncing", "isSyncing", objectSchemaInfo);
            this.syncedIndex = addColumnDetails("synced", "synced", objectSchemaInfo);
            this.newVersionThreeAugustIndex = addColumnDetails("newVersionThreeAugust", "newVersionThreeAugust", objectSchemaInfo);
            // Read after all columns are registered, from the same object schema entry.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Used by copy(boolean). The base class copies its own bookkeeping and the mutability
         * flag, then copy(src, this) fills in the per-column fields.
         */
        InspectionColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a separate InspectionColumnInfo with the requested mutability. Its index fields
         * are plain longs copied by value, so later changes to either instance do not affect the
         * other.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new InspectionColumnInfo(this, mutable);
        }

        /**
         * Copies every index field plus maxColumnIndexValue from one instance to another. Both
         * arguments are cast to InspectionColumnInfo, so column info of any other class throws
         * ClassCastException. A field added to the class but not copied here stays zero in copies.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final InspectionColumnInfo src = (InspectionColumnInfo) rawSrc;
            final InspectionColumnInfo dst = (InspectionColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.projectIndex = src.projectIndex;
            dst.reporterIndex = src.reporterIndex;
            dst.coreportersIndex = src.coreportersIndex;
            dst.attendeesIndex = src.attendeesIndex;
            dst.latitudeIndex = src.latitudeIndex;
            dst.longitudeIndex = src.longitudeIndex;
            dst.started_atIndex = src.started_atIndex;
            dst.externalIndex = src.externalIndex;
            dst.observationsIndex = src.observationsIndex;
            dst.actionPointLocalListIndex = src.actionPointLocalListIndex;
            dst.idFromBackendIndex = src.idFromBackendIndex;
            dst.activeIndex = src.activeIndex;
            dst.finishedIndex = src.finishedIndex;
            dst.isSyncingIndex = src.isSyncingIndex;
            dst.syncedIndex = src.syncedIndex;
            dst.newVersionThreeAugustIndex = src.newVersionThreeAugustIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Exposes the class name as a constant. It is the same string used for the schema lookup, the
     * expected schema and getSimpleClassName.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Inspection";
    }

    /**
     * Built once when the class is initialised; every call to getExpectedObjectSchemaInfo returns
     * this same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column indexes for the Realm this proxy is bound to. Only realm$injectObjectContext sets it,
     * and every accessor reads it.
     */
    private InspectionColumnInfo columnInfo;
    /**
     * Binds the proxy to its Realm and row and carries the construction flags. It is null until
     * realm$injectObjectContext runs, which is why that method treats a non-null value as already
     * initialised.
     */
    private ProxyState<Inspection> proxyState;
    /**
     * Lazily created list wrappers, one per list column. Each is built on the first getter call
     * and then reused for the life of the proxy; each wraps the row's native list rather than a
     * snapshot of it.
     */
    private RealmList<Personnel> coreportersRealmList;
    private RealmList<Observation> observationsRealmList;
    private RealmList<ActionPointLocal> actionPointLocalListRealmList;

    /**
     * Ends the construction phase. Once this body runs, setters stop taking the default-value
     * branch and instead validate the Realm and write to the row directly. Setter calls made by
     * the Inspection superclass constructor run before this body, so they still see the object as
     * under construction.
     */
    be_ixdarel_qshe_data_models_InspectionRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Pulls the Realm, row, column info, accept-default flag and exclude fields out of the
     * thread-local object context. In this class newProxyInstance, copyOrUpdate and
     * createOrUpdateUsingJsonObject set that context just before constructing a proxy and clear it
     * right after.
     */
    @Override
    public void realm$injectObjectContext() {
        // Repeat calls return here, so the context read on the first call stays bound even if the
        // thread's context changes later.
        if (this.proxyState != null) {
            return;
        }

        // objectContext is per thread, so the values read here are the ones the current thread's
        // caller set.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (InspectionColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Inspection>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key. checkIfValid runs before every read and write in this class,
     * rejecting use of the Realm in an invalid state before the row is touched.
     */
    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        // The column holds a long. Ids enter through int values, so the narrowing cast gives them
        // back unchanged.
        return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * Outside construction this method can only fail. During construction it returns before
     * touching the row, so the key written when the row was created stays.
     */
    public void realmSet$id(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // This is a primary key and cannot be changed once the object exists.
        proxyState.getRealm$realm().checkIfValid();
        // Runs after the validity check, so an invalid Realm reports that error first. On a valid
        // object every call outside construction ends here, even one that passes the current
        // value.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Returns null when the link is empty. Otherwise it asks the Realm for a Project object bound
     * to the linked row index.
     */
    public Project realmGet$project() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.projectIndex)) {
            return null;
        }
        // The false flag and the empty list give the returned object no default values and no
        // exclude fields.
        return proxyState.getRealm$realm().get(Project.class, proxyState.getRow$realm().getLink(columnInfo.projectIndex), false, Collections.<String>emptyList());
    }

    /**
     * Links this row to a Project. Only the construction branch copies an unmanaged Project into
     * the Realm and honours the exclude list. The managed branch requires an object that already
     * belongs to this Realm.
     */
    public void realmSet$project(Project value) {
        if (proxyState.isUnderConstruction()) {
            // When the object is created without default values, a default assignment from the
            // model is dropped here and the link stays empty.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Names in the exclude list are fields the caller sets itself right after creation,
            // for example link fields present in incoming JSON, so the model's default is skipped
            // for them.
            if (proxyState.getExcludeFields$realm().contains("project")) {
                return;
            }
            // An unmanaged default Project is first copied into the Realm so that it has a row
            // index to link to. The cast requires this proxy's Realm to be a Realm instance.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.projectIndex);
            } else {
                proxyState.checkValidObject(value);
                // Writes through the table with the final flag set to true, marking this as a
                // default value rather than an ordinary write.
                row.getTable().setLink(columnInfo.projectIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        // Outside construction, null clears the link. Any other value must pass checkValidObject,
        // which rejects objects that are not valid managed objects of this Realm; an unmanaged
        // Project is not copied here.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.projectIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.projectIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Same link read as realmGet$project, for the reporter column and Personnel class.
     */
    public Personnel realmGet$reporter() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.reporterIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Personnel.class, proxyState.getRow$realm().getLink(columnInfo.reporterIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same two-path logic as realmSet$project, using the reporter column and the reporter exclude
     * name.
     */
    public void realmSet$reporter(Personnel value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("reporter")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.reporterIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.reporterIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.reporterIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.reporterIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Builds the list wrapper once from the row's native list and caches it in
     * coreportersRealmList. Later calls return the same RealmList instance.
     */
    public RealmList<Personnel> realmGet$coreporters() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (coreportersRealmList != null) {
            return coreportersRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.coreportersIndex);
            coreportersRealmList = new RealmList<Personnel>(Personnel.class, osList, proxyState.getRealm$realm());
            return coreportersRealmList;
        }
    }

    /**
     * Replaces the coreporters list. During construction it first turns an unmanaged list into one
     * whose items are managed, then falls through to the same write the managed path uses. Unlike
     * the link setters, the construction branch has no return before that write.
     */
    public void realmSet$coreporters(RealmList<Personnel> value) {
        if (proxyState.isUnderConstruction()) {
            // If default values are not accepted or the field is excluded, the model's default
            // list is never written.
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            if (proxyState.getExcludeFields$realm().contains("coreporters")) {
                return;
            }
            // Builds a fresh list: null items and already managed items are kept as they are, and
            // unmanaged items are replaced by their copyToRealm result. The caller's list object
            // is not modified.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Personnel> original = value;
                value = new RealmList<Personnel>();
                for (Personnel item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.coreportersIndex);
        // Lists of equal length are updated element by element instead of being cleared.
        if (value == null || value.size() != osList.size()) {
            // Example: a stored list of 3 with a new list of 2 takes this branch, empties the
            // stored list and appends 2 row indexes. A new list of 3 goes to the else branch and
            // overwrites positions 0 to 2 in place. A null value only empties the list.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int size = value.size();
            for (int i = 0; i < size; i++) {
                Personnel linkedObject = value.get(i);
                // Each element is validated before its row index is read. An invalid element
                // throws after the stored list has already been emptied and possibly partly
                // refilled.
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Same length: each position is overwritten with setRow, so the list keeps its size
            // and is never emptied.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Personnel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Reads the nullable string column directly, without a separate null check.
     */
    public String realmGet$attendees() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.attendeesIndex);
    }

    /**
     * Unlike the link and list setters, scalar setters do not consult the exclude list during
     * construction. A default value is written whenever default values are accepted.
     */
    public void realmSet$attendees(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Null is stored as an explicit null cell, marked as a default write.
                row.getTable().setNull(columnInfo.attendeesIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.attendeesIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.attendeesIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.attendeesIndex, value);
    }

    /**
     * Checks the null flag first, so an empty cell comes back as null rather than as 0.0.
     */
    public Double realmGet$latitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.latitudeIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.latitudeIndex);
    }

    /**
     * Nullable double. Null clears the cell, and any other value is unboxed into setDouble. It has
     * the same two-path shape as realmSet$attendees.
     */
    public void realmSet$latitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.latitudeIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.latitudeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.latitudeIndex);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.latitudeIndex, value);
    }

    /**
     * Same nullable read as realmGet$latitude, on the longitude column.
     */
    public Double realmGet$longitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.longitudeIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.longitudeIndex);
    }

    /**
     * Mirrors realmSet$latitude for the longitude column.
     */
    public void realmSet$longitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.longitudeIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.longitudeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.longitudeIndex);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.longitudeIndex, value);
    }

    /**
     * Nullable 64-bit integer. The isNull check returns an empty cell as null instead of 0.
     */
    public Long realmGet$started_at() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.started_atIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.started_atIndex);
    }

    /**
     * Writes the full long value; unlike id and idFromBackend, no narrowing happens on the way
     * back out.
     */
    public void realmSet$started_at(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.started_atIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.started_atIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.started_atIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.started_atIndex, value);
    }

    /**
     * Nullable boolean, so it has three states: null, true and false. The required boolean columns
     * further down return primitives instead.
     */
    public Boolean realmGet$external() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.externalIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.externalIndex);
    }

    /**
     * Follows the other nullable scalar setters: null becomes a null cell, not false.
     */
    public void realmSet$external(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.externalIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.externalIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.externalIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.externalIndex, value);
    }

    /**
     * Cached list wrapper for observations, built on first access the same way as coreporters.
     */
    public RealmList<Observation> realmGet$observations() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (observationsRealmList != null) {
            return observationsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.observationsIndex);
            observationsRealmList = new RealmList<Observation>(Observation.class, osList, proxyState.getRealm$realm());
            return observationsRealmList;
        }
    }

    /**
     * Same conversion and write rules as realmSet$coreporters, applied to the observations column
     * and Observation items.
     */
    public void realmSet$observations(RealmList<Observation> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            if (proxyState.getExcludeFields$realm().contains("observations")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Observation> original = value;
                value = new RealmList<Observation>();
                for (Observation item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.observationsIndex);
        // Lists of equal length are updated element by element instead of being cleared.
        if (value == null || value.size() != osList.size()) {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int size = value.size();
            for (int i = 0; i < size; i++) {
                Observation linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Observation linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Cached list wrapper for actionPointLocalList, built on first access.
     */
    public RealmList<ActionPointLocal> realmGet$actionPointLocalList() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (actionPointLocalListRealmList != null) {
            return actionPointLocalListRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.actionPointLocalListIndex);
            actionPointLocalListRealmList = new RealmList<ActionPointLocal>(ActionPointLocal.class, osList, proxyState.getRealm$realm());
            return actionPointLocalListRealmList;
        }
    }

    /**
     * Same conversion and write rules as realmSet$coreporters, applied to the actionPointLocalList
     * column and ActionPointLocal items.
     */
    public void realmSet$actionPointLocalList(RealmList<ActionPointLocal> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            if (proxyState.getExcludeFields$realm().contains("actionPointLocalList")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<ActionPointLocal> original = value;
                value = new RealmList<ActionPointLocal>();
                for (ActionPointLocal item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.actionPointLocalListIndex);
        // Lists of equal length are updated element by element instead of being cleared.
        if (value == null || value.size() != osList.size()) {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int size = value.size();
            for (int i = 0; i < size; i++) {
                ActionPointLocal linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ActionPointLocal linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Nullable integer stored as a long. The isNull check returns an empty cell as null.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$idFromBackend() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.idFromBackendIndex)) {
            return null;
        }
        // Narrowing cast from the stored long. Values arrive through Integer setters, so they fit
        // in an int.
        return (int) proxyState.getRow$realm().getLong(columnInfo.idFromBackendIndex);
    }

    /**
     * Nullable Integer setter. A non-null value is widened to long for the integer column.
     */
    public void realmSet$idFromBackend(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.idFromBackendIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.idFromBackendIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.idFromBackendIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.idFromBackendIndex, value);
    }

    /**
     * Required boolean column with no null state, so the value is returned as a primitive.
     */
    public boolean realmGet$active() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.activeIndex);
    }

    /**
     * Required boolean with no null branch. During construction the value is written as a default
     * whenever defaults are accepted.
     */
    public void realmSet$active(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.activeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.activeIndex, value);
    }

    /**
     * Required boolean, read the same way as active.
     */
    public boolean realmGet$finished() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.finishedIndex);
    }

    /**
     * Same write rules as realmSet$active.
     */
    public void realmSet$finished(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.finishedIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.finishedIndex, value);
    }

    /**
     * Required boolean, read the same way as active.
     */
    public boolean realmGet$isSyncing() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.isSyncingIndex);
    }

    /**
     * Same write rules as realmSet$active.
     */
    public void realmSet$isSyncing(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isSyncingIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isSyncingIndex, value);
    }

    /**
     * Required boolean, read the same way as active.
     */
    public boolean realmGet$synced() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.syncedIndex);
    }

    /**
     * Same write rules as realmSet$active.
     */
    public void realmSet$synced(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.syncedIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.syncedIndex, value);
    }

    /**
     * Required boolean, read the same way as active.
     */
    public boolean realmGet$newVersionThreeAugust() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.newVersionThreeAugustIndex);
    }

    /**
     * Same write rules as realmSet$active.
     */
    public void realmSet$newVersionThreeAugust(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.newVersionThreeAugustIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.newVersionThreeAugustIndex, value);
    }

    /**
     * Declares the expected table layout: 17 persisted properties and no computed ones, in the
     * same order as InspectionColumnInfo.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Inspection", 17, 0);
        // The three flags are primary key, indexed and required. id is the only property with all
        // three set.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // Link properties name their target class. OBJECT is a single link and LIST is a list of
        // links.
        builder.addPersistedLinkProperty("project", RealmFieldType.OBJECT, "Project");
        builder.addPersistedLinkProperty("reporter", RealmFieldType.OBJECT, "Personnel");
        builder.addPersistedLinkProperty("coreporters", RealmFieldType.LIST, "Personnel");
        // Nullable scalar properties have none of the three flags set, which matches their boxed
        // getters and the null branches in their setters.
        builder.addPersistedProperty("attendees", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("latitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("longitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("started_at", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("external", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedLinkProperty("observations", RealmFieldType.LIST, "Observation");
        builder.addPersistedLinkProperty("actionPointLocalList", RealmFieldType.LIST, "ActionPointLocal");
        builder.addPersistedProperty("idFromBackend", RealmFieldType.INTEGER, false, false, false);
        // From here on the five boolean properties are required. That is why their getters return
        // primitives and both JSON readers reject null for them.
        builder.addPersistedProperty("active", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("finished", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("isSyncing", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("synced", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("newVersionThreeAugust", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class initialisation.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds new column info from the given schema. Each call resolves the indexes again instead
     * of reusing an existing instance.
     */
    public static InspectionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new InspectionColumnInfo(schemaInfo);
    }

    /**
     * Returns the same name as ClassNameHelper.INTERNAL_CLASS_NAME.
     */
    public static String getSimpleClassName() {
        return "Inspection";
    }

    /**
     * Creates or updates an Inspection from a JSONObject. With update set, an existing row with
     * the same id is reused. Otherwise a new row is created, which requires an id key. Each key
     * present in the JSON is then applied in turn, and absent keys keep the current or default
     * value. Nested objects and list items are built by the matching proxies' JSON methods with
     * the same update flag.
     */
    public static Inspection createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the link and list field names that the JSON sets, so creation skips their
        // defaults. The capacity 5 matches the five such fields.
        final List<String> excludeFields = new ArrayList<String>(5);
        be_ixdarel_qshe_data_models_InspectionRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(Inspection.class);
            InspectionColumnInfo columnInfo = (InspectionColumnInfo) realm.getSchema().getColumnInfo(Inspection.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = Table.NO_MATCH;
            // A JSON null id skips the lookup and leaves rowIndex at NO_MATCH.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            // Wraps the existing row by setting the thread-local context before constructing the
            // proxy. The finally block clears the context even if construction throws, so later
            // proxies on this thread do not inherit it.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Inspection.class), false, Collections.<String> emptyList());
                    obj = new io.realm.be_ixdarel_qshe_data_models_InspectionRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched; a new row is created here.
        if (obj == null) {
            if (json.has("project")) {
                excludeFields.add("project");
            }
            if (json.has("reporter")) {
                excludeFields.add("reporter");
            }
            if (json.has("coreporters")) {
                excludeFields.add("coreporters");
            }
            if (json.has("observations")) {
                excludeFields.add("observations");
            }
            if (json.has("actionPointLocalList")) {
                excludeFields.add("actionPointLocalList");
            }
            // A present but null id creates the row with a null key. Both creation calls pass true
            // to accept default values, together with the exclude list.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.be_ixdarel_qshe_data_models_InspectionRealmProxy) realm.createObjectInternal(Inspection.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.be_ixdarel_qshe_data_models_InspectionRealmProxy) realm.createObjectInternal(Inspection.class, json.getInt("id"), true, excludeFields);
                }
            } else {
                // Without an id key there is no key for a new row, so creation is refused. When
                // update is set and a row matched, this check is never reached.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        // obj is now either the reused row or a freshly created one. Its construction has
        // finished, so every setter call below takes the managed path.
        be_ixdarel_qshe_data_models_InspectionRealmProxyInterface objProxy = (be_ixdarel_qshe_data_models_InspectionRealmProxyInterface) obj;
        if (json.has("project")) {
            if (json.isNull("project")) {
                objProxy.realmSet$project(null);
            } else {
                // The nested Project is created or updated by its own proxy with the same update
                // flag, and the result is linked through the managed setter.
                Project projectObj = be_ixdarel_qshe_data_models_ProjectRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("project"), update);
                objProxy.realmSet$project(projectObj);
            }
        }
        if (json.has("reporter")) {
            if (json.isNull("reporter")) {
                objProxy.realmSet$reporter(null);
            } else {
                Personnel reporterObj = be_ixdarel_qshe_data_models_PersonnelRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("reporter"), update);
                objProxy.realmSet$reporter(reporterObj);
            }
        }
        if (json.has("coreporters")) {
            if (json.isNull("coreporters")) {
                objProxy.realmSet$coreporters(null);
            } else {
                // The list is cleared and refilled from the JSON array, so a list key replaces the
                // existing contents instead of merging with them. Each add goes through the
                // getter, which returns the cached wrapper.
                objProxy.realmGet$coreporters().clear();
                JSONArray array = json.getJSONArray("coreporters");
                for (int i = 0; i < array.length(); i++) {
                    Personnel item = be_ixdarel_qshe_data_models_PersonnelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$coreporters().add(item);
                }
            }
        }
        if (json.has("attendees")) {
            if (json.isNull("attendees")) {
                objProxy.realmSet$attendees(null);
            } else {
                // org.json getString coerces non-string values to text; the cast changes nothing.
                objProxy.realmSet$attendees((String) json.getString("attendees"));
            }
        }
        if (json.has("latitude")) {
            if (json.isNull("latitude")) {
                objProxy.realmSet$latitude(null);
            } else {
                // getDouble also coerces numeric strings, and throws JSONException for a value it
                // cannot coerce.
                objProxy.realmSet$latitude((double) json.getDouble("latitude"));
            }
        }
        if (json.has("longitude")) {
            if (json.isNull("longitude")) {
                objProxy.realmSet$longitude(null);
            } else {
                objProxy.realmSet$longitude((double) json.getDouble("longitude"));
            }
        }
        if (json.has("started_at")) {
            if (json.isNull("started_at")) {
                objProxy.realmSet$started_at(null);
            } else {
                objProxy.realmSet$started_at((long) json.getLong("started_at"));
            }
        }
        if (json.has("external")) {
            if (json.isNull("external")) {
                objProxy.realmSet$external(null);
            } else {
                objProxy.realmSet$external((boolean) json.getBoolean("external"));
            }
        }
        if (json.has("observations")) {
            if (json.isNull("observations")) {
                objProxy.realmSet$observations(null);
            } else {
                objProxy.realmGet$observations().clear();
                JSONArray array = json.getJSONArray("observations");
                for (int i = 0; i < array.length(); i++) {
                    Observation item = be_ixdarel_qshe_data_models_ObservationRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$observations().add(item);
                }
            }
        }
        if (json.has("actionPointLocalList")) {
            if (json.isNull("actionPointLocalList")) {
                objProxy.realmSet$actionPointLocalList(null);
            } else {
                objProxy.realmGet$actionPointLocalList().clear();
                JSONArray array = json.getJSONArray("actionPointLocalList");
                for (int i = 0; i < array.length(); i++) {
                    ActionPointLocal item = be_ixdarel_qshe_data_models_ActionPointLocalRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$actionPointLocalList().add(item);
                }
            }
        }
        if (json.has("idFromBackend")) {
            if (json.isNull("idFromBackend")) {
                objProxy.realmSet$idFromBackend(null);
            } else {
                objProxy.realmSet$idFromBackend((int) json.getInt("idFromBackend"));
            }
        }
        // Required booleans: an explicit JSON null throws IllegalArgumentException instead of
        // storing false. Fields applied before this point stay applied.
        if (json.has("active")) {
            if (json.isNull("active")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'active' to null.");
            } else {
                objProxy.realmSet$active((boolean) json.getBoolean("active"));
            }
        }
        if (json.has("finished")) {
            if (json.isNull("finished")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'finished' to null.");
            } else {
                objProxy.realmSet$finished((boolean) json.getBoolean("finished"));
            }
        }
        if (json.has("isSyncing")) {
            if (json.isNull("isSyncing")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isSyncing' to null.");
            } else {
                objProxy.realmSet$isSyncing((boolean) json.getBoolean("isSyncing"));
            }
        }
        if (json.has("synced")) {
            if (json.isNull("synced")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'synced' to null.");
            } else {
                objProxy.realmSet$synced((boolean) json.getBoolean("synced"));
            }
        }
        if (json.has("newVersionThreeAugust")) {
            if (json.isNull("newVersionThreeAugust")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'newVersionThreeAugust' to null.");
            } else {
                objProxy.realmSet$newVersionThreeAugust((boolean) json.getBoolean("newVersionThreeAugust"));
            }
        }
        // Returns the managed object, either the reused row or the new one.
        return obj;
    }

    /**
     * Streaming variant. It builds a plain unmanaged Inspection from the reader, field by field,
     * then copies it into the Realm in one step at the end. It has no update option.
     */
    public static Inspection createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // Values go into the model's own fields; this method touches the Realm only in the final
        // copy.
        Inspection obj = new Inspection();
        be_ixdarel_qshe_data_models_InspectionRealmProxyInterface objProxy = (be_ixdarel_qshe_data_models_InspectionRealmProxyInterface) obj;
        reader.beginObject();
        // Tracks whether an id key appeared, so the check after the object can reject JSON without
        // one.
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, so the reader is positioned
                    // after the value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((int) reader.nextInt());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("project")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$project(null);
                } else {
                    // The nested object is read from the same reader, which advances past the
                    // whole nested object.
                    Project projectObj = be_ixdarel_qshe_data_models_ProjectRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$project(projectObj);
                }
            } else if (name.equals("reporter")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$reporter(null);
                } else {
                    Personnel reporterObj = be_ixdarel_qshe_data_models_PersonnelRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$reporter(reporterObj);
                }
            } else if (name.equals("coreporters")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$coreporters(null);
                } else {
                    // Installs an empty list first and then appends each item through the getter.
                    // A JSON empty array yields an empty list, while a JSON null yields a null
                    // list.
                    objProxy.realmSet$coreporters(new RealmList<Personnel>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Personnel item = be_ixdarel_qshe_data_models_PersonnelRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$coreporters().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("attendees")) {
                // Nullable scalars: a JSON null is skipped and stored as null, and any other token
                // is read with the matching typed next call.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$attendees((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$attendees(null);
                }
            } else if (name.equals("latitude")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$latitude((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$latitude(null);
                }
            } else if (name.equals("longitude")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$longitude((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$longitude(null);
                }
            } else if (name.equals("started_at")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$started_at((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$started_at(null);
                }
            } else if (name.equals("external")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$external((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$external(null);
                }
            } else if (name.equals("observations")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$observations(null);
                } else {
                    objProxy.realmSet$observations(new RealmList<Observation>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Observation item = be_ixdarel_qshe_data_models_ObservationRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$observations().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("actionPointLocalList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$actionPointLocalList(null);
                } else {
                    objProxy.realmSet$actionPointLocalList(new RealmList<ActionPointLocal>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ActionPointLocal item = be_ixdarel_qshe_data_models_ActionPointLocalRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$actionPointLocalList().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("idFromBackend")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$idFromBackend((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$idFromBackend(null);
                }
            } else if (name.equals("active")) {
                // Required booleans reject JSON null and consume the token before throwing, as the
                // id branch does.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'active' to null.");
                } else {
                    objProxy.realmSet$active((boolean) reader.nextBoolean());
                }
            } else if (name.equals("finished")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'finished' to null.");
                } else {
                    objProxy.realmSet$finished((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isSyncing")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isSyncing' to null.");
                } else {
                    objProxy.realmSet$isSyncing((boolean) reader.nextBoolean());
                }
            } else if (name.equals("synced")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'synced' to null.");
                } else {
                    objProxy.realmSet$synced((boolean) reader.nextBoolean());
                }
            } else if (name.equals("newVersionThreeAugust")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'newVersionThreeAugust' to null.");
                } else {
                    objProxy.realmSet$newVersionThreeAugust((boolean) reader.nextBoolean());
                }
            } else {
                // Unknown keys are skipped, so extra JSON properties are ignored rather than
                // rejected.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object is consumed, so a missing id throws with the reader
        // already past the object.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Returns the managed copy produced by copyToRealm, not the unmanaged obj built above.
        return realm.copyToRealm(obj);
    }

    /**
     * Creates a proxy bound to a given row. It sets the thread-local context with default values
     * off and no exclude fields, constructs the proxy while that context is set, then clears it.
     */
    private static be_ixdarel_qshe_data_models_InspectionRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Inspection.class), false, Collections.<String>emptyList());
        be_ixdarel_qshe_data_models_InspectionRealmProxy obj = new be_ixdarel_qshe_data_models_InspectionRealmProxy();
        // Clearing right away keeps the context from lingering for later constructions on this
        // thread.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed Inspection for object. An object already managed by a Realm at the same
     * path comes back unchanged, and a cached copy is reused. Otherwise the row is updated in
     * place when update is set and the id already exists, or created by copy.
     */
    public static Inspection copyOrUpdate(Realm realm, InspectionColumnInfo columnInfo, Inspection object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // A managed object from a Realm on another thread is rejected, even if it points
                // at the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same thread and same path means the object already lives in this Realm, so
                // nothing is copied. A managed object from a different path falls through and is
                // copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps source objects to their managed counterparts for one copy operation. A hit
        // means this object was already handled earlier in the same graph walk.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Inspection) cachedRealmObject;
        }

        be_ixdarel_qshe_data_models_InspectionRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Inspection.class);
            long pkColumnIndex = columnInfo.idIndex;
            // The id is looked up only when updating; plain copies never search for an existing
            // row here.
            long rowIndex = table.findFirstLong(pkColumnIndex, ((be_ixdarel_qshe_data_models_InspectionRealmProxyInterface) object).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                // No row has this id, so the update request falls back to creating a new row
                // through copy.
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.be_ixdarel_qshe_data_models_InspectionRealmProxy();
                    // The existing row's proxy is cached before update runs, so references back to
                    // this object found while updating nested links resolve to it.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update overwrites the existing row from object, while copy creates a new row.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject. Scalars go into an OsObjectBuilder and are written in one
     * createNewObject call. Links and lists are then set on the new proxy, each target taken from
     * the cache or copied recursively with the same update flag.
     */
    public static Inspection copy(Realm realm, InspectionColumnInfo columnInfo, Inspection newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Inspection) cachedRealmObject;
        }

        be_ixdarel_qshe_data_models_InspectionRealmProxyInterface realmObjectSource = (be_ixdarel_qshe_data_models_InspectionRealmProxyInterface) newObject;

        Table table = realm.getTable(Inspection.class);
        // flags are passed to the builder unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idIndex, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.attendeesIndex, realmObjectSource.realmGet$attendees());
        builder.addDouble(columnInfo.latitudeIndex, realmObjectSource.realmGet$latitude());
        builder.addDouble(columnInfo.longitudeIndex, realmObjectSource.realmGet$longitude());
        builder.addInteger(columnInfo.started_atIndex, realmObjectSource.realmGet$started_at());
        builder.addBoolean(columnInfo.externalIndex, realmObjectSource.realmGet$external());
        builder.addInteger(columnInfo.idFromBackendIndex, realmObjectSource.realmGet$idFromBackend());
        builder.addBoolean(columnInfo.activeIndex, realmObjectSource.realmGet$active());
        builder.addBoolean(columnInfo.finishedIndex, realmObjectSource.realmGet$finished());
        builder.addBoolean(columnInfo.isSyncingIndex, realmObjectSource.realmGet$isSyncing());
        builder.addBoolean(columnInfo.syncedIndex, realmObjectSource.realmGet$synced());
        builder.addBoolean(columnInfo.newVersionThreeAugustIndex, realmObjectSource.realmGet$newVersionThreeAugust());

        // Cache the new object before copying its references so that cyclic references resolve to it.
        be_ixdarel_qshe_data_models_InspectionRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);

        // Links are set only after the row exists, because the new proxy's setters need its row.
        Project projectObj = realmObjectSource.realmGet$project();
        if (projectObj == null) {
            realmObjectCopy.realmSet$project(null);
        } else {
            Project cachedproject = (Project) cache.get(projectObj);
            if (cachedproject != null) {
                realmObjectCopy.realmSet$project(cachedproject);
            } else {
                realmObjectCopy.realmSet$project(be_ixdarel_qshe_data_models_ProjectRealmProxy.copyOrUpdate(realm, (be_ixdarel_qshe_data_models_ProjectRealmProxy.ProjectColumnInfo) realm.getSchema().getColumnInfo(Project.class), projectObj, update, cache, flags));
            }
        }

        Personnel reporterObj = realmObjectSource.realmGet$reporter();
        if (reporterObj == null) {
            realmObjectCopy.realmSet$reporter(null);
        } else {
            Personnel cachedreporter = (Personnel) cache.get(reporterObj);
            if (cachedreporter != null) {
                realmObjectCopy.realmSet$reporter(cachedreporter);
            } else {
                realmObjectCopy.realmSet$reporter(be_ixdarel_qshe_data_models_PersonnelRealmProxy.copyOrUpdate(realm, (be_ixdarel_qshe_data_models_PersonnelRealmProxy.PersonnelColumnInfo) realm.getSchema().getColumnInfo(Personnel.class), reporterObj, update, cache, flags));
            }
        }

        RealmList<Personnel> coreportersList = realmObjectSource.realmGet$coreporters();
        if (coreportersList != null) {
            RealmList<Personnel> coreportersRealmList = realmObjectCopy.realmGet$coreporters();
            // The new row's list is cleared before items are added, so it ends up holding exactly
            // the source items in order.
            coreportersRealmList.clear();
            for (int i = 0; i < coreportersList.size(); i++) {
                Personnel coreportersItem = coreportersList.get(i);
                Personnel cachecoreporters = (Personnel) cache.get(coreportersItem);
                if (cachecoreporters != null) {
                    coreportersRealmList.add(cachecoreporters);
                } else {
                    coreportersRealmList.add(be_ixdarel_qshe_data_models_PersonnelRealmProxy.copyOrUpdate(realm, (be_ixdarel_qshe_data_models_PersonnelRealmProxy.PersonnelColumnInfo) realm.getSchema().getColumnInfo(Personnel.class), coreportersItem, update, cache, flags));
                }
            }
        }

        RealmList<Observation> observationsList = realmObjectSource.realmGet$observations();
        if (observationsList != null) {
            RealmList<Observation> observationsRealmList = realmObjectCopy.realmGet$observations();
            observationsRealmList.clear();
            for (int i = 0; i < observationsList.size(); i++) {
                Observation observationsItem = observationsList.get(i);
                Observation cacheobservations = (Observation) cache.get(observationsItem);
                if (cacheobservations != null) {
                    observationsRealmList.add(cacheobservations);
                } else {
                    observationsRealmList.add(be_ixdarel_qshe_data_models_ObservationRealmProxy.copyOrUpdate(realm, (be_ixdarel_qshe_data_models_ObservationRealmProxy.ObservationColumnInfo) realm.getSchema().getColumnInfo(Observation.class), observationsItem, update, cache, flags));
                }
            }
        }

        RealmList<ActionPointLocal> actionPointLocalListList = realmObjectSource.realmGet$actionPointLocalList();
        if (actionPointLocalListList != null) {
            RealmList<ActionPointLocal> actionPointLocalListRealmList = realmObjectCopy.realmGet$actionPointLocalList();
            actionPointLocalListRealmList.clear();
            for (int i = 0; i < actionPointLocalListList.size(); i++) {
                ActionPointLocal actionPointLocalListItem = actionPointLocalListList.get(i);
                ActionPointLocal cacheactionPointLocalList = (ActionPointLocal) cache.get(actionPointLocalListItem);
                if (cacheactionPointLocalList != null) {
                    actionPointLocalListRealmList.add(cacheactionPointLocalList);
                } else {
                    actionPointLocalListRealmList.add(be_ixdarel_qshe_data_models_ActionPointLocalRealmProxy.copyOrUpdate(realm, (be_ixdarel_qshe_data_models_ActionPointLocalRealmProxy.ActionPointLocalColumnInfo) realm.getSchema().getColumnInfo(ActionPointLocal.class), actionPointLocalListItem, update, cache, flags));
                }
            }
        }

        // Returns the new managed object; the source object is left as it was.
        return realmObjectCopy;
    }

    /**
     * Inserts one object without building proxies: it writes the row through native table calls
     * and returns its row index. A duplicate primary key throws. cache maps every object written
     * in this operation to its row index, so shared and cyclic references are written once.
     */
    public static long insert(Realm realm, Inspection object, Map<RealmModel,Long> cache) {
        // An object already managed by a Realm at this path is not copied; its current row index
        // is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Inspection.class);
        long tableNativePtr = table.getNativePtr();
        InspectionColumnInfo columnInfo = (InspectionColumnInfo) realm.getSchema().getColumnInfo(Inspection.class);
        long pkColumnIndex = columnInfo.idIndex;
        be_ixdarel_qshe_data_models_InspectionRealmProxyInterface object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface = (be_ixdarel_qshe_data_models_InspectionRealmProxyInterface) object;
        Integer primaryKeyValue = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            // Searches the primary key column for an existing row with this id.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$id());
        } else {
            // An existing row with the same id makes insert fail; insertOrUpdate is the variant
            // that overwrites instead.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before links and lists are written, so a child that refers back to this object
        // finds its row index in the cache instead of inserting it again.
        cache.put(object, rowIndex);

        Project projectObj = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$project();
        if (projectObj != null) {
            Long cacheproject = cache.get(projectObj);
            if (cacheproject == null) {
                cacheproject = be_ixdarel_qshe_data_models_ProjectRealmProxy.insert(realm, projectObj, cache);
            }
            // The final false marks this as an ordinary write, not a default value.
            Table.nativeSetLink(tableNativePtr, columnInfo.projectIndex, rowIndex, cacheproject, false);
        }

        Personnel reporterObj = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$reporter();
        if (reporterObj != null) {
            Long cachereporter = cache.get(reporterObj);
            if (cachereporter == null) {
                cachereporter = be_ixdarel_qshe_data_models_PersonnelRealmProxy.insert(realm, reporterObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.reporterIndex, rowIndex, cachereporter, false);
        }

        RealmList<Personnel> coreportersList = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$coreporters();
        if (coreportersList != null) {
            // Items are appended directly, with no clearing, because the list belongs to the row
            // just created.
            OsList coreportersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.coreportersIndex);
            for (Personnel coreportersItem : coreportersList) {
                Long cachecoreporters = cache.get(coreportersItem);
                if (cachecoreporters == null) {
                    cachecoreporters = be_ixdarel_qshe_data_models_PersonnelRealmProxy.insert(realm, coreportersItem, cache);
                }
                coreportersOsList.addRow(cachecoreporters);
            }
        }

        String realmGet$attendees = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$attendees();
        // Null scalars are simply not written, since the row is new and its nullable cells keep
        // their initial state.
        if (realmGet$attendees != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.attendeesIndex, rowIndex, realmGet$attendees, false);
        }

        Double realmGet$latitude = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$latitude();
        if (realmGet$latitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeIndex, rowIndex, realmGet$latitude, false);
        }

        Double realmGet$longitude = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$longitude();
        if (realmGet$longitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeIndex, rowIndex, realmGet$longitude, false);
        }

        Long realmGet$started_at = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$started_at();
        if (realmGet$started_at != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.started_atIndex, rowIndex, realmGet$started_at, false);
        }

        Boolean realmGet$external = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$external();
        if (realmGet$external != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.externalIndex, rowIndex, realmGet$external, false);
        }

        RealmList<Observation> observationsList = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$observations();
        if (observationsList != null) {
            OsList observationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.observationsIndex);
            for (Observation observationsItem : observationsList) {
                Long cacheobservations = cache.get(observationsItem);
                if (cacheobservations == null) {
                    cacheobservations = be_ixdarel_qshe_data_models_ObservationRealmProxy.insert(realm, observationsItem, cache);
                }
                observationsOsList.addRow(cacheobservations);
            }
        }

        RealmList<ActionPointLocal> actionPointLocalListList = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$actionPointLocalList();
        if (actionPointLocalListList != null) {
            OsList actionPointLocalListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.actionPointLocalListIndex);
            for (ActionPointLocal actionPointLocalListItem : actionPointLocalListList) {
                Long cacheactionPointLocalList = cache.get(actionPointLocalListItem);
                if (cacheactionPointLocalList == null) {
                    cacheactionPointLocalList = be_ixdarel_qshe_data_models_ActionPointLocalRealmProxy.insert(realm, actionPointLocalListItem, cache);
                }
                actionPointLocalListOsList.addRow(cacheactionPointLocalList);
            }
        }

        Integer realmGet$idFromBackend = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$idFromBackend();
        if (realmGet$idFromBackend != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.idFromBackendIndex, rowIndex, realmGet$idFromBackend, false);
        }

        // Required booleans are always written, since they have no null state to skip.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$active(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.finishedIndex, rowIndex, object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$finished(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isSyncingIndex, rowIndex, object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$isSyncing(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.syncedIndex, rowIndex, object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$synced(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.newVersionThreeAugustIndex, rowIndex, object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$newVersionThreeAugust(), false);
        // Returns the row index so a caller can link to it.
        return rowIndex;
    }

    /**
     * Batch form of insert. It looks up the table, column info and key column once, then writes
     * each object the same way as the single-object insert. An object already present as a key in
     * cache is skipped.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Inspection.class);
        long tableNativePtr = table.getNativePtr();
        InspectionColumnInfo columnInfo = (InspectionColumnInfo) realm.getSchema().getColumnInfo(Inspection.class);
        long pkColumnIndex = columnInfo.idIndex;
        Inspection object = null;
        while (objects.hasNext()) {
            object = (Inspection) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object from this Realm's path is recorded with its existing row
                    // index and not rewritten.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                be_ixdarel_qshe_data_models_InspectionRealmProxyInterface object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface = (be_ixdarel_qshe_data_models_InspectionRealmProxyInterface) object;
                Integer primaryKeyValue = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$id());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);

                Project projectObj = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$project();
                if (projectObj != null) {
                    Long cacheproject = cache.get(projectObj);
                    if (cacheproject == null) {
                        cacheproject = be_ixdarel_qshe_data_models_ProjectRealmProxy.insert(realm, projectObj, cache);
                    }
                    // Links here go through table.setLink rather than the static native call; both
                    // write with the default flag false.
                    table.setLink(columnInfo.projectIndex, rowIndex, cacheproject, false);
                }

                Personnel reporterObj = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$reporter();
                if (reporterObj != null) {
                    Long cachereporter = cache.get(reporterObj);
                    if (cachereporter == null) {
                        cachereporter = be_ixdarel_qshe_data_models_PersonnelRealmProxy.insert(realm, reporterObj, cache);
                    }
                    table.setLink(columnInfo.reporterIndex, rowIndex, cachereporter, false);
                }

                RealmList<Personnel> coreportersList = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$coreporters();
                if (coreportersList != null) {
                    OsList coreportersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.coreportersIndex);
                    for (Personnel coreportersItem : coreportersList) {
                        Long cachecoreporters = cache.get(coreportersItem);
                        if (cachecoreporters == null) {
                            cachecoreporters = be_ixdarel_qshe_data_models_PersonnelRealmProxy.insert(realm, coreportersItem, cache);
                        }
                        coreportersOsList.addRow(cachecoreporters);
                    }
                }

                String realmGet$attendees = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$attendees();
                if (realmGet$attendees != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.attendeesIndex, rowIndex, realmGet$attendees, false);
                }

                Double realmGet$latitude = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$latitude();
                if (realmGet$latitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeIndex, rowIndex, realmGet$latitude, false);
                }

                Double realmGet$longitude = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$longitude();
                if (realmGet$longitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeIndex, rowIndex, realmGet$longitude, false);
                }

                Long realmGet$started_at = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$started_at();
                if (realmGet$started_at != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.started_atIndex, rowIndex, realmGet$started_at, false);
                }

                Boolean realmGet$external = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$external();
                if (realmGet$external != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.externalIndex, rowIndex, realmGet$external, false);
                }

                RealmList<Observation> observationsList = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$observations();
                if (observationsList != null) {
                    OsList observationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.observationsIndex);
                    for (Observation observationsItem : observationsList) {
                        Long cacheobservations = cache.get(observationsItem);
                        if (cacheobservations == null) {
                            cacheobservations = be_ixdarel_qshe_data_models_ObservationRealmProxy.insert(realm, observationsItem, cache);
                        }
                        observationsOsList.addRow(cacheobservations);
                    }
                }

                RealmList<ActionPointLocal> actionPointLocalListList = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$actionPointLocalList();
                if (actionPointLocalListList != null) {
                    OsList actionPointLocalListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.actionPointLocalListIndex);
                    for (ActionPointLocal actionPointLocalListItem : actionPointLocalListList) {
                        Long cacheactionPointLocalList = cache.get(actionPointLocalListItem);
                        if (cacheactionPointLocalList == null) {
                            cacheactionPointLocalList = be_ixdarel_qshe_data_models_ActionPointLocalRealmProxy.insert(realm, actionPointLocalListItem, cache);
                        }
                        actionPointLocalListOsList.addRow(cacheactionPointLocalList);
                    }
                }

                Integer realmGet$idFromBackend = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$idFromBackend();
                if (realmGet$idFromBackend != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.idFromBackendIndex, rowIndex, realmGet$idFromBackend, false);
                }

                Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$active(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.finishedIndex, rowIndex, object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$finished(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isSyncingIndex, rowIndex, object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$isSyncing(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.syncedIndex, rowIndex, object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$synced(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.newVersionThreeAugustIndex, rowIndex, object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$newVersionThreeAugust(), false);
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is overwritten instead of raising a
     * duplicate error. Every column is therefore written, including nulls, which clear old values.
     */
    public static long insertOrUpdate(Realm realm, Inspection object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Inspection.class);
        long tableNativePtr = table.getNativePtr();
        InspectionColumnInfo columnInfo = (InspectionColumnInfo) realm.getSchema().getColumnInfo(Inspection.class);
        long pkColumnIndex = columnInfo.idIndex;
        be_ixdarel_qshe_data_models_InspectionRealmProxyInterface object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface = (be_ixdarel_qshe_data_models_InspectionRealmProxyInterface) object;
        Integer primaryKeyValue = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$id());
        }
        // Only a missing id creates a row; a row that was found is reused.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$id());
        }
        cache.put(object, rowIndex);

        Project projectObj = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$project();
        if (projectObj != null) {
            Long cacheproject = cache.get(projectObj);
            if (cacheproject == null) {
                cacheproject = be_ixdarel_qshe_data_models_ProjectRealmProxy.insertOrUpdate(realm, projectObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.projectIndex, rowIndex, cacheproject, false);
        } else {
            // A null link is cleared explicitly, because a reused row may still hold an old link.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.projectIndex, rowIndex);
        }

        Personnel reporterObj = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$reporter();
        if (reporterObj != null) {
            Long cachereporter = cache.get(reporterObj);
            if (cachereporter == null) {
                cachereporter = be_ixdarel_qshe_data_models_PersonnelRealmProxy.insertOrUpdate(realm, reporterObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.reporterIndex, rowIndex, cachereporter, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.reporterIndex, rowIndex);
        }

        // Example: the stored list holds 2 rows and the object's list has 2 items, so positions 0
        // and 1 are overwritten with setRow. If the object's list had 3 items or were null, the
        // else branch would empty the stored list and append 3 rows or none.
        OsList coreportersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.coreportersIndex);
        RealmList<Personnel> coreportersList = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$coreporters();
        if (coreportersList != null && coreportersList.size() == coreportersOsList.size()) {
            // Lists of equal length are updated element by element instead of being cleared.
            int objects = coreportersList.size();
            for (int i = 0; i < objects; i++) {
                Personnel coreportersItem = coreportersList.get(i);
                Long cachecoreporters = cache.get(coreportersItem);
                if (cachecoreporters == null) {
                    cachecoreporters = be_ixdarel_qshe_data_models_PersonnelRealmProxy.insertOrUpdate(realm, coreportersItem, cache);
                }
                coreportersOsList.setRow(i, cachecoreporters);
            }
        } else {
            coreportersOsList.removeAll();
            if (coreportersList != null) {
                for (Personnel coreportersItem : coreportersList) {
                    Long cachecoreporters = cache.get(coreportersItem);
                    if (cachecoreporters == null) {
                        cachecoreporters = be_ixdarel_qshe_data_models_PersonnelRealmProxy.insertOrUpdate(realm, coreportersItem, cache);
                    }
                    coreportersOsList.addRow(cachecoreporters);
                }
            }
        }

        String realmGet$attendees = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$attendees();
        if (realmGet$attendees != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.attendeesIndex, rowIndex, realmGet$attendees, false);
        } else {
            // Null scalars are written as null so an overwritten row does not keep a stale value.
            Table.nativeSetNull(tableNativePtr, columnInfo.attendeesIndex, rowIndex, false);
        }

        Double realmGet$latitude = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$latitude();
        if (realmGet$latitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeIndex, rowIndex, realmGet$latitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.latitudeIndex, rowIndex, false);
        }

        Double realmGet$longitude = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$longitude();
        if (realmGet$longitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeIndex, rowIndex, realmGet$longitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.longitudeIndex, rowIndex, false);
        }

        Long realmGet$started_at = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$started_at();
        if (realmGet$started_at != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.started_atIndex, rowIndex, realmGet$started_at, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.started_atIndex, rowIndex, false);
        }

        Boolean realmGet$external = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$external();
        if (realmGet$external != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.externalIndex, rowIndex, realmGet$external, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.externalIndex, rowIndex, false);
        }

        OsList observationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.observationsIndex);
        RealmList<Observation> observationsList = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$observations();
        if (observationsList != null && observationsList.size() == observationsOsList.size()) {
            // Lists of equal length are updated element by element instead of being cleared.
            int objects = observationsList.size();
            for (int i = 0; i < objects; i++) {
                Observation observationsItem = observationsList.get(i);
                Long cacheobservations = cache.get(observationsItem);
                if (cacheobservations == null) {
                    cacheobservations = be_ixdarel_qshe_data_models_ObservationRealmProxy.insertOrUpdate(realm, observationsItem, cache);
                }
                observationsOsList.setRow(i, cacheobservations);
            }
        } else {
            observationsOsList.removeAll();
            if (observationsList != null) {
                for (Observation observationsItem : observationsList) {
                    Long cacheobservations = cache.get(observationsItem);
                    if (cacheobservations == null) {
                        cacheobservations = be_ixdarel_qshe_data_models_ObservationRealmProxy.insertOrUpdate(realm, observationsItem, cache);
                    }
                    observationsOsList.addRow(cacheobservations);
                }
            }
        }

        OsList actionPointLocalListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.actionPointLocalListIndex);
        RealmList<ActionPointLocal> actionPointLocalListList = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$actionPointLocalList();
        if (actionPointLocalListList != null && actionPointLocalListList.size() == actionPointLocalListOsList.size()) {
            // Lists of equal length are updated element by element instead of being cleared.
            int objects = actionPointLocalListList.size();
            for (int i = 0; i < objects; i++) {
                ActionPointLocal actionPointLocalListItem = actionPointLocalListList.get(i);
                Long cacheactionPointLocalList = cache.get(actionPointLocalListItem);
                if (cacheactionPointLocalList == null) {
                    cacheactionPointLocalList = be_ixdarel_qshe_data_models_ActionPointLocalRealmProxy.insertOrUpdate(realm, actionPointLocalListItem, cache);
                }
                actionPointLocalListOsList.setRow(i, cacheactionPointLocalList);
            }
        } else {
            actionPointLocalListOsList.removeAll();
            if (actionPointLocalListList != null) {
                for (ActionPointLocal actionPointLocalListItem : actionPointLocalListList) {
                    Long cacheactionPointLocalList = cache.get(actionPointLocalListItem);
                    if (cacheactionPointLocalList == null) {
                        cacheactionPointLocalList = be_ixdarel_qshe_data_models_ActionPointLocalRealmProxy.insertOrUpdate(realm, actionPointLocalListItem, cache);
                    }
                    actionPointLocalListOsList.addRow(cacheactionPointLocalList);
                }
            }
        }

        Integer realmGet$idFromBackend = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$idFromBackend();
        if (realmGet$idFromBackend != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.idFromBackendIndex, rowIndex, realmGet$idFromBackend, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.idFromBackendIndex, rowIndex, false);
        }

        Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$active(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.finishedIndex, rowIndex, object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$finished(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isSyncingIndex, rowIndex, object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$isSyncing(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.syncedIndex, rowIndex, object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$synced(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.newVersionThreeAugustIndex, rowIndex, object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$newVersionThreeAugust(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same per-object rules. Each object not already in
     * cache is written, or overwritten by its id.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Inspection.class);
        long tableNativePtr = table.getNativePtr();
        InspectionColumnInfo columnInfo = (InspectionColumnInfo) realm.getSchema().getColumnInfo(Inspection.class);
        long pkColumnIndex = columnInfo.idIndex;
        Inspection object = null;
        while (objects.hasNext()) {
            object = (Inspection) objects.next();
            // Objects already in cache were written earlier in this call or in a nested call, so
            // they are skipped.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                be_ixdarel_qshe_data_models_InspectionRealmProxyInterface object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface = (be_ixdarel_qshe_data_models_InspectionRealmProxyInterface) object;
                Integer primaryKeyValue = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$id());
                }
                // Cached before children are written, so cyclic references resolve to this row.
                cache.put(object, rowIndex);

                Project projectObj = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$project();
                if (projectObj != null) {
                    Long cacheproject = cache.get(projectObj);
                    if (cacheproject == null) {
                        cacheproject = be_ixdarel_qshe_data_models_ProjectRealmProxy.insertOrUpdate(realm, projectObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.projectIndex, rowIndex, cacheproject, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.projectIndex, rowIndex);
                }

                Personnel reporterObj = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$reporter();
                if (reporterObj != null) {
                    Long cachereporter = cache.get(reporterObj);
                    if (cachereporter == null) {
                        cachereporter = be_ixdarel_qshe_data_models_PersonnelRealmProxy.insertOrUpdate(realm, reporterObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.reporterIndex, rowIndex, cachereporter, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.reporterIndex, rowIndex);
                }

                OsList coreportersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.coreportersIndex);
                RealmList<Personnel> coreportersList = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$coreporters();
                if (coreportersList != null && coreportersList.size() == coreportersOsList.size()) {
                    // Lists of equal length are updated element by element instead of being cleared.
                    int objectsSize = coreportersList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        Personnel coreportersItem = coreportersList.get(i);
                        Long cachecoreporters = cache.get(coreportersItem);
                        if (cachecoreporters == null) {
                            cachecoreporters = be_ixdarel_qshe_data_models_PersonnelRealmProxy.insertOrUpdate(realm, coreportersItem, cache);
                        }
                        coreportersOsList.setRow(i, cachecoreporters);
                    }
                } else {
                    coreportersOsList.removeAll();
                    if (coreportersList != null) {
                        for (Personnel coreportersItem : coreportersList) {
                            Long cachecoreporters = cache.get(coreportersItem);
                            if (cachecoreporters == null) {
                                cachecoreporters = be_ixdarel_qshe_data_models_PersonnelRealmProxy.insertOrUpdate(realm, coreportersItem, cache);
                            }
                            coreportersOsList.addRow(cachecoreporters);
                        }
                    }
                }

                String realmGet$attendees = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$attendees();
                if (realmGet$attendees != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.attendeesIndex, rowIndex, realmGet$attendees, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.attendeesIndex, rowIndex, false);
                }

                Double realmGet$latitude = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$latitude();
                if (realmGet$latitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeIndex, rowIndex, realmGet$latitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.latitudeIndex, rowIndex, false);
                }

                Double realmGet$longitude = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$longitude();
                if (realmGet$longitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeIndex, rowIndex, realmGet$longitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.longitudeIndex, rowIndex, false);
                }

                Long realmGet$started_at = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$started_at();
                if (realmGet$started_at != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.started_atIndex, rowIndex, realmGet$started_at, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.started_atIndex, rowIndex, false);
                }

                Boolean realmGet$external = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$external();
                if (realmGet$external != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.externalIndex, rowIndex, realmGet$external, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.externalIndex, rowIndex, false);
                }

                OsList observationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.observationsIndex);
                RealmList<Observation> observationsList = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$observations();
                if (observationsList != null && observationsList.size() == observationsOsList.size()) {
                    // Lists of equal length are updated element by element instead of being cleared.
                    int objectsSize = observationsList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        Observation observationsItem = observationsList.get(i);
                        Long cacheobservations = cache.get(observationsItem);
                        if (cacheobservations == null) {
                            cacheobservations = be_ixdarel_qshe_data_models_ObservationRealmProxy.insertOrUpdate(realm, observationsItem, cache);
                        }
                        observationsOsList.setRow(i, cacheobservations);
                    }
                } else {
                    observationsOsList.removeAll();
                    if (observationsList != null) {
                        for (Observation observationsItem : observationsList) {
                            Long cacheobservations = cache.get(observationsItem);
                            if (cacheobservations == null) {
                                cacheobservations = be_ixdarel_qshe_data_models_ObservationRealmProxy.insertOrUpdate(realm, observationsItem, cache);
                            }
                            observationsOsList.addRow(cacheobservations);
                        }
                    }
                }

                OsList actionPointLocalListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.actionPointLocalListIndex);
                RealmList<ActionPointLocal> actionPointLocalListList = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$actionPointLocalList();
                if (actionPointLocalListList != null && actionPointLocalListList.size() == actionPointLocalListOsList.size()) {
                    // Lists of equal length are updated element by element instead of being cleared.
                    int objectsSize = actionPointLocalListList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        ActionPointLocal actionPointLocalListItem = actionPointLocalListList.get(i);
                        Long cacheactionPointLocalList = cache.get(actionPointLocalListItem);
                        if (cacheactionPointLocalList == null) {
                            cacheactionPointLocalList = be_ixdarel_qshe_data_models_ActionPointLocalRealmProxy.insertOrUpdate(realm, actionPointLocalListItem, cache);
                        }
                        actionPointLocalListOsList.setRow(i, cacheactionPointLocalList);
                    }
                } else {
                    actionPointLocalListOsList.removeAll();
                    if (actionPointLocalListList != null) {
                        for (ActionPointLocal actionPointLocalListItem : actionPointLocalListList) {
                            Long cacheactionPointLocalList = cache.get(actionPointLocalListItem);
                            if (cacheactionPointLocalList == null) {
                                cacheactionPointLocalList = be_ixdarel_qshe_data_models_ActionPointLocalRealmProxy.insertOrUpdate(realm, actionPointLocalListItem, cache);
                            }
                            actionPointLocalListOsList.addRow(cacheactionPointLocalList);
                        }
                    }
                }

                Integer realmGet$idFromBackend = object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$idFromBackend();
                if (realmGet$idFromBackend != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.idFromBackendIndex, rowIndex, realmGet$idFromBackend, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.idFromBackendIndex, rowIndex, false);
                }

                Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$active(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.finishedIndex, rowIndex, object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$finished(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isSyncingIndex, rowIndex, object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$isSyncing(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.syncedIndex, rowIndex, object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$synced(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.newVersionThreeAugustIndex, rowIndex, object_be_ixdarel_qshe_data_models_InspectionRealmProxyInterface.realmGet$newVersionThreeAugust(), false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of realmObject, following links and lists until maxDepth is
     * reached. cache maps each managed object to its unmanaged copy and the smallest depth at
     * which it was filled, so an object reached several times yields one copy.
     */
    public static Inspection createDetachedCopy(Inspection realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Beyond maxDepth the reference is cut off, and the caller stores null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Inspection unmanagedObject;
        // On the first visit the empty copy is cached before its fields are filled, so cycles back
        // to this object return the same copy.
        if (cachedObject == null) {
            unmanagedObject = new Inspection();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Inspection) cachedObject.object;
            }
            // Example: with maxDepth 2, an object first met at depth 2 had its lists set to null.
            // Met again at depth 1, the same copy is refilled at the shallower depth, so its lists
            // are now copied.
            unmanagedObject = (Inspection) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        be_ixdarel_qshe_data_models_InspectionRealmProxyInterface unmanagedCopy = (be_ixdarel_qshe_data_models_InspectionRealmProxyInterface) unmanagedObject;
        be_ixdarel_qshe_data_models_InspectionRealmProxyInterface realmSource = (be_ixdarel_qshe_data_models_InspectionRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        // Links are copied with currentDepth + 1, so each link counts as one more level against
        // maxDepth.
        unmanagedCopy.realmSet$project(be_ixdarel_qshe_data_models_ProjectRealmProxy.createDetachedCopy(realmSource.realmGet$project(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$reporter(be_ixdarel_qshe_data_models_PersonnelRealmProxy.createDetachedCopy(realmSource.realmGet$reporter(), currentDepth + 1, maxDepth, cache));

        // Deep copy of coreporters
        if (currentDepth == maxDepth) {
            // At the last allowed depth the lists are set to null rather than empty. On the copy,
            // a null list means it was cut off, not that the stored list was empty.
            unmanagedCopy.realmSet$coreporters(null);
        } else {
            RealmList<Personnel> managedcoreportersList = realmSource.realmGet$coreporters();
            RealmList<Personnel> unmanagedcoreportersList = new RealmList<Personnel>();
            unmanagedCopy.realmSet$coreporters(unmanagedcoreportersList);
            int nextDepth = currentDepth + 1;
            // nextDepth is at most maxDepth here, because this branch runs only while currentDepth
            // is below maxDepth.
            int size = managedcoreportersList.size();
            for (int i = 0; i < size; i++) {
                Personnel item = be_ixdarel_qshe_data_models_PersonnelRealmProxy.createDetachedCopy(managedcoreportersList.get(i), nextDepth, maxDepth, cache);
                unmanagedcoreportersList.add(item);
            }
        }
        unmanagedCopy.realmSet$attendees(realmSource.realmGet$attendees());
        unmanagedCopy.realmSet$latitude(realmSource.realmGet$latitude());
        unmanagedCopy.realmSet$longitude(realmSource.realmGet$longitude());
        unmanagedCopy.realmSet$started_at(realmSource.realmGet$started_at());
        unmanagedCopy.realmSet$external(realmSource.realmGet$external());

        // Deep copy of observations
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$observations(null);
        } else {
            RealmList<Observation> managedobservationsList = realmSource.realmGet$observations();
            RealmList<Observation> unmanagedobservationsList = new RealmList<Observation>();
            unmanagedCopy.realmSet$observations(unmanagedobservationsList);
            int nextDepth = currentDepth + 1;
            int size = managedobservationsList.size();
            for (int i = 0; i < size; i++) {
                Observation item = be_ixdarel_qshe_data_models_ObservationRealmProxy.createDetachedCopy(managedobservationsList.get(i), nextDepth, maxDepth, cache);
                unmanagedobservationsList.add(item);
            }
        }

        // Deep copy of actionPointLocalList
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$actionPointLocalList(null);
        } else {
            RealmList<ActionPointLocal> managedactionPointLocalListList = realmSource.realmGet$actionPointLocalList();
            RealmList<ActionPointLocal> unmanagedactionPointLocalListList = new RealmList<ActionPointLocal>();
            unmanagedCopy.realmSet$actionPointLocalList(unmanagedactionPointLocalListList);
            int nextDepth = currentDepth + 1;
            int size = managedactionPointLocalListList.size();
            for (int i = 0; i < size; i++) {
                ActionPointLocal item = be_ixdarel_qshe_data_models_ActionPointLocalRealmProxy.createDetachedCopy(managedactionPointLocalListList.get(i), nextDepth, maxDepth, cache);
                unmanagedactionPointLocalListList.add(item);
            }
        }
        unmanagedCopy.realmSet$idFromBackend(realmSource.realmGet$idFromBackend());
        unmanagedCopy.realmSet$active(realmSource.realmGet$active());
        unmanagedCopy.realmSet$finished(realmSource.realmGet$finished());
        unmanagedCopy.realmSet$isSyncing(realmSource.realmGet$isSyncing());
        unmanagedCopy.realmSet$synced(realmSource.realmGet$synced());
        unmanagedCopy.realmSet$newVersionThreeAugust(realmSource.realmGet$newVersionThreeAugust());

        // Returns the unmanaged copy, which is also the object stored in cache.
        return unmanagedObject;
    }

    /**
     * Overwrites the existing row behind realmObject with every value of newObject in one builder
     * write. Links and list items come from the cache, or are copied or updated recursively with
     * update forced to true.
     */
    static Inspection update(Realm realm, InspectionColumnInfo columnInfo, Inspection realmObject, Inspection newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        be_ixdarel_qshe_data_models_InspectionRealmProxyInterface realmObjectTarget = (be_ixdarel_qshe_data_models_InspectionRealmProxyInterface) realmObject;
        be_ixdarel_qshe_data_models_InspectionRealmProxyInterface realmObjectSource = (be_ixdarel_qshe_data_models_InspectionRealmProxyInterface) newObject;
        Table table = realm.getTable(Inspection.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        builder.addInteger(columnInfo.idIndex, realmObjectSource.realmGet$id());

        Project projectObj = realmObjectSource.realmGet$project();
        if (projectObj == null) {
            // A null source link is written as null, clearing any existing link.
            builder.addNull(columnInfo.projectIndex);
        } else {
            Project cacheproject = (Project) cache.get(projectObj);
            if (cacheproject != null) {
                builder.addObject(columnInfo.projectIndex, cacheproject);
            } else {
                builder.addObject(columnInfo.projectIndex, be_ixdarel_qshe_data_models_ProjectRealmProxy.copyOrUpdate(realm, (be_ixdarel_qshe_data_models_ProjectRealmProxy.ProjectColumnInfo) realm.getSchema().getColumnInfo(Project.class), projectObj, true, cache, flags));
            }
        }

        Personnel reporterObj = realmObjectSource.realmGet$reporter();
        if (reporterObj == null) {
            builder.addNull(columnInfo.reporterIndex);
        } else {
            Personnel cachereporter = (Personnel) cache.get(reporterObj);
            if (cachereporter != null) {
                builder.addObject(columnInfo.reporterIndex, cachereporter);
            } else {
                builder.addObject(columnInfo.reporterIndex, be_ixdarel_qshe_data_models_PersonnelRealmProxy.copyOrUpdate(realm, (be_ixdarel_qshe_data_models_PersonnelRealmProxy.PersonnelColumnInfo) realm.getSchema().getColumnInfo(Personnel.class), reporterObj, true, cache, flags));
            }
        }

        RealmList<Personnel> coreportersList = realmObjectSource.realmGet$coreporters();
        if (coreportersList != null) {
            RealmList<Personnel> coreportersManagedCopy = new RealmList<Personnel>();
            for (int i = 0; i < coreportersList.size(); i++) {
                Personnel coreportersItem = coreportersList.get(i);
                Personnel cachecoreporters = (Personnel) cache.get(coreportersItem);
                if (cachecoreporters != null) {
                    coreportersManagedCopy.add(cachecoreporters);
                } else {
                    coreportersManagedCopy.add(be_ixdarel_qshe_data_models_PersonnelRealmProxy.copyOrUpdate(realm, (be_ixdarel_qshe_data_models_PersonnelRealmProxy.PersonnelColumnInfo) realm.getSchema().getColumnInfo(Personnel.class), coreportersItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.coreportersIndex, coreportersManagedCopy);
        } else {
            // A null source list is written as an empty list, so the stored list is cleared rather
            // than kept.
            builder.addObjectList(columnInfo.coreportersIndex, new RealmList<Personnel>());
        }
        builder.addString(columnInfo.attendeesIndex, realmObjectSource.realmGet$attendees());
        builder.addDouble(columnInfo.latitudeIndex, realmObjectSource.realmGet$latitude());
        builder.addDouble(columnInfo.longitudeIndex, realmObjectSource.realmGet$longitude());
        builder.addInteger(columnInfo.started_atIndex, realmObjectSource.realmGet$started_at());
        builder.addBoolean(columnInfo.externalIndex, realmObjectSource.realmGet$external());

        RealmList<Observation> observationsList = realmObjectSource.realmGet$observations();
        if (observationsList != null) {
            RealmList<Observation> observationsManagedCopy = new RealmList<Observation>();
            for (int i = 0; i < observationsList.size(); i++) {
                Observation observationsItem = observationsList.get(i);
                Observation cacheobservations = (Observation) cache.get(observationsItem);
                if (cacheobservations != null) {
                    observationsManagedCopy.add(cacheobservations);
                } else {
                    observationsManagedCopy.add(be_ixdarel_qshe_data_models_ObservationRealmProxy.copyOrUpdate(realm, (be_ixdarel_qshe_data_models_ObservationRealmProxy.ObservationColumnInfo) realm.getSchema().getColumnInfo(Observation.class), observationsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.observationsIndex, observationsManagedCopy);
        } else {
            builder.addObjectList(columnInfo.observationsIndex, new RealmList<Observation>());
        }

        RealmList<ActionPointLocal> actionPointLocalListList = realmObjectSource.realmGet$actionPointLocalList();
        if (actionPointLocalListList != null) {
            RealmList<ActionPointLocal> actionPointLocalListManagedCopy = new RealmList<ActionPointLocal>();
            for (int i = 0; i < actionPointLocalListList.size(); i++) {
                ActionPointLocal actionPointLocalListItem = actionPointLocalListList.get(i);
                ActionPointLocal cacheactionPointLocalList = (ActionPointLocal) cache.get(actionPointLocalListItem);
                if (cacheactionPointLocalList != null) {
                    actionPointLocalListManagedCopy.add(cacheactionPointLocalList);
                } else {
                    actionPointLocalListManagedCopy.add(be_ixdarel_qshe_data_models_ActionPointLocalRealmProxy.copyOrUpdate(realm, (be_ixdarel_qshe_data_models_ActionPointLocalRealmProxy.ActionPointLocalColumnInfo) realm.getSchema().getColumnInfo(ActionPointLocal.class), actionPointLocalListItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.actionPointLocalListIndex, actionPointLocalListManagedCopy);
        } else {
            builder.addObjectList(columnInfo.actionPointLocalListIndex, new RealmList<ActionPointLocal>());
        }
        builder.addInteger(columnInfo.idFromBackendIndex, realmObjectSource.realmGet$idFromBackend());
        builder.addBoolean(columnInfo.activeIndex, realmObjectSource.realmGet$active());
        builder.addBoolean(columnInfo.finishedIndex, realmObjectSource.realmGet$finished());
        builder.addBoolean(columnInfo.isSyncingIndex, realmObjectSource.realmGet$isSyncing());
        builder.addBoolean(columnInfo.syncedIndex, realmObjectSource.realmGet$synced());
        builder.addBoolean(columnInfo.newVersionThreeAugustIndex, realmObjectSource.realmGet$newVersionThreeAugust());

        // Applies all collected values to the existing row in one call.
        builder.updateExistingObject();
        // Returns the same object passed in, now backed by the updated row.
        return realmObject;
    }

    /**
     * Debug text for a managed object. Scalars are printed by value, links only as their class
     * name or null, and lists as their element count, so the output never walks into linked
     * objects.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object gives fixed text instead of reading the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Inspection = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{project:");
        stringBuilder.append(realmGet$project() != null ? "Project" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{reporter:");
        stringBuilder.append(realmGet$reporter() != null ? "Personnel" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{coreporters:");
        // Example: three linked coreporters print as {coreporters:RealmList<Personnel>[3]}.
        stringBuilder.append("RealmList<Personnel>[").append(realmGet$coreporters().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{attendees:");
        stringBuilder.append(realmGet$attendees() != null ? realmGet$attendees() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{latitude:");
        stringBuilder.append(realmGet$latitude() != null ? realmGet$latitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{longitude:");
        stringBuilder.append(realmGet$longitude() != null ? realmGet$longitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{started_at:");
        stringBuilder.append(realmGet$started_at() != null ? realmGet$started_at() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{external:");
        stringBuilder.append(realmGet$external() != null ? realmGet$external() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{observations:");
        stringBuilder.append("RealmList<Observation>[").append(realmGet$observations().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{actionPointLocalList:");
        stringBuilder.append("RealmList<ActionPointLocal>[").append(realmGet$actionPointLocalList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idFromBackend:");
        stringBuilder.append(realmGet$idFromBackend() != null ? realmGet$idFromBackend() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{active:");
        stringBuilder.append(realmGet$active());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{finished:");
        stringBuilder.append(realmGet$finished());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSyncing:");
        stringBuilder.append(realmGet$isSyncing());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{synced:");
        stringBuilder.append(realmGet$synced());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{newVersionThreeAugust:");
        stringBuilder.append(realmGet$newVersionThreeAugust());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the binding so static helpers and other proxies can reach this object's Realm and
     * row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hash of the row identity: it combines the Realm path, table name and row index using the
     * 17/31 scheme, the same three values equals compares. Field values play no part.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Example: with path hash p and table hash t, the result is 31 * (31 * (31 * 17 + p) + t)
        // plus the folded index; a null name adds 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the upper half of the 64-bit index into the lower half. For index 4294967299 the
        // shift gives 1, the xor gives 4294967298, and the int cast keeps 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row: same Realm path, same table name and
     * same row index. Field values are not compared, and a plain unmanaged Inspection is never
     * equal because its class differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so only proxies of exactly this class can match.
        if (o == null || getClass() != o.getClass()) return false;

        be_ixdarel_qshe_data_models_InspectionRealmProxy aInspection = (be_ixdarel_qshe_data_models_InspectionRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aInspection.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aInspection.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, and only decides equality once path and table name
        // already agree.
        if (proxyState.getRow$realm().getIndex() != aInspection.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
