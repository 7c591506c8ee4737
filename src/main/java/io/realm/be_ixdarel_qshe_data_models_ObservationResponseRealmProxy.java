package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import be.ixdarel.qshe.data.models.ObservationPictureResponse;
import be.ixdarel.qshe.data.models.ObservationResponse;
import be.ixdarel.qshe.data.models.TypeResponse;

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

public class be_ixdarel_qshe_data_models_ObservationResponseRealmProxy extends ObservationResponse
        implements io.realm.internal.RealmObjectProxy, be_ixdarel_qshe_data_models_ObservationResponseRealmProxyInterface {

    /**
     * Built once when the class loads. getExpectedObjectSchemaInfo hands out this same instance,
     * so the expected schema is never rebuilt.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column indexes for the Realm file this proxy belongs to, taken from the object context at
     * injection. All instance accessors find their column through it, so it must be set before any
     * of them runs.
     */
    private ObservationResponseColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, the under-construction flag, whether default values are accepted
     * and the excluded field names. It stays null until realm$injectObjectContext runs, and that
     * method uses the null as its "not yet injected" test.
     */
    private ProxyState<ObservationResponse> proxyState;
    /**
     * Filled lazily by realmGet$types and returned on every later call. It is built over the row's
     * own link list, so writes made through realmSet$types act on the same list it reads.
     */
    private RealmList<TypeResponse> typesRealmList;
    /**
     * Filled lazily by realmGet$pictures and reused in the same way as typesRealmList.
     */
    private RealmList<ObservationPictureResponse> picturesRealmList;

    /**
     * Stores the column index of each of the eight properties in the current schema.
     * maxColumnIndexValue is kept as well, because copy needs it to size the OsObjectBuilder that
     * assembles a new row.
     */
    static final class ObservationResponseColumnInfo extends ColumnInfo {
        long idIndex;
        long stateIndex;
        long remarksIndex;
        long recorded_atIndex;
        long typesIndex;
        long picturesIndex;
        long latitudeIndex;
        long longitudeIndex;
        long maxColumnIndexValue;

        /**
         * Looks up the "ObservationResponse" class in the schema and resolves each property by
         * name. Because the lookup is by name, the order of the properties does not need to match
         * createExpectedObjectSchemaInfo. The Java field name and the stored column name are the
         * same for every property here, so both name arguments match.
         */
        ObservationResponseColumnInfo(OsSchemaInfo schemaInfo) {
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ObservationResponse");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.stateIndex = addColumnDetails("state", "state", objectSchemaInfo);
            this.remarksIndex = addColumnDetails("remarks", "remarks", objectSchemaInfo);
            this.recorded_atIndex = addColumnDetails("recorded_at", "recorded_at", objectSchemaInfo);
            this.typesIndex = addColumnDetails("types", "types", objectSchemaInfo);
            this.picturesIndex = addColumnDetails("pictures", "pictures", objectSchemaInfo);
            this.latitudeIndex = addColumnDetails("latitude", "latitude", objectSchemaInfo);
            this.longitudeIndex = addColumnDetails("longitude", "longitude", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copy constructor: the base class copies its own details with the requested mutability,
         * and copy(src, this) then fills in the per-property indexes. Without that second call all
         * eight indexes and maxColumnIndexValue would stay 0.
         */
        ObservationResponseColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Used by the base class to duplicate this info, as a mutable or as a frozen copy.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ObservationResponseColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to this subclass, so passing any other ColumnInfo type throws
         * ClassCastException. Every index field has to be listed here, or copies would keep a
         * stale value for it.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ObservationResponseColumnInfo src = (ObservationResponseColumnInfo) rawSrc;
            final ObservationResponseColumnInfo dst = (ObservationResponseColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.stateIndex = src.stateIndex;
            dst.remarksIndex = src.remarksIndex;
            dst.recorded_atIndex = src.recorded_atIndex;
            dst.typesIndex = src.typesIndex;
            dst.picturesIndex = src.picturesIndex;
            dst.latitudeIndex = src.latitudeIndex;
            dst.longitudeIndex = src.longitudeIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Ends the construction phase: from here on the setters write straight to the row instead of
     * following the default-value rules. The body dereferences proxyState, so
     * realm$injectObjectContext must already have run before it, or this line throws
     * NullPointerException.
     */
    be_ixdarel_qshe_data_models_ObservationResponseRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Takes the Realm, row, column info and default-value settings from the thread-local context
     * prepared by newProxyInstance or by the caller of createObjectInternal. Because of the null
     * check, a second call cannot rebind an injected proxy to another row.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        final BaseRealm.RealmObjectContext objectContext = context;
        this.columnInfo = (ObservationResponseColumnInfo)objectContext.getColumnInfo();
        this.proxyState = new ProxyState<ObservationResponse>(this);
        this.proxyState.setRealm$realm(objectContext.getRealm());
        this.proxyState.setRow$realm(objectContext.getRow());
        this.proxyState.setAcceptDefaultValue$realm(objectContext.getAcceptDefaultValue());
        this.proxyState.setExcludeFields$realm(objectContext.getExcludeFields());
    }

    /**
     * Returns null for a null column. Otherwise the stored long is narrowed to int, keeping only
     * its low 32 bits, so a value written through realmSet$id comes back unchanged.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$id() {
        this.proxyState.getRealm$realm().checkIfValid();
        if (this.proxyState.getRow$realm().isNull(this.columnInfo.idIndex)) {
            return null;
        }
        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.idIndex);
    }

    /**
     * Has two modes. Once construction is finished, it checks that the Realm is still valid and
     * writes the value or null to the row. During construction, it writes only if the context
     * accepts default values, and otherwise discards the value.
     */
    public void realmSet$id(Integer value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.idIndex);
            } else {
                this.proxyState.getRow$realm().setLong(this.columnInfo.idIndex, value.longValue());
            }
            return;
        }
        // This write goes through the Table with row and column given explicitly, and the final
        // true marks it as a default value rather than a normal change.
        if (this.proxyState.getAcceptDefaultValue$realm()) {
            final Row obj = this.proxyState.getRow$realm();
            if (value == null) {
                obj.getTable().setNull(this.columnInfo.idIndex, obj.getIndex(), true);
            } else {
                obj.getTable().setLong(this.columnInfo.idIndex, obj.getIndex(), value.longValue(), true);
            }
        }
    }

    /**
     * String columns read back as Java null when the column is null, so no separate isNull check
     * is needed here.
     */
    public String realmGet$state() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.stateIndex);
    }

    /**
     * Follows the same two modes as realmSet$id. A null value clears the column, and a value given
     * during construction is kept only when the context accepts default values.
     */
    public void realmSet$state(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.stateIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.stateIndex, value);
            }
            return;
        }
        if (this.proxyState.getAcceptDefaultValue$realm()) {
            final Row obj = this.proxyState.getRow$realm();
            if (value == null) {
                obj.getTable().setNull(this.columnInfo.stateIndex, obj.getIndex(), true);
            } else {
                obj.getTable().setString(this.columnInfo.stateIndex, obj.getIndex(), value, true);
            }
        }
    }

    /**
     * Reads the nullable remarks string, with the same validity check as the other getters.
     */
    public String realmGet$remarks() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.remarksIndex);
    }

    /**
     * Follows the same pattern as realmSet$state, for the remarks column.
     */
    public void realmSet$remarks(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.remarksIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.remarksIndex, value);
            }
            return;
        }
        if (this.proxyState.getAcceptDefaultValue$realm()) {
            final Row obj = this.proxyState.getRow$realm();
            if (value == null) {
                obj.getTable().setNull(this.columnInfo.remarksIndex, obj.getIndex(), true);
            } else {
                obj.getTable().setString(this.columnInfo.remarksIndex, obj.getIndex(), value, true);
            }
        }
    }

    /**
     * Unlike realmGet$id, the long is returned without narrowing, so the whole 64-bit range of
     * recorded_at round-trips.
     */
    public Long realmGet$recorded_at() {
        this.proxyState.getRealm$realm().checkIfValid();
        if (this.proxyState.getRow$realm().isNull(this.columnInfo.recorded_atIndex)) {
            return null;
        }
        return this.proxyState.getRow$realm().getLong(this.columnInfo.recorded_atIndex);
    }

    /**
     * The unboxed value goes to setLong unchanged. As in the other scalar setters, null clears the
     * column, and during construction the value is written only when default values are accepted.
     */
    public void realmSet$recorded_at(Long value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.recorded_atIndex);
            } else {
                this.proxyState.getRow$realm().setLong(this.columnInfo.recorded_atIndex, value);
            }
            return;
        }
        if (this.proxyState.getAcceptDefaultValue$realm()) {
            final Row obj = this.proxyState.getRow$realm();
            if (value == null) {
                obj.getTable().setNull(this.columnInfo.recorded_atIndex, obj.getIndex(), true);
            } else {
                obj.getTable().setLong(this.columnInfo.recorded_atIndex, obj.getIndex(), value, true);
            }
        }
    }

    /**
     * The Realm is checked on every call, even when the cached list is returned, so reading
     * through a closed or invalid Realm fails at this call rather than later.
     */
    public RealmList<TypeResponse> realmGet$types() {
        this.proxyState.getRealm$realm().checkIfValid();
        if (this.typesRealmList != null) {
            return this.typesRealmList;
        }
        final OsList osList = this.proxyState.getRow$realm().getModelList(this.columnInfo.typesIndex);
        this.typesRealmList = new RealmList<TypeResponse>(TypeResponse.class, osList, this.proxyState.getRealm$realm());
        return this.typesRealmList;
    }

    /**
     * During construction, the list is ignored unless default values are accepted and "types" is
     * not excluded. createOrUpdateUsingJsonObject excludes it when the JSON has a "types" key, so
     * a default value cannot compete with the JSON array.
     */
    public void realmSet$types(RealmList<TypeResponse> value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (this.proxyState.getExcludeFields$realm().contains("types")) {
                return;
            }
            // A list that is not managed is rebuilt with each unmanaged item copied into the Realm
            // through copyToRealm. Null items and already managed items are kept as they are, so
            // every non-null element has a row before its index is read below. Outside
            // construction, the list elements are used as given.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) this.proxyState.getRealm$realm();
                final RealmList<TypeResponse> detachedCopy = new RealmList<TypeResponse>();
                for (final TypeResponse item : value) {
                    if (item == null || RealmObject.isManaged((RealmModel)item)) {
                        detachedCopy.add(item);
                    }
                    else {
                        detachedCopy.add((TypeResponse)realm.copyToRealm((RealmModel)item));
                    }
                }
                value = detachedCopy;
            }
        }
        // Writes to the row's link list in one of two ways. If the new list has as many items as
        // the stored list, each slot is overwritten in place with setRow. Otherwise the stored
        // list is emptied and rebuilt with addRow. For example, a stored list of 3 and a new list
        // of 3 give three setRow calls, while a new list of 2 empties the list and adds 2 rows.
        this.proxyState.getRealm$realm().checkIfValid();
        final OsList modelList = this.proxyState.getRow$realm().getModelList(this.columnInfo.typesIndex);
        if (value != null && value.size() == modelList.size()) {
            final int objects = value.size();
            int i = 0;
            while (i < objects) {
                final RealmModel linkedObject = value.get(i);
                // Each element is passed to checkValidObject before its row index is taken from
                // its proxy state, because that index is what the link list stores.
                this.proxyState.checkValidObject((RealmModel)linkedObject);
                modelList.setRow(i, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
                ++i;
            }
        }
        else {
            modelList.removeAll();
            // A null value ends here, after the clear, so setting types to null leaves an empty
            // link list rather than leaving the old links in place.
            if (value == null) {
                return;
            }
            final int objects2 = value.size();
            for (int j = 0; j < objects2; ++j) {
                final RealmModel linkedObject2 = value.get(j);
                this.proxyState.checkValidObject((RealmModel)linkedObject2);
                modelList.addRow(((RealmObjectProxy)linkedObject2).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Pictures are built lazily and cached in the same way as types, using the pictures column
     * index.
     */
    public RealmList<ObservationPictureResponse> realmGet$pictures() {
        this.proxyState.getRealm$realm().checkIfValid();
        if (this.picturesRealmList != null) {
            return this.picturesRealmList;
        }
        final OsList osList = this.proxyState.getRow$realm().getModelList(this.columnInfo.picturesIndex);
        this.picturesRealmList = new RealmList<ObservationPictureResponse>(ObservationPictureResponse.class, osList, this.proxyState.getRealm$realm());
        return this.picturesRealmList;
    }

    /**
     * Mirrors realmSet$types for the pictures column. The construction-time guard checks for the
     * "pictures" entry in the excluded fields, and unmanaged items are copied in with copyToRealm
     * before their row indexes are used.
     */
    public void realmSet$pictures(RealmList<ObservationPictureResponse> value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (this.proxyState.getExcludeFields$realm().contains("pictures")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) this.proxyState.getRealm$realm();
                final RealmList<ObservationPictureResponse> detachedCopy = new RealmList<ObservationPictureResponse>();
                for (final ObservationPictureResponse item : value) {
                    if (item == null || RealmObject.isManaged((RealmModel)item)) {
                        detachedCopy.add(item);
                    }
                    else {
                        detachedCopy.add((ObservationPictureResponse)realm.copyToRealm((RealmModel)item));
                    }
                }
                value = detachedCopy;
            }
        }
        this.proxyState.getRealm$realm().checkIfValid();
        final OsList modelList = this.proxyState.getRow$realm().getModelList(this.columnInfo.picturesIndex);
        // Same rule as for types: an equal size means the slots are overwritten in place, and any
        // other size, including a null value, empties the stored list first.
        if (value != null && value.size() == modelList.size()) {
            final int objects = value.size();
            int i = 0;
            while (i < objects) {
                final RealmModel linkedObject = value.get(i);
                this.proxyState.checkValidObject((RealmModel)linkedObject);
                modelList.setRow(i, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
                ++i;
            }
        }
        else {
            modelList.removeAll();
            if (value == null) {
                return;
            }
            final int objects2 = value.size();
            for (int j = 0; j < objects2; ++j) {
                final RealmModel linkedObject2 = value.get(j);
                this.proxyState.checkValidObject((RealmModel)linkedObject2);
                modelList.addRow(((RealmObjectProxy)linkedObject2).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Returns null for an unset coordinate, so a missing latitude stays distinct from 0.0.
     */
    public Double realmGet$latitude() {
        this.proxyState.getRealm$realm().checkIfValid();
        if (this.proxyState.getRow$realm().isNull(this.columnInfo.latitudeIndex)) {
            return null;
        }
        return this.proxyState.getRow$realm().getDouble(this.columnInfo.latitudeIndex);
    }

    /**
     * Follows the two-mode pattern of the other scalar setters, for the latitude column, using
     * setDouble.
     */
    public void realmSet$latitude(Double value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.latitudeIndex);
            } else {
                this.proxyState.getRow$realm().setDouble(this.columnInfo.latitudeIndex, value);
            }
            return;
        }
        if (this.proxyState.getAcceptDefaultValue$realm()) {
            final Row obj = this.proxyState.getRow$realm();
            if (value == null) {
                obj.getTable().setNull(this.columnInfo.latitudeIndex, obj.getIndex(), true);
            } else {
                obj.getTable().setDouble(this.columnInfo.latitudeIndex, obj.getIndex(), value, true);
            }
        }
    }

    /**
     * Reads longitude the same way as latitude, with null standing for an unset value.
     */
    public Double realmGet$longitude() {
        this.proxyState.getRealm$realm().checkIfValid();
        if (this.proxyState.getRow$realm().isNull(this.columnInfo.longitudeIndex)) {
            return null;
        }
        return this.proxyState.getRow$realm().getDouble(this.columnInfo.longitudeIndex);
    }

    /**
     * Same as realmSet$latitude, for the longitude column.
     */
    public void realmSet$longitude(Double value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.longitudeIndex);
            } else {
                this.proxyState.getRow$realm().setDouble(this.columnInfo.longitudeIndex, value);
            }
            return;
        }
        if (this.proxyState.getAcceptDefaultValue$realm()) {
            final Row obj = this.proxyState.getRow$realm();
            if (value == null) {
                obj.getTable().setNull(this.columnInfo.longitudeIndex, obj.getIndex(), true);
            } else {
                obj.getTable().setDouble(this.columnInfo.longitudeIndex, obj.getIndex(), value, true);
            }
        }
    }

    /**
     * Declares the class name, eight persisted properties and no computed ones. In the builder's
     * arguments, the three false flags mean that no column is a primary key, indexed or required,
     * so every scalar here may be null, and the two lists link to the tables named by their last
     * argument.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ObservationResponse", 8, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("state", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("remarks", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("recorded_at", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedLinkProperty("types", RealmFieldType.LIST, "TypeResponse");
        builder.addPersistedLinkProperty("pictures", RealmFieldType.LIST, "ObservationPictureResponse");
        builder.addPersistedProperty("latitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("longitude", RealmFieldType.DOUBLE, false, false, false);
        return builder.build();
    }

    /**
     * Returns the schema built when the class loaded.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return be_ixdarel_qshe_data_models_ObservationResponseRealmProxy.expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh ObservationResponseColumnInfo for the given schema, so the indexes match that
     * Realm file.
     */
    public static ObservationResponseColumnInfo createColumnInfo(final OsSchemaInfo schemaInfo) {
        return new ObservationResponseColumnInfo(schemaInfo);
    }

    /**
     * The internal class name, which is also the key used to look up this class's schema entry.
     */
    public static String getSimpleClassName() {
        return "ObservationResponse";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "ObservationResponse";
    }

    /**
     * Always creates a new object. The excluded fields are collected first, so that creating the
     * object does not fill in default lists that the JSON is about to replace. Each key that is
     * present is then applied: a JSON null clears the field, and a value is read with the typed
     * getter, which throws JSONException if it cannot be converted. Keys that are absent leave the
     * field as creation left it. The update flag is only passed on to the nested list items. For
     * example, {"id":7,"types":[{},{}]} gives a new row with id 7 and two type links.
     */
    public static ObservationResponse createOrUpdateUsingJsonObject(final Realm realm, final JSONObject json, final boolean update) throws JSONException {
        final List<String> excludeFields = (List<String>)new ArrayList(2);
        if (json.has("types")) {
            excludeFields.add("types");
        }
        if (json.has("pictures")) {
            excludeFields.add("pictures");
        }
        // The second argument asks for default values to be accepted, apart from the listed
        // excluded fields.
        final ObservationResponse obj = (ObservationResponse)realm.createObjectInternal((Class) ObservationResponse.class, true, (List) excludeFields);
        final be_ixdarel_qshe_data_models_ObservationResponseRealmProxyInterface objProxy = (be_ixdarel_qshe_data_models_ObservationResponseRealmProxyInterface)obj;
        if (json.has("id")) {
            if (json.isNull("id")) {
                objProxy.realmSet$id((Integer)null);
            }
            else {
                objProxy.realmSet$id(json.getInt("id"));
            }
        }
        if (json.has("state")) {
            if (json.isNull("state")) {
                objProxy.realmSet$state((String)null);
            }
            else {
                objProxy.realmSet$state(json.getString("state"));
            }
        }
        if (json.has("remarks")) {
            if (json.isNull("remarks")) {
                objProxy.realmSet$remarks((String)null);
            }
            else {
                objProxy.realmSet$remarks(json.getString("remarks"));
            }
        }
        if (json.has("recorded_at")) {
            if (json.isNull("recorded_at")) {
                objProxy.realmSet$recorded_at((Long)null);
            }
            else {
                objProxy.realmSet$recorded_at(json.getLong("recorded_at"));
            }
        }
        if (json.has("types")) {
            if (json.isNull("types")) {
                objProxy.realmSet$types((RealmList<TypeResponse>)null);
            }
            else {
                // The list is cleared before the array is walked, so afterwards it holds exactly
                // the array's elements, in array order.
                objProxy.realmGet$types().clear();
                final JSONArray array = json.getJSONArray("types");
                for (int i = 0; i < array.length(); ++i) {
                    // Each array element becomes a TypeResponse through that class's own JSON
                    // import, with the same Realm and update flag, and is then appended here.
                    final TypeResponse item = be_ixdarel_qshe_data_models_TypeResponseRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$types().add(item);
                }
            }
        }
        if (json.has("pictures")) {
            if (json.isNull("pictures")) {
                objProxy.realmSet$pictures((RealmList<ObservationPictureResponse>)null);
            }
            else {
                // Same as for types: the list is cleared, and each element of the "pictures" array
                // is created by the ObservationPictureResponse proxy and appended in array order.
                objProxy.realmGet$pictures().clear();
                final JSONArray array = json.getJSONArray("pictures");
                for (int i = 0; i < array.length(); ++i) {
                    final ObservationPictureResponse item2 = be_ixdarel_qshe_data_models_ObservationPictureResponseRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$pictures().add(item2);
                }
            }
        }
        if (json.has("latitude")) {
            if (json.isNull("latitude")) {
                objProxy.realmSet$latitude((Double)null);
            }
            else {
                objProxy.realmSet$latitude(json.getDouble("latitude"));
            }
        }
        if (json.has("longitude")) {
            if (json.isNull("longitude")) {
                objProxy.realmSet$longitude((Double)null);
            }
            else {
                objProxy.realmSet$longitude(json.getDouble("longitude"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a plain unmanaged ObservationResponse, then
     * copies the whole result into the Realm in one step. Names that are not recognised are
     * consumed with skipValue, so extra keys do not stop the parse.
     */
    public static ObservationResponse createUsingJsonStream(final Realm realm, final JsonReader reader) throws IOException {
        final ObservationResponse obj = new ObservationResponse();
        final be_ixdarel_qshe_data_models_ObservationResponseRealmProxyInterface objProxy = (be_ixdarel_qshe_data_models_ObservationResponseRealmProxyInterface)obj;
        reader.beginObject();
        while (reader.hasNext()) {
            final String name = reader.nextName();
            if (name.equals("id")) {
                // A null token still has to be consumed with skipValue before the field is set to
                // null. Otherwise the reader would still be on that value when the next nextName
                // call comes.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$id((Integer)null);
                }
                else {
                    objProxy.realmSet$id(reader.nextInt());
                }
            }
            else if (name.equals("state")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$state((String)null);
                }
                else {
                    objProxy.realmSet$state(reader.nextString());
                }
            }
            else if (name.equals("remarks")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$remarks((String)null);
                }
                else {
                    objProxy.realmSet$remarks(reader.nextString());
                }
            }
            else if (name.equals("recorded_at")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$recorded_at((Long)null);
                }
                else {
                    objProxy.realmSet$recorded_at(reader.nextLong());
                }
            }
            else if (name.equals("types")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$types((RealmList<TypeResponse>)null);
                }
                else {
                    // An empty list is set first so that realmGet$types returns a list that the
                    // loop below can append to. The array's items are then read until hasNext is
                    // false, and endArray consumes the closing bracket.
                    objProxy.realmSet$types(new RealmList<TypeResponse>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        final TypeResponse item = be_ixdarel_qshe_data_models_TypeResponseRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$types().add(item);
                    }
                    reader.endArray();
                }
            }
            else if (name.equals("pictures")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$pictures((RealmList<ObservationPictureResponse>)null);
                }
                else {
                    // Same sequence as for types: set an empty list, read each array item through
                    // the pictures proxy, then close the array.
                    objProxy.realmSet$pictures(new RealmList<ObservationPictureResponse>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        final ObservationPictureResponse item2 = be_ixdarel_qshe_data_models_ObservationPictureResponseRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$pictures().add(item2);
                    }
                    reader.endArray();
                }
            }
            else if (name.equals("latitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$latitude((Double)null);
                }
                else {
                    objProxy.realmSet$latitude(reader.nextDouble());
                }
            }
            else if (name.equals("longitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$longitude((Double)null);
                }
                else {
                    objProxy.realmSet$longitude(reader.nextDouble());
                }
            }
            else {
                // Any other property name, whatever its value type, is skipped as a whole.
                reader.skipValue();
            }
        }
        // Closing the object here leaves the reader just after this object, so the caller can keep
        // reading the stream.
        reader.endObject();
        // The return value is the managed copy made by copyToRealm. The unmanaged obj built above
        // is not kept.
        return (ObservationResponse)realm.copyToRealm((RealmModel)obj);
    }

    /**
     * Points the thread-local context at the given row just for the duration of the constructor.
     * Default values are refused and there are no excluded fields, so anything the constructor
     * chain sets is dropped and cannot overwrite the row. The context is cleared afterwards so
     * that a later object cannot pick up this row.
     */
    private static be_ixdarel_qshe_data_models_ObservationResponseRealmProxy newProxyInstance(final BaseRealm realm, final Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ObservationResponse.class), false, Collections.emptyList());
        final be_ixdarel_qshe_data_models_ObservationResponseRealmProxy obj = new be_ixdarel_qshe_data_models_ObservationResponseRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the object itself when it is already managed by a Realm at the same path, and throws
     * when it belongs to a Realm opened on another thread. Any other object, whether unmanaged or
     * managed in a different file, is looked up in the cache and then handed to copy.
     */
    public static ObservationResponse copyOrUpdate(final Realm realm, final ObservationResponseColumnInfo columnInfo, final ObservationResponse object, final boolean update, final Map<RealmModel, RealmObjectProxy> cache, final Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final io.realm.BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ObservationResponse)cachedRealmObject;
        }
        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Writes the six scalar columns through an OsObjectBuilder sized by maxColumnIndexValue and
     * creates the row in one step. Only then does it copy the two lists, taking each element from
     * the cache when it is there and from the target class's copyOrUpdate otherwise.
     */
    public static ObservationResponse copy(final Realm realm, final ObservationResponseColumnInfo columnInfo, final ObservationResponse newObject, final boolean update, final Map<RealmModel, RealmObjectProxy> cache, final Set<ImportFlag> flags) {
        final RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ObservationResponse)cachedRealmObject;
        }
        final be_ixdarel_qshe_data_models_ObservationResponseRealmProxyInterface realmObjectSource = (be_ixdarel_qshe_data_models_ObservationResponseRealmProxyInterface)newObject;
        final Table table = realm.getTable(ObservationResponse.class);
        final OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, (Set)flags);
        builder.addInteger(columnInfo.idIndex, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.stateIndex, realmObjectSource.realmGet$state());
        builder.addString(columnInfo.remarksIndex, realmObjectSource.realmGet$remarks());
        builder.addInteger(columnInfo.recorded_atIndex, realmObjectSource.realmGet$recorded_at());
        builder.addDouble(columnInfo.latitudeIndex, realmObjectSource.realmGet$latitude());
        builder.addDouble(columnInfo.longitudeIndex, realmObjectSource.realmGet$longitude());
        final Row row = builder.createNewObject();
        final be_ixdarel_qshe_data_models_ObservationResponseRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // The new proxy goes into the cache before the lists are copied. If a nested element leads
        // back to this source object, it then finds this copy and does not start a second one.
        cache.put(newObject, (RealmObjectProxy)realmObjectCopy);
        final RealmList<TypeResponse> typesList = realmObjectSource.realmGet$types();
        // When the source list is null, the list on the new row stays empty. When it is not null,
        // the list is cleared and refilled in the source order.
        if (typesList != null) {
            final RealmList<TypeResponse> typesRealmList = realmObjectCopy.realmGet$types();
            typesRealmList.clear();
            for (int i = 0; i < typesList.size(); ++i) {
                final TypeResponse typesItem = typesList.get(i);
                TypeResponse cachetypes = (TypeResponse)cache.get(typesItem);
                if (cachetypes != null) {
                    typesRealmList.add(cachetypes);
                }
                else {
                    cachetypes = be_ixdarel_qshe_data_models_TypeResponseRealmProxy.copyOrUpdate(realm, (be_ixdarel_qshe_data_models_TypeResponseRealmProxy.TypeResponseColumnInfo)realm.getSchema().getColumnInfo(TypeResponse.class), typesItem, update, cache, flags);
                    typesRealmList.add(cachetypes);
                }
            }
        }
        final RealmList<ObservationPictureResponse> picturesList = realmObjectSource.realmGet$pictures();
        if (picturesList != null) {
            final RealmList<ObservationPictureResponse> picturesRealmList = realmObjectCopy.realmGet$pictures();
            picturesRealmList.clear();
            for (int j = 0; j < picturesList.size(); ++j) {
                final ObservationPictureResponse picturesItem = picturesList.get(j);
                ObservationPictureResponse cachepictures = (ObservationPictureResponse)cache.get(picturesItem);
                if (cachepictures != null) {
                    picturesRealmList.add(cachepictures);
                }
                else {
                    cachepictures = be_ixdarel_qshe_data_models_ObservationPictureResponseRealmProxy.copyOrUpdate(realm, (be_ixdarel_qshe_data_models_ObservationPictureResponseRealmProxy.ObservationPictureResponseColumnInfo)realm.getSchema().getColumnInfo(ObservationPictureResponse.class), picturesItem, update, cache, flags);
                    picturesRealmList.add(cachepictures);
                }
            }
        }
        return realmObjectCopy;
    }

    /**
     * Writes one object straight into the native table and returns its row key. An object already
     * managed by a Realm at this path is not written again, and only its existing row index is
     * returned.
     */
    public static long insert(final Realm realm, final ObservationResponse object, final Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        final Table table = realm.getTable(ObservationResponse.class);
        final long tableNativePtr = table.getNativePtr();
        final ObservationResponseColumnInfo columnInfo = (ObservationResponseColumnInfo)realm.getSchema().getColumnInfo(ObservationResponse.class);
        final long key = OsObject.createRow(table);
        // The key is cached right after the row is created and before any list is followed, so
        // nested inserts that reach this object again reuse this row.
        cache.put(object, key);
        final be_ixdarel_qshe_data_models_ObservationResponseRealmProxyInterface objectSource = (be_ixdarel_qshe_data_models_ObservationResponseRealmProxyInterface)object;
        // Only non-null scalars are written. Null fields are not written and stay at whatever the
        // new row holds.
        final Integer realmGet$id = objectSource.realmGet$id();
        if (realmGet$id != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, key, (long)realmGet$id, false);
        }
        final String realmGet$state = objectSource.realmGet$state();
        if (realmGet$state != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stateIndex, key, realmGet$state, false);
        }
        final String realmGet$remarks = objectSource.realmGet$remarks();
        if (realmGet$remarks != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.remarksIndex, key, realmGet$remarks, false);
        }
        final Long realmGet$recorded_at = objectSource.realmGet$recorded_at();
        if (realmGet$recorded_at != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.recorded_atIndex, key, (long)realmGet$recorded_at, false);
        }
        final RealmList<TypeResponse> typesList = objectSource.realmGet$types();
        if (typesList != null) {
            // The OsList is opened on the newly created row. Each element's key is taken from the
            // cache, or from a nested insert that adds it to the cache, and is then appended in
            // list order.
            final OsList osList = new OsList(table.getUncheckedRow(key), columnInfo.typesIndex);
            for (final TypeResponse typesItem : typesList) {
                Long cacheItemIndextypes = cache.get(typesItem);
                if (cacheItemIndextypes == null) {
                    cacheItemIndextypes = be_ixdarel_qshe_data_models_TypeResponseRealmProxy.insert(realm, typesItem, cache);
                }
                osList.addRow((long)cacheItemIndextypes);
            }
        }
        final RealmList<ObservationPictureResponse> picturesList = objectSource.realmGet$pictures();
        if (picturesList != null) {
            final OsList osList2 = new OsList(table.getUncheckedRow(key), columnInfo.picturesIndex);
            for (final ObservationPictureResponse picturesItem : picturesList) {
                Long cacheItemIndexpictures = cache.get(picturesItem);
                if (cacheItemIndexpictures == null) {
                    cacheItemIndexpictures = be_ixdarel_qshe_data_models_ObservationPictureResponseRealmProxy.insert(realm, picturesItem, cache);
                }
                osList2.addRow((long)cacheItemIndexpictures);
            }
        }
        final Double realmGet$latitude = objectSource.realmGet$latitude();
        if (realmGet$latitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeIndex, key, (double)realmGet$latitude, false);
        }
        final Double realmGet$longitude = objectSource.realmGet$longitude();
        if (realmGet$longitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeIndex, key, (double)realmGet$longitude, false);
        }
        return key;
    }

    /**
     * Same work as the single-object insert, but the table, native pointer and column info are
     * looked up once for the whole batch. Every element must be an ObservationResponse, or the
     * cast throws.
     */
    public static void insert(final Realm realm, final Iterator<? extends RealmModel> objects, final Map<RealmModel, Long> cache) {
        final Table table = realm.getTable(ObservationResponse.class);
        final long tableNativePtr = table.getNativePtr();
        final ObservationResponseColumnInfo columnInfo = (ObservationResponseColumnInfo)realm.getSchema().getColumnInfo(ObservationResponse.class);
        while (objects.hasNext()) {
            final ObservationResponse object = (ObservationResponse) objects.next();
            // Objects already in the cache, whether earlier in this batch or through a nested
            // insert, are skipped, so each object gets at most one row.
            if (cache.containsKey(object)) {
                continue;
            }
            // An object already managed by a Realm at this path is only recorded in the cache with
            // its existing row index, and nothing is written for it.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
            }
            else {
                final long key = OsObject.createRow(table);
                cache.put(object, key);
                final be_ixdarel_qshe_data_models_ObservationResponseRealmProxyInterface objectSource = (be_ixdarel_qshe_data_models_ObservationResponseRealmProxyInterface)object;
                final Integer realmGet$id = objectSource.realmGet$id();
                if (realmGet$id != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, key, (long)realmGet$id, false);
                }
                final String realmGet$state = objectSource.realmGet$state();
                if (realmGet$state != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.stateIndex, key, realmGet$state, false);
                }
                final String realmGet$remarks = objectSource.realmGet$remarks();
                if (realmGet$remarks != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.remarksIndex, key, realmGet$remarks, false);
                }
                final Long realmGet$recorded_at = objectSource.realmGet$recorded_at();
                if (realmGet$recorded_at != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.recorded_atIndex, key, (long)realmGet$recorded_at, false);
                }
                final RealmList<TypeResponse> typesList = objectSource.realmGet$types();
                if (typesList != null) {
                    final OsList osList = new OsList(table.getUncheckedRow(key), columnInfo.typesIndex);
                    for (final TypeResponse typesItem : typesList) {
                        Long cacheItemIndextypes = cache.get(typesItem);
                        if (cacheItemIndextypes == null) {
                            cacheItemIndextypes = be_ixdarel_qshe_data_models_TypeResponseRealmProxy.insert(realm, typesItem, cache);
                        }
                        osList.addRow((long)cacheItemIndextypes);
                    }
                }
                final RealmList<ObservationPictureResponse> picturesList = objectSource.realmGet$pictures();
                if (picturesList != null) {
                    final OsList osList2 = new OsList(table.getUncheckedRow(key), columnInfo.picturesIndex);
                    for (final ObservationPictureResponse picturesItem : picturesList) {
                        Long cacheItemIndexpictures = cache.get(picturesItem);
                        if (cacheItemIndexpictures == null) {
                            cacheItemIndexpictures = be_ixdarel_qshe_data_models_ObservationPictureResponseRealmProxy.insert(realm, picturesItem, cache);
                        }
                        osList2.addRow((long)cacheItemIndexpictures);
                    }
                }
                final Double realmGet$latitude = objectSource.realmGet$latitude();
                if (realmGet$latitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeIndex, key, (double)realmGet$latitude, false);
                }
                final Double realmGet$longitude = objectSource.realmGet$longitude();
                // The continue only ends this iteration early when longitude is null, so the
                // column is left unwritten just as in the single-object insert.
                if (realmGet$longitude == null) {
                    continue;
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeIndex, key, (double)realmGet$longitude, false);
            }
        }
    }

    /**
     * Like insert, but null fields are written as explicit nulls rather than skipped. The object
     * still always gets a new row from createRow, and nested elements go through the target
     * classes' insertOrUpdate.
     */
    public static long insertOrUpdate(final Realm realm, final ObservationResponse object, final Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        final Table table = realm.getTable(ObservationResponse.class);
        final long tableNativePtr = table.getNativePtr();
        final ObservationResponseColumnInfo columnInfo = (ObservationResponseColumnInfo)realm.getSchema().getColumnInfo(ObservationResponse.class);
        final long key = OsObject.createRow(table);
        cache.put(object, key);
        final be_ixdarel_qshe_data_models_ObservationResponseRealmProxyInterface objectSource = (be_ixdarel_qshe_data_models_ObservationResponseRealmProxyInterface)object;
        final Integer realmGet$id = objectSource.realmGet$id();
        if (realmGet$id != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, key, (long)realmGet$id, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, key, false);
        }
        final String realmGet$state = objectSource.realmGet$state();
        if (realmGet$state != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stateIndex, key, realmGet$state, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stateIndex, key, false);
        }
        final String realmGet$remarks = objectSource.realmGet$remarks();
        if (realmGet$remarks != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.remarksIndex, key, realmGet$remarks, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, columnInfo.remarksIndex, key, false);
        }
        final Long realmGet$recorded_at = objectSource.realmGet$recorded_at();
        if (realmGet$recorded_at != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.recorded_atIndex, key, (long)realmGet$recorded_at, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, columnInfo.recorded_atIndex, key, false);
        }
        // On a newly created row the OsList starts empty. The in-place branch therefore runs only
        // for an empty source list, where it writes nothing, and any other list goes through
        // removeAll and addRow in source order.
        final OsList typesOsList = new OsList(table.getUncheckedRow(key), columnInfo.typesIndex);
        final RealmList<TypeResponse> typesList = objectSource.realmGet$types();
        if (typesList != null && typesList.size() == typesOsList.size()) {
            for (int objects = typesList.size(), i = 0; i < objects; ++i) {
                final TypeResponse typesItem = typesList.get(i);
                Long cacheItemIndextypes = cache.get(typesItem);
                if (cacheItemIndextypes == null) {
                    cacheItemIndextypes = be_ixdarel_qshe_data_models_TypeResponseRealmProxy.insertOrUpdate(realm, typesItem, cache);
                }
                typesOsList.setRow((long)i, (long)cacheItemIndextypes);
            }
        }
        else {
            typesOsList.removeAll();
            if (typesList != null) {
                for (final TypeResponse typesItem2 : typesList) {
                    Long cacheItemIndextypes2 = cache.get(typesItem2);
                    if (cacheItemIndextypes2 == null) {
                        cacheItemIndextypes2 = be_ixdarel_qshe_data_models_TypeResponseRealmProxy.insertOrUpdate(realm, typesItem2, cache);
                    }
                    typesOsList.addRow((long)cacheItemIndextypes2);
                }
            }
        }
        // Pictures follow the same set-or-rebuild rule as types, with nested elements written by
        // the ObservationPictureResponse proxy's insertOrUpdate.
        final OsList picturesOsList = new OsList(table.getUncheckedRow(key), columnInfo.picturesIndex);
        final RealmList<ObservationPictureResponse> picturesList = objectSource.realmGet$pictures();
        if (picturesList != null && picturesList.size() == picturesOsList.size()) {
            for (int objects2 = picturesList.size(), j = 0; j < objects2; ++j) {
                final ObservationPictureResponse picturesItem = picturesList.get(j);
                Long cacheItemIndexpictures = cache.get(picturesItem);
                if (cacheItemIndexpictures == null) {
                    cacheItemIndexpictures = be_ixdarel_qshe_data_models_ObservationPictureResponseRealmProxy.insertOrUpdate(realm, picturesItem, cache);
                }
                picturesOsList.setRow((long)j, (long)cacheItemIndexpictures);
            }
        }
        else {
            picturesOsList.removeAll();
            if (picturesList != null) {
                for (final ObservationPictureResponse picturesItem2 : picturesList) {
                    Long cacheItemIndexpictures2 = cache.get(picturesItem2);
                    if (cacheItemIndexpictures2 == null) {
                        cacheItemIndexpictures2 = be_ixdarel_qshe_data_models_ObservationPictureResponseRealmProxy.insertOrUpdate(realm, picturesItem2, cache);
                    }
                    picturesOsList.addRow((long)cacheItemIndexpictures2);
                }
            }
        }
        final Double realmGet$latitude = objectSource.realmGet$latitude();
        if (realmGet$latitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeIndex, key, (double)realmGet$latitude, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, columnInfo.latitudeIndex, key, false);
        }
        final Double realmGet$longitude = objectSource.realmGet$longitude();
        if (realmGet$longitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeIndex, key, (double)realmGet$longitude, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, columnInfo.longitudeIndex, key, false);
        }
        return key;
    }

    /**
     * Batch form of insertOrUpdate: the lookups are shared across the batch, the cache skip and
     * the managed-object check work as in the batch insert, and each remaining object is written
     * with explicit nulls.
     */
    public static void insertOrUpdate(final Realm realm, final Iterator<? extends RealmModel> objects, final Map<RealmModel, Long> cache) {
        final Table table = realm.getTable(ObservationResponse.class);
        final long tableNativePtr = table.getNativePtr();
        final ObservationResponseColumnInfo columnInfo = (ObservationResponseColumnInfo)realm.getSchema().getColumnInfo(ObservationResponse.class);
        while (objects.hasNext()) {
            final ObservationResponse object = (ObservationResponse) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
            }
            else {
                final long key = OsObject.createRow(table);
                cache.put(object, key);
                final be_ixdarel_qshe_data_models_ObservationResponseRealmProxyInterface objectSource = (be_ixdarel_qshe_data_models_ObservationResponseRealmProxyInterface)object;
                final Integer realmGet$id = objectSource.realmGet$id();
                if (realmGet$id != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, key, (long)realmGet$id, false);
                }
                else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, key, false);
                }
                final String realmGet$state = objectSource.realmGet$state();
                if (realmGet$state != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.stateIndex, key, realmGet$state, false);
                }
                else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.stateIndex, key, false);
                }
                final String realmGet$remarks = objectSource.realmGet$remarks();
                if (realmGet$remarks != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.remarksIndex, key, realmGet$remarks, false);
                }
                else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.remarksIndex, key, false);
                }
                final Long realmGet$recorded_at = objectSource.realmGet$recorded_at();
                if (realmGet$recorded_at != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.recorded_atIndex, key, (long)realmGet$recorded_at, false);
                }
                else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.recorded_atIndex, key, false);
                }
                // As in the single-object version, the list on the new row is empty, so only an
                // empty source list takes the in-place branch.
                final OsList typesOsList = new OsList(table.getUncheckedRow(key), columnInfo.typesIndex);
                final RealmList<TypeResponse> typesList = objectSource.realmGet$types();
                if (typesList != null && typesList.size() == typesOsList.size()) {
                    for (int objects2 = typesList.size(), i = 0; i < objects2; ++i) {
                        final TypeResponse typesItem = typesList.get(i);
                        Long cacheItemIndextypes = cache.get(typesItem);
                        if (cacheItemIndextypes == null) {
                            cacheItemIndextypes = be_ixdarel_qshe_data_models_TypeResponseRealmProxy.insertOrUpdate(realm, typesItem, cache);
                        }
                        typesOsList.setRow((long)i, (long)cacheItemIndextypes);
                    }
                }
                else {
                    typesOsList.removeAll();
                    if (typesList != null) {
                        for (final TypeResponse typesItem2 : typesList) {
                            Long cacheItemIndextypes2 = cache.get(typesItem2);
                            if (cacheItemIndextypes2 == null) {
                                cacheItemIndextypes2 = be_ixdarel_qshe_data_models_TypeResponseRealmProxy.insertOrUpdate(realm, typesItem2, cache);
                            }
                            typesOsList.addRow((long)cacheItemIndextypes2);
                        }
                    }
                }
                final OsList picturesOsList = new OsList(table.getUncheckedRow(key), columnInfo.picturesIndex);
                final RealmList<ObservationPictureResponse> picturesList = objectSource.realmGet$pictures();
                if (picturesList != null && picturesList.size() == picturesOsList.size()) {
                    for (int objects3 = picturesList.size(), j = 0; j < objects3; ++j) {
                        final ObservationPictureResponse picturesItem = picturesList.get(j);
                        Long cacheItemIndexpictures = cache.get(picturesItem);
                        if (cacheItemIndexpictures == null) {
                            cacheItemIndexpictures = be_ixdarel_qshe_data_models_ObservationPictureResponseRealmProxy.insertOrUpdate(realm, picturesItem, cache);
                        }
                        picturesOsList.setRow((long)j, (long)cacheItemIndexpictures);
                    }
                }
                else {
                    picturesOsList.removeAll();
                    if (picturesList != null) {
                        for (final ObservationPictureResponse picturesItem2 : picturesList) {
                            Long cacheItemIndexpictures2 = cache.get(picturesItem2);
                            if (cacheItemIndexpictures2 == null) {
                                cacheItemIndexpictures2 = be_ixdarel_qshe_data_models_ObservationPictureResponseRealmProxy.insertOrUpdate(realm, picturesItem2, cache);
                            }
                            picturesOsList.addRow((long)cacheItemIndexpictures2);
                        }
                    }
                }
                final Double realmGet$latitude = objectSource.realmGet$latitude();
                if (realmGet$latitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeIndex, key, (double)realmGet$latitude, false);
                }
                else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.latitudeIndex, key, false);
                }
                final Double realmGet$longitude = objectSource.realmGet$longitude();
                if (realmGet$longitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeIndex, key, (double)realmGet$longitude, false);
                }
                else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.longitudeIndex, key, false);
                }
            }
        }
    }

    /**
     * Returns null once currentDepth is past maxDepth, and for a null object. The cache maps each
     * managed object to its unmanaged copy and the smallest depth at which that copy was filled.
     * An object reached again at that depth or deeper gets the cached copy back. An object reached
     * at a smaller depth has the same copy filled again, so its lists can reach further.
     */
    public static ObservationResponse createDetachedCopy(final ObservationResponse realmObject, final int currentDepth, final int maxDepth, final Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        final RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData<RealmModel>)cache.get(realmObject);
        ObservationResponse unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ObservationResponse();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        else {
            // For example, with maxDepth 2, an object first copied at depth 2 has null lists. If
            // it is later reached at depth 1, the check fails (1 < 2), minDepth becomes 1, and the
            // same instance is filled again with its lists one level deep.
            if (currentDepth >= cachedObject.minDepth) {
                return (ObservationResponse)cachedObject.object;
            }
            unmanagedObject = (ObservationResponse)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        final be_ixdarel_qshe_data_models_ObservationResponseRealmProxyInterface unmanagedCopy = (be_ixdarel_qshe_data_models_ObservationResponseRealmProxyInterface)unmanagedObject;
        final be_ixdarel_qshe_data_models_ObservationResponseRealmProxyInterface realmSource = (be_ixdarel_qshe_data_models_ObservationResponseRealmProxyInterface)realmObject;
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$state(realmSource.realmGet$state());
        unmanagedCopy.realmSet$remarks(realmSource.realmGet$remarks());
        unmanagedCopy.realmSet$recorded_at(realmSource.realmGet$recorded_at());
        // At the depth limit the list is set to null, not to an empty list, so a caller can tell
        // "not loaded" from "empty". The scalars are still copied at that depth.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$types((RealmList<TypeResponse>)null);
        }
        else {
            final RealmList<TypeResponse> managedtypesList = realmSource.realmGet$types();
            final RealmList<TypeResponse> unmanagedtypesList = new RealmList<TypeResponse>();
            // The empty list is attached before it is filled, and each element is detached at the
            // next depth through the TypeResponse proxy with the shared cache.
            unmanagedCopy.realmSet$types(unmanagedtypesList);
            final int nextDepth = currentDepth + 1;
            for (int size = managedtypesList.size(), i = 0; i < size; ++i) {
                final TypeResponse item = be_ixdarel_qshe_data_models_TypeResponseRealmProxy.createDetachedCopy(managedtypesList.get(i), nextDepth, maxDepth, cache);
                unmanagedtypesList.add(item);
            }
        }
        // Pictures follow the same depth rule as types: null at maxDepth, and otherwise a new list
        // filled with copies detached one level deeper.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$pictures((RealmList<ObservationPictureResponse>)null);
        }
        else {
            final RealmList<ObservationPictureResponse> managedpicturesList = realmSource.realmGet$pictures();
            final RealmList<ObservationPictureResponse> unmanagedpicturesList = new RealmList<ObservationPictureResponse>();
            unmanagedCopy.realmSet$pictures(unmanagedpicturesList);
            final int nextDepth2 = currentDepth + 1;
            for (int size2 = managedpicturesList.size(), j = 0; j < size2; ++j) {
                final ObservationPictureResponse item2 = be_ixdarel_qshe_data_models_ObservationPictureResponseRealmProxy.createDetachedCopy(managedpicturesList.get(j), nextDepth2, maxDepth, cache);
                unmanagedpicturesList.add(item2);
            }
        }
        unmanagedCopy.realmSet$latitude(realmSource.realmGet$latitude());
        unmanagedCopy.realmSet$longitude(realmSource.realmGet$longitude());
        return unmanagedObject;
    }

    /**
     * Returns "Invalid object" when the object is no longer valid, instead of reading columns that
     * cannot be read. Lists are shown only by their size, for example
     * "{types:RealmList<TypeResponse>[2]}", and null scalars as "null".
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        final StringBuilder stringBuilder = new StringBuilder("ObservationResponse = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append((realmGet$id() != null) ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{state:");
        stringBuilder.append((realmGet$state() != null) ? realmGet$state() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{remarks:");
        stringBuilder.append((realmGet$remarks() != null) ? realmGet$remarks() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recorded_at:");
        stringBuilder.append((realmGet$recorded_at() != null) ? realmGet$recorded_at() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{types:");
        stringBuilder.append("RealmList<TypeResponse>[").append(realmGet$types().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pictures:");
        stringBuilder.append("RealmList<ObservationPictureResponse>[").append(realmGet$pictures().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{latitude:");
        stringBuilder.append((realmGet$latitude() != null) ? realmGet$latitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{longitude:");
        stringBuilder.append((realmGet$longitude() != null) ? realmGet$longitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Lets other proxies and the Realm helpers reach this object's Realm and row, as the list
     * setters and the copy and insert paths above do.
     */
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    /**
     * The hash is built from the Realm path, the table name and the row index, the same three
     * things equals compares, so two proxies for the same row in the same file hash alike. The
     * 64-bit row index is folded to 32 bits by XOR with its upper half; for row 5 the upper half
     * is 0, so the row adds 5.
     */
    @Override
    public int hashCode() {
        final String realmName = this.proxyState.getRealm$realm().getPath();
        final String tableName = this.proxyState.getRow$realm().getTable().getName();
        final long rowIndex = this.proxyState.getRow$realm().getIndex();
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int)(rowIndex ^ rowIndex >>> 32);
        return result;
    }

    /**
     * Compares identity in the database, not field values. Two proxies are equal when they have
     * the same class, the same Realm path and table name (a null equals only null), and the same
     * row index.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final be_ixdarel_qshe_data_models_ObservationResponseRealmProxy aObservationResponse = (be_ixdarel_qshe_data_models_ObservationResponseRealmProxy)o;
        final String path = this.proxyState.getRealm$realm().getPath();
        final String otherPath = aObservationResponse.proxyState.getRealm$realm().getPath();
        if (path != null) {
            if (!path.equals(otherPath)) {
                return false;
            }
        }
        else if (otherPath != null) {
            return false;
        }
        final String tableName = this.proxyState.getRow$realm().getTable().getName();
        final String otherTableName = aObservationResponse.proxyState.getRow$realm().getTable().getName();
        if (tableName != null) {
            if (!tableName.equals(otherTableName)) {
                return false;
            }
        }
        else if (otherTableName != null) {
            return false;
        }
        return this.proxyState.getRow$realm().getIndex() == aObservationResponse.proxyState.getRow$realm().getIndex();
    }
}
