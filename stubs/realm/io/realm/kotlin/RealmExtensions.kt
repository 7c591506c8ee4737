// Stand-in for Realm's Kotlin extensions (io.realm.kotlin): Realm's native library can't run on a
// JVM host, so the app's database is replaced by a small in-memory store (see io.realm.Realm).
package io.realm.kotlin

import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmQuery

/**
 * realm.where<T>() for realm.where(T::class.java).
 */
inline fun <reified T : RealmModel> Realm.where(): RealmQuery<T> = this.where(T::class.java)
