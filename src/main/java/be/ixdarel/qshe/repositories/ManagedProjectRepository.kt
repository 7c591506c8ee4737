/*
 * Only exposes a ManagedProjectDao built on the inherited realm.
 */
package be.ixdarel.qshe.repositories

import be.ixdarel.qshe.base.BaseRepository
import be.ixdarel.qshe.data.dao.ManagedProjectDao

class ManagedProjectRepository: BaseRepository() {

    val managedProjectDao = ManagedProjectDao(realm)
}
