/*
 * Opens the "mea.db" database once at app start and publishes one shared greenDAO session and the
 * application through companion fields. The queries, fragments and network code read these fields.
 */
package net.caldetra.mea

import android.app.Application

import net.caldetra.mea.model.greenDao.DaoMaster
import net.caldetra.mea.model.greenDao.DaoSession

class MeaApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        daoSession = DaoMaster(DaoMaster.DevOpenHelper(this, "mea.db").writableDb).newSession()
    }

    companion object {
        /**
         * Both lateinit fields throw if they are read before onCreate has run.
         */
        lateinit var instance: MeaApplication
        lateinit var daoSession: DaoSession
    }
}
