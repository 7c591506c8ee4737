// Stand-in for Realm's io.realm.annotations.PrimaryKey: Realm's native library can't run on a JVM
// host, so the app's database is replaced by a small in-memory store (see io.realm.Realm).
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the field that identifies a stored object: copyToRealmOrUpdate and the JSON imports update
 * the stored object with the same value instead of adding a new one. Kept at run time, because the
 * store finds it by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
