/*
 * Lists the tasks of one geofence, chosen by the "id" argument, as rows of a ListView and handles
 * taps on those rows. showTasks loads the geofence and its tasks and builds rows in this order:
 * start, role and vehicle, one row per task, end, finish. It then installs a new adapter. A tap
 * writes its change to the database and rebuilds the list through showTasks. GeofencingController
 * marks a task done locally and then reports it to the CMS.
 */
package net.caldetra.mea.view.fragments.geofencing.tasks

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ListView

import net.caldetra.mea.MeaApplication
import net.caldetra.mea.model.greenDao.Tasks
import net.caldetra.mea.model.greenDao.TasksDao.Properties
import net.caldetra.mea.network.CmsApi
import net.caldetra.mea.view.fragments.MeaFragment
import net.caldetra.mea.view.fragments.geofencing.tasks.adapter.GeofencingTasksAdapter
import net.caldetra.mea.view.fragments.geofencing.tasks.adapter.items.*
import net.caldetra.mea.view.fragments.geofencing.tasks.adapter.items.GeofencingStartEndItem.StartEndItemType.*

class GeofencingTasksFragment : MeaFragment(), BaseGeofencingTaskItem.OnItemClickListener {
    private lateinit var listView: ListView
    // A getter, so every read runs a load; the methods below read it once into a local and edit
    // and save that one object.
    private val geofence get() = mDaoSession.geofencesDao.load(requireArguments().getLong("id"))

    override fun getName() = "geofencing"

    override fun setName(mName: String) {}

    // showTasks runs while the view is being created, so the list is filled before its first
    // layout.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ListView(inflater.context).also { listView = it; showTasks() }

    private fun showTasks() {
        val geofence = geofence
        // Ordering by id fixes the order in which tasks unlock.
        val tasks = mDaoSession.tasksDao.queryBuilder().where(Properties.Geofence_id.eq(geofence.id)).orderAsc(Properties.Id).list()
        // Throws if the selected role is missing, because load then gives null.
        val role = mDaoSession.rolesDao.load(geofence.selected_role_id).name
        // With four tasks the list has eight rows, and the tasks take positions 2 to 5. For
        // example, if only the first task is done, the first two are available and the last two
        // are not.
        val items = mutableListOf<BaseGeofencingTaskItem<*>>(GeofencingStartEndItem(START), GeofencingRoleItem(role, mDaoSession.vehiclesDao.load(geofence.selected_vehicle_id)))
        // A task is available once all before it are done.
        tasks.forEachIndexed { i, task -> items.add(GeofencingTaskItem(task, geofence, tasks.take(i).all { it.done })) }
        // The finish row receives the geofence's finished and visited flags.
        items += listOf(GeofencingStartEndItem(END), GeofencingFinishItem(geofence.finished, geofence.visited))
        // Set after all rows exist, so every row's taps reach onItemClicked.
        items.forEach { it.listener = this }
        // A new adapter each time makes the ListView bind every row again.
        listView.adapter = GeofencingTasksAdapter(items)

        // Binding sets a sent voting or finished quiz done; the rows after it are then built again.
        val doneCount = tasks.count { it.done }
        // The post runs after layout, once the rows have been bound. It counts the same task
        // objects handed to the rows, so a done flag set during binding shows up as a changed
        // count. Rebuilding stops on the first pass that changes nothing.
        listView.post { if (tasks.count { it.done } != doneCount) showTasks() }
    }

    // key names the kind of row tapped; a task tap passes its Tasks row as the first argument.
    override fun onItemClicked(key: String, vararg args: Any) {
        val geofence = geofence
        when (key) {
            // Uses the geofence's current role and vehicle; the rebuild below then unlocks the
            // next task.
            GeofencingTaskItem.CLICK_TASK -> GeofencingController.setTasksDone(args[0] as Tasks, geofence.selected_role_id, geofence.selected_vehicle_id)
            GeofencingFinishItem.CLICK_GEOFENCING_FINISH -> {
                geofence.finished = true
                // Saved locally before the report is sent; the report has no callbacks, so its
                // outcome is ignored.
                mDaoSession.geofencesDao.update(geofence)
                CmsApi.post("testDriveFinished", mapOf("geofenceId" to geofence.id, "roleId" to geofence.selected_role_id, "vehicleId" to geofence.selected_vehicle_id))
            }
            GeofencingRoleItem.CLICK_GEOFENCING_NAME -> {
                val vehicles = mDaoSession.vehiclesDao.loadAll()
                // Offers every vehicle by name; which is the tapped position in that same list, so
                // the chosen vehicle's id is stored.
                AlertDialog.Builder(context).setItems(vehicles.map { it.name }.toTypedArray()) { _, which ->
                    geofence.selected_vehicle_id = vehicles[which].id
                    mDaoSession.geofencesDao.update(geofence)
                    showTasks()
                }.show()
                // Returns without rebuilding, since the rebuild happens in the dialog callback
                // only after a choice.
                return
            }
        }
        // Also runs for keys not matched above.
        showTasks()
    }

    companion object {
        /**
         * The id travels in the arguments bundle, so it survives the fragment being recreated.
         */
        fun newInstance(geofenceId: Long) = GeofencingTasksFragment().apply { arguments = Bundle().apply { putLong("id", geofenceId) } }
    }
}

object GeofencingController {
    /**
     * Sets the task done and saves it, then reports without waiting; a failed report leaves the
     * local row done.
     */
    fun setTasksDone(task: Tasks, roleId: Long, vehicleId: Long) {
        task.done = true
        MeaApplication.daoSession.tasksDao.update(task)
        CmsApi.post("tasksDone", mapOf("taskId" to task.id, "roleId" to roleId, "vehicleId" to vehicleId))
    }
}
