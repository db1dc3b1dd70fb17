/*
 * Loads one voting, custom page or quiz row by primary key through the shared session; a key with
 * no row gives null.
 */
package net.caldetra.mea.database.customQueries

import net.caldetra.mea.MeaApplication.Companion.daoSession

object VotingQueries {
    fun getVotingForId(id: Long) = daoSession.votingDao.load(id)
}

object CustomPageQueries {
    /**
     * The string id must be a decimal number, since toLong throws otherwise.
     */
    fun getCustomPageForId(id: String) = daoSession.customPageDao.load(id.toLong())
}

class QuizQueries {
    fun getQuizForId(id: Long) = daoSession.quizDao.load(id)

    companion object {
        // Returns a new object on each call.
        fun getInstance() = QuizQueries()
    }
}
