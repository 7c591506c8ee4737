// Stand-in for Realm's io.realm.RealmQuery: Realm's native library can't run on a JVM host, so the
// app's database is replaced by a small in-memory store (see Realm).
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * A query on one model class (the whole stored table) or on a collection (results or a list).
 * Conditions are joined with "and"; or() starts a new alternative, so a.b.or().c.d means
 * (a and b) or (c and d); not() negates the next condition. A field name may be a dotted path
 * through links and lists ("project.id", "divisions.id"): through a list a condition holds when it
 * holds for any element, and through a null link the value is null.
 */
public class RealmQuery<E> {

    /** The model class, or null for a query on a list. */
    final Class<E> clazz;
    /** The collection queried, or null for the whole table of clazz. */
    private final Collection<E> source;
    /** Alternatives joined with "or", each a list of conditions joined with "and". */
    private final List<List<Predicate<Object>>> alternatives = new ArrayList<>();
    private boolean negateNext;
    private String[] sortFields = {};
    private Sort[] sortOrders = {};

    RealmQuery(Class<E> clazz, Collection<E> source) {
        this.clazz = clazz;
        this.source = source;
        alternatives.add(new ArrayList<>());
    }

    /**
     * Adds the condition that the value at fieldPath passes test (for any value, through lists).
     */
    private RealmQuery<E> condition(String fieldPath, Predicate<Object> test) {
        String[] path = fieldPath.split("\\.");
        Predicate<Object> condition = row -> {
            List<Object> values = new ArrayList<>();
            collect(row, path, 0, values);
            return values.stream().anyMatch(test);
        };
        alternatives.get(alternatives.size() - 1).add(negateNext ? condition.negate() : condition);
        negateNext = false;
        return this;
    }

    private static void collect(Object value, String[] path, int index, List<Object> values) {
        if (index == path.length || value == null) {
            values.add(value);
        } else if (value instanceof RealmList) {
            for (Object element : (RealmList<?>) value) {
                collect(element, path, index, values);
            }
        } else {
            collect(Realm.fieldValue(value, path[index]), path, index + 1, values);
        }
    }

    /** Numbers compare by value whatever their type; null is smaller than anything else. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return compareValues(a, b) == 0;
        }
        return a == null ? b == null : a.equals(b);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return condition(fieldName, v -> !same(v, value));
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return condition(fieldName, v -> Arrays.stream(values).anyMatch(value -> same(v, value)));
    }

    /**
     * Ignores case (Case.INSENSITIVE, the only casing the app passes).
     */
    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return condition(fieldName, v -> v instanceof String
                && ((String) v).toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT)));
    }

    public RealmQuery<E> isNull(String fieldName) {
        return condition(fieldName, v -> v == null);
    }

    /**
     * The list at fieldName is empty.
     */
    public RealmQuery<E> isEmpty(String fieldName) {
        return condition(fieldName, v -> v == null || ((Collection<?>) v).isEmpty());
    }

    public RealmQuery<E> or() {
        alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    /**
     * Sorts on the first field, then on the next one for equal values, and so on. Null values come
     * first in ascending order. Strings compare by character code.
     */
    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        this.sortFields = fieldNames;
        this.sortOrders = sortOrders;
        return this;
    }

    private List<E> matching() {
        List<E> rows = new ArrayList<>();
        for (E row : source != null ? new ArrayList<>(source) : Realm.rows(clazz)) {
            for (List<Predicate<Object>> conditions : alternatives) {
                if (conditions.stream().allMatch(condition -> condition.test(row))) {
                    rows.add(row);
                    break;
                }
            }
        }
        return rows;
    }

    private Object sortValue(E row, String fieldPath) {
        List<Object> values = new ArrayList<>();
        collect(row, fieldPath.split("\\."), 0, values);
        return values.isEmpty() ? null : values.get(0);
    }

    /**
     * The matching objects, sorted. RealmResults runs this again after each store change. Waits
     * for a running transaction (see Realm).
     */
    List<E> evaluate() {
        synchronized (Realm.class) {
            List<E> rows = matching();
            rows.sort((a, b) -> {
                for (int i = 0; i < sortFields.length; i++) {
                    int order = compareValues(sortValue(a, sortFields[i]), sortValue(b, sortFields[i]));
                    if (order != 0) {
                        return sortOrders[i] == Sort.DESCENDING ? -order : order;
                    }
                }
                return 0;
            });
            return rows;
        }
    }

    /**
     * The largest value of a number field over the matching objects (a Long for whole numbers, a
     * Double otherwise), or null when there is none.
     */
    public Number max(String fieldName) {
        Object max = null;
        synchronized (Realm.class) {
            for (E row : matching()) {
                Object value = Realm.fieldValue(row, fieldName);
                if (value != null && (max == null || compareValues(value, max) > 0)) {
                    max = value;
                }
            }
        }
        if (max == null) {
            return null;
        }
        return max instanceof Double || max instanceof Float ? (Number) ((Number) max).doubleValue() : (Number) ((Number) max).longValue();
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this, true);
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Results that load on the main thread: empty and not loaded until then, when their change
     * listeners are called.
     */
    public RealmResults<E> findAllAsync() {
        RealmResults<E> results = new RealmResults<>(this, false);
        Realm.post(results::load);
        return results;
    }

    /**
     * Looks the first object up at once: the stored object when one matches, otherwise a handle whose
     * isValid is false.
     */
    public E findFirstAsync() {
        E first = findFirst();
        return first != null ? first : Realm.invalidObject(clazz);
    }
}
