// Stand-in for Realm's io.realm.Realm: Realm's native library can't run on a JVM host, so the app's
// database is replaced by this small in-memory store with the members the app calls.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;

/**
 * The one in-memory store. It holds the app's model objects themselves, per class in insertion
 * order: the stored ("managed") instance is the one queries return, so writes to it inside a
 * transaction are seen by later queries. The stored fields of a model are its declared fields
 * (found by reflection), except static and transient ones and those of RealmObject.
 * <p>
 * Writes happen inside executeTransaction. After each committed transaction, query results read
 * the store afresh, and the change listeners of results, lists and objects are called on the main
 * thread (posted to the main Looper). A transaction that throws is not rolled back: the writes it
 * made before the failure stay.
 * <p>
 * Transactions run one at a time and queries wait for a running one (both lock Realm.class), so
 * the app's network threads (the token refresh) can use the store too.
 */
public class Realm implements Closeable {

    /**
     * The writes of one transaction.
     */
    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * The stored fields of a model class, by name, and its primary key field (null without one).
     */
    private static final class Model {
        final Map<String, Field> fields = new LinkedHashMap<>();
        Field primaryKey;
    }

    private static final Realm INSTANCE = new Realm();

    /**
     * The stored objects per model class, by primary key value (a Long for numbers) or, for a
     * class without primary key, by the object itself.
     */
    private static final Map<Class<?>, Map<Object, RealmObject>> tables = new HashMap<>();
    /** The results, lists and objects that have change listeners. */
    private static final Set<Object> watched = Collections.newSetFromMap(new IdentityHashMap<>());
    private static final Map<Class<?>, Model> models = new HashMap<>();
    /** Counts the changes of the store: RealmResults run their query again when it has moved. */
    static volatile long version;
    private static boolean inTransaction;
    private static boolean notifyPosted;

    private Realm() {
    }

    /**
     * Starts with an empty store, so each start of the app (each test) has its own.
     */
    public static synchronized void init(Context context) {
        tables.clear();
        watched.clear();
        inTransaction = false;
        notifyPosted = false;
        version++;
    }

    public static Realm getDefaultInstance() {
        return INSTANCE;
    }

    /**
     * Gives back an instance from getDefaultInstance. The one store stays for the app's lifetime,
     * as Realm's stays while other instances of the thread are open (the view models' and DAOs').
     */
    @Override
    public void close() {
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz, null);
    }

    /**
     * Runs the writes, then stores the new objects they linked to stored ones (as Realm does when
     * a link or a list of a stored object is set) and tells the change listeners.
     */
    public void executeTransaction(Transaction transaction) {
        synchronized (Realm.class) {
            if (inTransaction) {
                throw new IllegalStateException("The Realm is already in a write transaction.");
            }
            inTransaction = true;
            try {
                transaction.execute(this);
                storeLinkedObjects();
            } finally {
                inTransaction = false;
                version++;
            }
            if (!notifyPosted) {
                notifyPosted = true;
                post(Realm::notifyWatchers);
            }
        }
    }

    /**
     * Stores a copy of the object, with its linked objects and lists, and returns the stored one.
     * A stored object with the same primary key gets all the fields of the object instead. An
     * object that is already stored is returned as it is.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        return copy(object, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        checkInTransaction();
        Map<Object, Object> copies = new IdentityHashMap<>();
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copy(object, copies));
        }
        return stored;
    }

    /**
     * Imports each object of a JSON array, as createOrUpdateObjectFromJson does.
     */
    public <E extends RealmModel> void createOrUpdateAllFromJson(Class<E> clazz, String json) {
        checkInTransaction();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                importObject(clazz, array.getJSONObject(i));
            }
        } catch (JSONException e) {
            throw new RealmException("Could not map Json", e);
        }
    }

    /**
     * Imports a JSON object by field name and returns the stored object. With a primary key, the
     * stored object with the same key gets only the fields present in the JSON (a JSON null sets
     * null; a list is replaced); without one, or when none is stored, a new object is stored.
     * Nested objects and lists of objects are imported the same way.
     */
    public <E extends RealmModel> E createOrUpdateObjectFromJson(Class<E> clazz, String json) {
        checkInTransaction();
        try {
            return importObject(clazz, new JSONObject(json));
        } catch (JSONException e) {
            throw new RealmException("Could not map Json", e);
        }
    }

    private static void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    // region model classes by reflection

    private static Model model(Class<?> clazz) {
        Model model = models.get(clazz);
        if (model == null) {
            model = new Model();
            for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers()) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    model.fields.put(field.getName(), field);
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        model.primaryKey = field;
                    }
                }
            }
            models.put(clazz, model);
        }
        return model;
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new RealmException("Could not read " + field.getName(), e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new RealmException("Could not write " + field.getName(), e);
        }
    }

    /**
     * The value of a stored field, for queries.
     */
    static Object fieldValue(Object object, String fieldName) {
        Field field = model(object.getClass()).fields.get(fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + object.getClass().getSimpleName() + "'.");
        }
        return get(field, object);
    }

    private static boolean isList(Field field) {
        return RealmList.class.isAssignableFrom(field.getType());
    }

    private static Class<?> listType(Field field) {
        return (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not create " + clazz.getName(), e);
        }
    }

    /**
     * The handle findFirstAsync gives when nothing matched: isValid is false.
     */
    static <E> E invalidObject(Class<E> clazz) {
        E object = newInstance(clazz);
        ((RealmObject) object).invalid = true;
        return object;
    }

    // endregion

    // region the tables

    private static Object key(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : value;
    }

    private static Object rowKey(RealmObject object) {
        Field primaryKey = model(object.getClass()).primaryKey;
        return primaryKey == null ? object : key(get(primaryKey, object));
    }

    private static Map<Object, RealmObject> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new LinkedHashMap<>());
    }

    /**
     * A snapshot of the stored objects of a class.
     */
    @SuppressWarnings("unchecked")
    static <E> List<E> rows(Class<E> clazz) {
        return new ArrayList<>((Collection<E>) (Collection<?>) table(clazz).values());
    }

    /**
     * The stored object of the class with this primary key, or else a new stored one with it
     * (always a new one for a class without primary key). Stored lists are never null.
     */
    private static RealmObject storedOrNew(Class<?> clazz, Object primaryKey) {
        Model model = model(clazz);
        if (model.primaryKey != null) {
            RealmObject stored = table(clazz).get(key(primaryKey));
            if (stored != null) {
                return stored;
            }
        }
        RealmObject object = (RealmObject) newInstance(clazz);
        if (model.primaryKey != null) {
            set(model.primaryKey, object, primaryKey);
        }
        for (Field field : model.fields.values()) {
            if (isList(field) && get(field, object) == null) {
                set(field, object, new RealmList<>());
            }
        }
        table(clazz).put(rowKey(object), object);
        object.managed = true;
        version++;
        return object;
    }

    /**
     * Puts the elements in the list of a stored object, keeping the list itself (and so its
     * listeners).
     */
    @SuppressWarnings("unchecked")
    private static void setList(Field field, RealmObject target, List<Object> elements) {
        RealmList<Object> list = (RealmList<Object>) get(field, target);
        if (list == null) {
            list = new RealmList<>();
            set(field, target, list);
        }
        list.clear();
        list.addAll(elements);
    }

    /**
     * See copyToRealmOrUpdate. copies maps each object copied in this call to its stored one, so
     * an object met twice is stored once.
     */
    @SuppressWarnings("unchecked")
    private static <E> E copy(E object, Map<Object, Object> copies) {
        RealmObject source = (RealmObject) object;
        if (source.managed) {
            return object;
        }
        if (source.invalid) {
            throw new IllegalArgumentException("Only valid objects can be copied into Realm.");
        }
        Object done = copies.get(source);
        if (done != null) {
            return (E) done;
        }
        Model model = model(source.getClass());
        RealmObject target = storedOrNew(source.getClass(), model.primaryKey == null ? null : get(model.primaryKey, source));
        copies.put(source, target);
        for (Field field : model.fields.values()) {
            Object value = get(field, source);
            if (isList(field)) {
                List<Object> elements = new ArrayList<>();
                if (value != null) {
                    for (Object element : (List<?>) value) {
                        elements.add(element instanceof RealmObject ? copy(element, copies) : element);
                    }
                }
                setList(field, target, elements);
            } else {
                set(field, target, value instanceof RealmObject ? copy(value, copies) : value);
            }
        }
        return (E) target;
    }

    /**
     * See createOrUpdateObjectFromJson.
     */
    @SuppressWarnings("unchecked")
    private static <E> E importObject(Class<E> clazz, JSONObject json) throws JSONException {
        Model model = model(clazz);
        Object primaryKey = model.primaryKey == null ? null : fromJson(model.primaryKey.getType(), json.get(model.primaryKey.getName()));
        RealmObject target = storedOrNew(clazz, primaryKey);
        for (Field field : model.fields.values()) {
            if (!json.has(field.getName())) {
                continue;
            }
            Object value = json.get(field.getName());
            if (isList(field)) {
                List<Object> elements = new ArrayList<>();
                if (value != JSONObject.NULL) {
                    JSONArray array = (JSONArray) value;
                    Class<?> type = listType(field);
                    for (int i = 0; i < array.length(); i++) {
                        elements.add(RealmObject.class.isAssignableFrom(type) ? importObject(type, array.getJSONObject(i)) : fromJson(type, array.get(i)));
                    }
                }
                setList(field, target, elements);
            } else if (RealmObject.class.isAssignableFrom(field.getType())) {
                set(field, target, value == JSONObject.NULL ? null : importObject(field.getType(), (JSONObject) value));
            } else {
                set(field, target, fromJson(field.getType(), value));
            }
        }
        return (E) target;
    }

    /**
     * A JSON value as the type of a field, converting as org.json's getters do (a number from a
     * string, a string from anything). JSON null gives null.
     */
    private static Object fromJson(Class<?> type, Object value) {
        if (value == JSONObject.NULL) {
            return null;
        }
        if (type == String.class) {
            return value.toString();
        }
        if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.valueOf(value.toString());
        }
        Number number = value instanceof Number ? (Number) value : Double.valueOf(value.toString());
        if (type == int.class || type == Integer.class) {
            return number.intValue();
        }
        if (type == long.class || type == Long.class) {
            return number.longValue();
        }
        if (type == double.class || type == Double.class) {
            return number.doubleValue();
        }
        throw new RealmException("Unsupported field type " + type.getName());
    }

    /**
     * Deletes stored objects: links to them become null and lists drop them.
     */
    static void deleteRows(Collection<?> objects) {
        checkInTransaction();
        Set<Object> deleted = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Object element : objects) {
            RealmObject object = (RealmObject) element;
            table(object.getClass()).remove(rowKey(object));
            object.managed = false;
            object.invalid = true;
            deleted.add(object);
        }
        for (Map<Object, RealmObject> table : tables.values()) {
            for (RealmObject row : table.values()) {
                for (Field field : model(row.getClass()).fields.values()) {
                    Object value = get(field, row);
                    if (deleted.contains(value)) {
                        set(field, row, null);
                    } else if (value instanceof RealmList) {
                        ((RealmList<?>) value).removeIf(deleted::contains);
                    }
                }
            }
        }
        version++;
    }

    /**
     * At commit: stores the objects that the transaction linked to stored objects without storing
     * them, and gives stored objects empty lists in place of null ones.
     */
    @SuppressWarnings("unchecked")
    private static void storeLinkedObjects() {
        Map<Object, Object> copies = new IdentityHashMap<>();
        for (Map<Object, RealmObject> table : new ArrayList<>(tables.values())) {
            for (RealmObject row : new ArrayList<>(table.values())) {
                for (Field field : model(row.getClass()).fields.values()) {
                    Object value = get(field, row);
                    if (value instanceof RealmObject) {
                        set(field, row, copy(value, copies));
                    } else if (value instanceof RealmList) {
                        RealmList<Object> list = (RealmList<Object>) value;
                        for (int i = 0; i < list.size(); i++) {
                            Object element = list.get(i);
                            Object stored = element instanceof RealmObject ? copy(element, copies) : element;
                            if (stored != element) {
                                list.set(i, stored);
                            }
                        }
                    } else if (value == null && isList(field)) {
                        set(field, row, new RealmList<>());
                    }
                }
            }
        }
    }

    // endregion

    // region change listeners

    static void watch(Object watcher) {
        watched.add(watcher);
    }

    static void unwatch(Object watcher) {
        watched.remove(watcher);
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    private static void notifyWatchers() {
        notifyPosted = false;
        for (Object watcher : new ArrayList<>(watched)) {
            if (watcher instanceof RealmResults) {
                ((RealmResults<?>) watcher).notifyListeners();
            } else if (watcher instanceof RealmList) {
                ((RealmList<?>) watcher).notifyListeners();
            } else {
                ((RealmObject) watcher).notifyListeners();
            }
        }
    }

    // endregion
}
