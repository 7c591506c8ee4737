/*
 * Only exposes a QuestionDao built on the inherited realm.
 */
package be.ixdarel.qshe.repositories

import be.ixdarel.qshe.base.BaseRepository
import be.ixdarel.qshe.data.dao.QuestionDao

class QuestionRepository: BaseRepository(){
    val questionDao = QuestionDao(realm)

}
