/*
 * Backs ExtraDataResponse objects with a Realm table of two nullable columns, a string "by" and an
 * integer "action_point_id". ExtraDataResponseColumnInfo looks up each column's index from the
 * schema once, and the getters, setters, copy and insert paths all read those indexes. A managed
 * instance comes from newProxyInstance, which fills the thread-local object context;
 * realm$injectObjectContext then copies that context into proxyState, and from then on reads and
 * writes go straight to the row. The static methods move data in from JSON or from unmanaged
 * objects through copy and insert. createDetachedCopy moves data back out to plain unmanaged
 * objects.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import be.ixdarel.qshe.data.models.ExtraDataResponse;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of the model that overrides each accessor pair of the proxy interface, so values are
 * read from and written to the bound row rather than held in Java fields.
 */
@SuppressWarnings("all")
public class be_ixdarel_qshe_data_models_ExtraDataResponseRealmProxy extends ExtraDataResponse
    implements RealmObjectProxy,
        be_ixdarel_qshe_data_models_ExtraDataResponseRealmProxyInterface {

    /**
     * Holds the column index of each property for one schema; indexes are looked up by property
     * name, so no column position is assumed.
     */
    static final class ExtraDataResponseColumnInfo extends ColumnInfo {
        long maxColumnIndexValue;
        long byIndex;
        long action_point_idIndex;

        ExtraDataResponseColumnInfo(OsSchemaInfo schemaInfo) {
            // 2 is the number of columns this info tracks, matching the two addColumnDetails calls
            // below.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ExtraDataResponse");
            this.byIndex = addColumnDetails("by", "by", objectSchemaInfo);
            this.action_point_idIndex = addColumnDetails("action_point_id", "action_point_id", objectSchemaInfo);
            // Passed to OsObjectBuilder in copy when a new row is built.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Used by copy(boolean); mutable goes to ColumnInfo, and the index fields are then filled
         * by copy(src, this).
         */
        ExtraDataResponseColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ExtraDataResponseColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ExtraDataResponseColumnInfo src = (ExtraDataResponseColumnInfo) rawSrc;
            final ExtraDataResponseColumnInfo dst = (ExtraDataResponseColumnInfo) rawDst;
            dst.byIndex = src.byIndex;
            dst.action_point_idIndex = src.action_point_idIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class loads; describes the table layout this class expects.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both this and proxyState stay null until realm$injectObjectContext runs, and every accessor
     * dereferences them.
     */
    private ExtraDataResponseColumnInfo columnInfo;
    private ProxyState<ExtraDataResponse> proxyState;

    be_ixdarel_qshe_data_models_ExtraDataResponseRealmProxy() {
        // proxyState is dereferenced here, so realm$injectObjectContext must already have run
        // during construction; marking construction finished switches the setters from the
        // default-value path to direct row writes.
        this.proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes injection idempotent: a second call keeps the first row binding.
        if (this.proxyState != null) {
            return;
        }
        // The context is per thread and is filled by newProxyInstance just before the constructor
        // runs.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ExtraDataResponseColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ExtraDataResponse>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$by() {
        // Throws if the owning Realm is no longer usable, before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.byIndex);
    }

    @Override
    public void realmSet$by(String value) {
        // A value set during construction is written only when the context accepts default values,
        // and it is flagged as a default by the last argument true; newProxyInstance passes false,
        // so binding to an existing row never overwrites it.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.byIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.byIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // The column is nullable, so null is stored as a real null.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.byIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.byIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$action_point_id() {
        proxyState.getRealm$realm().checkIfValid();
        // Checked first because getLong returns a primitive and cannot express null; a null cell
        // yields null here rather than 0.
        if (proxyState.getRow$realm().isNull(columnInfo.action_point_idIndex)) {
            return null;
        }
        // The stored 64-bit value is narrowed to int, so only its low 32 bits survive: 4294967297
        // reads back as 1.
        return (int) proxyState.getRow$realm().getLong(columnInfo.action_point_idIndex);
    }

    @Override
    public void realmSet$action_point_id(Integer value) {
        // Same construction rule as realmSet$by: skipped unless defaults are accepted, then
        // written as a default.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.action_point_idIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.action_point_idIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.action_point_idIndex);
        } else {
            // The Integer is unboxed and widened to long for storage.
            proxyState.getRow$realm().setLong(columnInfo.action_point_idIndex, value);
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Capacity for 2 persisted and 0 computed properties.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ExtraDataResponse", 2, 0);
        // Neither property is a primary key, indexed or required.
        builder.addPersistedProperty("by", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("action_point_id", RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static ExtraDataResponseColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ExtraDataResponseColumnInfo(schemaInfo);
    }

    /**
     * Creates the managed row first, with default values accepted, then applies only the keys
     * present in json: a missing key keeps the default, and an explicit JSON null writes null. It
     * creates a row, so it must run inside a write transaction.
     */
    public static ExtraDataResponse createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        ExtraDataResponse obj = realm.createObjectInternal(ExtraDataResponse.class, true, excludeFields);
        final be_ixdarel_qshe_data_models_ExtraDataResponseRealmProxyInterface objProxy = (be_ixdarel_qshe_data_models_ExtraDataResponseRealmProxyInterface) obj;
        if (json.has("by")) {
            if (json.isNull("by")) {
                objProxy.realmSet$by(null);
            } else {
                objProxy.realmSet$by((String) json.getString("by"));
            }
        }
        if (json.has("action_point_id")) {
            if (json.isNull("action_point_id")) {
                objProxy.realmSet$action_point_id(null);
            } else {
                // getInt throws JSONException when the value cannot be read as an int.
                objProxy.realmSet$action_point_id((int) json.getInt("action_point_id"));
            }
        }
        return obj;
    }

    /**
     * Parses into an unmanaged object and copies it into the Realm only after the whole object is
     * read, so a parse error here creates no row.
     */
    @SuppressWarnings("cast")
    public static ExtraDataResponse createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        ExtraDataResponse obj = new ExtraDataResponse();
        final be_ixdarel_qshe_data_models_ExtraDataResponseRealmProxyInterface objProxy = (be_ixdarel_qshe_data_models_ExtraDataResponseRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("by")) {
                // A JSON null must still be consumed with skipValue before the next name can be
                // read.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$by((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$by(null);
                }
            } else if (name.equals("action_point_id")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$action_point_id((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$action_point_id(null);
                }
            } else {
                // Unknown keys are skipped whatever their value, nested objects and arrays
                // included.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Returns the managed copy, not obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Binds a new proxy to an existing row by filling the thread-local context that the
     * constructor reads.
     */
    private static be_ixdarel_qshe_data_models_ExtraDataResponseRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are not accepted while the proxy is built
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // false turns off default values, so values set while constructing cannot overwrite the
        // row's stored data.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ExtraDataResponse.class), false, Collections.<String>emptyList());
        be_ixdarel_qshe_data_models_ExtraDataResponseRealmProxy obj = new be_ixdarel_qshe_data_models_ExtraDataResponseRealmProxy();
        // Cleared right away so a later construction on this thread cannot pick up this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns object unchanged when it already belongs to a Realm at the same path, and rejects
     * objects managed on another thread. Otherwise the cache maps an object reached twice in one
     * operation to a single new row.
     */
    public static ExtraDataResponse copyOrUpdate(Realm realm, ExtraDataResponseColumnInfo columnInfo, ExtraDataResponse object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ExtraDataResponse) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Reads both fields through the proxy interface, so newObject may be unmanaged or managed by a
     * Realm at another path, and writes them into one new row through the builder.
     */
    public static ExtraDataResponse copy(Realm realm, ExtraDataResponseColumnInfo columnInfo, ExtraDataResponse newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ExtraDataResponse) cachedRealmObject;
        } else {
            be_ixdarel_qshe_data_models_ExtraDataResponseRealmProxyInterface realmObjectSource = (be_ixdarel_qshe_data_models_ExtraDataResponseRealmProxyInterface) newObject;
            Table table = realm.getTable(ExtraDataResponse.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
            builder.addString(columnInfo.byIndex, realmObjectSource.realmGet$by());
            builder.addInteger(columnInfo.action_point_idIndex, realmObjectSource.realmGet$action_point_id());

            be_ixdarel_qshe_data_models_ExtraDataResponseRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
            // Recorded so later references to newObject in the same operation reuse this copy.
            cache.put(newObject, realmObjectCopy);
            return realmObjectCopy;
        }
    }

    /**
     * Writes a row and returns its index without making a proxy. An object already managed by a
     * Realm at this path is not rewritten; its existing row index is returned.
     */
    public static long insert(Realm realm, ExtraDataResponse object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(ExtraDataResponse.class);
        long tableNativePtr = table.getNativePtr();
        ExtraDataResponseColumnInfo columnInfo = (ExtraDataResponseColumnInfo) realm.getSchema().getColumnInfo(ExtraDataResponse.class);
        long rowIndex = OsObject.createRow(table);
        // Cached before the fields are written, mapping the source object to its new row.
        cache.put(object, rowIndex);
        String realmGet$by = ((be_ixdarel_qshe_data_models_ExtraDataResponseRealmProxyInterface) object).realmGet$by();
        // Null values are skipped, leaving the new row's initial value in that column.
        if (realmGet$by != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.byIndex, rowIndex, realmGet$by, false);
        }
        Number realmGet$action_point_id = ((be_ixdarel_qshe_data_models_ExtraDataResponseRealmProxyInterface) object).realmGet$action_point_id();
        if (realmGet$action_point_id != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.action_point_idIndex, rowIndex, realmGet$action_point_id.longValue(), false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert that looks up the table and column info once for all objects. An object
     * already in cache is skipped, so an object repeated in the iterator produces one row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ExtraDataResponse.class);
        long tableNativePtr = table.getNativePtr();
        ExtraDataResponseColumnInfo columnInfo = (ExtraDataResponseColumnInfo) realm.getSchema().getColumnInfo(ExtraDataResponse.class);
        ExtraDataResponse object = null;
        while (objects.hasNext()) {
            // Each element must be an ExtraDataResponse, or the cast throws ClassCastException.
            object = (ExtraDataResponse) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        long index = objectProxy.realmGet$proxyState().getRow$realm().getIndex();
                        cache.put(object, index);
                        continue;
                    }
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$by = ((be_ixdarel_qshe_data_models_ExtraDataResponseRealmProxyInterface) object).realmGet$by();
                if (realmGet$by != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.byIndex, rowIndex, realmGet$by, false);
                }
                Number realmGet$action_point_id = ((be_ixdarel_qshe_data_models_ExtraDataResponseRealmProxyInterface) object).realmGet$action_point_id();
                if (realmGet$action_point_id != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.action_point_idIndex, rowIndex, realmGet$action_point_id.longValue(), false);
                }
            }
        }
    }

    /**
     * Unlike insert, writes explicit nulls for null fields. The table has no primary key, so an
     * unmanaged object always gets a new row rather than updating an existing one.
     */
    public static long insertOrUpdate(Realm realm, ExtraDataResponse object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(ExtraDataResponse.class);
        long tableNativePtr = table.getNativePtr();
        ExtraDataResponseColumnInfo columnInfo = (ExtraDataResponseColumnInfo) realm.getSchema().getColumnInfo(ExtraDataResponse.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$by = ((be_ixdarel_qshe_data_models_ExtraDataResponseRealmProxyInterface) object).realmGet$by();
        if (realmGet$by != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.byIndex, rowIndex, realmGet$by, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.byIndex, rowIndex, false);
        }
        Number realmGet$action_point_id = ((be_ixdarel_qshe_data_models_ExtraDataResponseRealmProxyInterface) object).realmGet$action_point_id();
        if (realmGet$action_point_id != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.action_point_idIndex, rowIndex, realmGet$action_point_id.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.action_point_idIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the same cache and skip rules as the bulk insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ExtraDataResponse.class);
        long tableNativePtr = table.getNativePtr();
        ExtraDataResponseColumnInfo columnInfo = (ExtraDataResponseColumnInfo) realm.getSchema().getColumnInfo(ExtraDataResponse.class);
        ExtraDataResponse object = null;
        while (objects.hasNext()) {
            object = (ExtraDataResponse) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        long index = objectProxy.realmGet$proxyState().getRow$realm().getIndex();
                        cache.put(object, index);
                        continue;
                    }
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$by = ((be_ixdarel_qshe_data_models_ExtraDataResponseRealmProxyInterface) object).realmGet$by();
                if (realmGet$by != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.byIndex, rowIndex, realmGet$by, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.byIndex, rowIndex, false);
                }
                Number realmGet$action_point_id = ((be_ixdarel_qshe_data_models_ExtraDataResponseRealmProxyInterface) object).realmGet$action_point_id();
                if (realmGet$action_point_id != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.action_point_idIndex, rowIndex, realmGet$action_point_id.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.action_point_idIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy. It returns null for null input or past maxDepth; for example, with
     * maxDepth 0 a call at depth 1 returns null. The cache keeps one copy per source, and minDepth
     * records the shallowest depth that copy was filled at. A revisit at the same or a deeper
     * level returns the copy as is, while a shallower revisit refills it and lowers minDepth.
     */
    public static ExtraDataResponse createDetachedCopy(ExtraDataResponse realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ExtraDataResponse unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ExtraDataResponse();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (ExtraDataResponse) cachedObject.object;
            }
            unmanagedObject = (ExtraDataResponse) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        be_ixdarel_qshe_data_models_ExtraDataResponseRealmProxyInterface unmanagedCopy = (be_ixdarel_qshe_data_models_ExtraDataResponseRealmProxyInterface) unmanagedObject;
        be_ixdarel_qshe_data_models_ExtraDataResponseRealmProxyInterface realmSource = (be_ixdarel_qshe_data_models_ExtraDataResponseRealmProxyInterface) realmObject;
        // Copied through the accessors, so reading from a managed source first checks that its
        // Realm is still usable.
        unmanagedCopy.realmSet$by(realmSource.realmGet$by());
        unmanagedCopy.realmSet$action_point_id(realmSource.realmGet$action_point_id());
        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An object that is no longer valid prints a placeholder instead of being read.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // With by "x" and a null id this builds ExtraDataResponse =
        // proxy[{by:x},{action_point_id:null}].
        StringBuilder stringBuilder = new StringBuilder("ExtraDataResponse = proxy[");
        stringBuilder.append("{by:");
        stringBuilder.append(realmGet$by() != null ? realmGet$by() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{action_point_id:");
        stringBuilder.append(realmGet$action_point_id() != null ? realmGet$action_point_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Identity is the row, not the field values: the Realm path, table name and row index are
     * combined, so two proxies of the same row hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR-ing its high and low halves, as
        // Long.hashCode does.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so an unmanaged ExtraDataResponse never equals a proxy, even with the
        // same field values.
        if (o == null || getClass() != o.getClass()) return false;
        be_ixdarel_qshe_data_models_ExtraDataResponseRealmProxy aExtraDataResponse = (be_ixdarel_qshe_data_models_ExtraDataResponseRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aExtraDataResponse.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aExtraDataResponse.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same path, table and row index means the same stored row.
        if (proxyState.getRow$realm().getIndex() != aExtraDataResponse.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Must match the table name used by the schema info and ColumnInfo above.
     */
    public static String getSimpleClassName() {
        return "ExtraDataResponse";
    }

    public static final class ClassNameHelper {
        /**
         * Constant form of getSimpleClassName, for places that need a compile-time value.
         */
        public static final String INTERNAL_CLASS_NAME = "ExtraDataResponse";
    }

}
