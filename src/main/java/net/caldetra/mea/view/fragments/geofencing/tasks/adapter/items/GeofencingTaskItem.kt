/*
 * Binds one row of a geofence's task list from a task, its geofence and an availability flag. The
 * task's type picks the icon, the type label and the name, which comes from the voting, custom
 * page or quiz record that the task's reference_id points to. For voting and quiz tasks, a
 * referenced record that is already sent or finished while the task is not done marks the task
 * done through GeofencingController, using the geofence's selected role and vehicle. After that,
 * model.done and available decide the checkmark, the availability styling and whether a click
 * reaches the listener.
 */
package net.caldetra.mea.view.fragments.geofencing.tasks.adapter.items

import net.caldetra.mea.R
import net.caldetra.mea.database.customQueries.CustomPageQueries
import net.caldetra.mea.database.customQueries.QuizQueries
import net.caldetra.mea.database.customQueries.VotingQueries
import net.caldetra.mea.model.greenDao.Geofences
import net.caldetra.mea.model.greenDao.Tasks
import net.caldetra.mea.util.Utils
import net.caldetra.mea.util.localization.L
import net.caldetra.mea.util.localization.LKey
import net.caldetra.mea.view.customViews.text.MeaIcoMoonTextView
import net.caldetra.mea.view.customViews.text.MeaRegularTextView
import net.caldetra.mea.view.fragments.geofencing.tasks.GeofencingController
import net.caldetra.mea.view.fragments.geofencing.tasks.adapter.views.GeofencingTaskItemView

class GeofencingTaskItem (val model: Tasks, val geofence: Geofences, val available: Boolean) : BaseGeofencingTaskItem<GeofencingTaskItemView>(R.layout.item_geofencing_task) {

    companion object {
        /**
         * Action key passed to the listener so the receiver can tell a task-row click from other
         * item actions.
         */
        const val CLICK_TASK = "openTasks"
    }

    override fun getItemId(): Long {
        // The task's database id serves as the item id, so each row stays tied to one stored task.
        return model.id
    }

    override fun getViewType(): Int {
        // Every task row returns type 2, whatever its task type, because all four kinds share one
        // layout.
        return 2
    }

    override fun onBindView(view: GeofencingTaskItemView) {
        view.setDone(model.done)

        // A null or unknown type skips all of the text setup, so only the done state, checkmark
        // and click handling below apply.
        model.type?.let {
            when (it) {
                "voting" -> {
                    val votingForId = VotingQueries.getVotingForId(model.reference_id)

                    view.setMilestone(false)
                    view.findViewById<MeaIcoMoonTextView>(R.id.taskIcon).text = "\uea7a"
                    view.findViewById<MeaRegularTextView>(R.id.taskType).text = L.get(LKey.GEOFENCING_LBL_VOTING)
                    view.findViewById<MeaRegularTextView>(R.id.taskName).text = Utils.prepareContent(votingForId.voting_name)

                    // Brings the stored task in line with a voting that was already sent, and
                    // shows it done at once without waiting for a reload.
                    if (!model.done && votingForId.send) {
                        GeofencingController.setTasksDone(model, geofence.selected_role_id, geofence.selected_vehicle_id)
                        view.setDone(true)
                    }

                }
                "page" -> {
                    // Only this lookup takes the reference id as a String. The voting and quiz
                    // lookups take it as it is.
                    val customPageForId = CustomPageQueries.getCustomPageForId(model.reference_id.toString())

                    view.setMilestone(false)
                    view.findViewById<MeaIcoMoonTextView>(R.id.taskIcon).text = "\ue9f9"
                    view.findViewById<MeaRegularTextView>(R.id.taskType).text = L.get(LKey.GEOFENCING_LBL_TASK)
                    view.findViewById<MeaRegularTextView>(R.id.taskName).text = Utils.prepareContent(customPageForId.page_name)
                }
                "quiz" -> {
                    val quizForId = QuizQueries.getInstance().getQuizForId(model.reference_id)
                    view.setMilestone(false)
                    view.findViewById<MeaIcoMoonTextView>(R.id.taskIcon).text = "\ueb88"
                    view.findViewById<MeaRegularTextView>(R.id.taskType).text = L.get(LKey.GEOFENCING_LBL_QUIZ)
                    view.findViewById<MeaRegularTextView>(R.id.taskName).text = Utils.prepareContent(quizForId.name)

                    // Same sync as for voting, triggered here by a finished quiz.
                    if (!model.done && quizForId.finished) {
                        GeofencingController.setTasksDone(model, geofence.selected_role_id, geofence.selected_vehicle_id)
                        view.setDone(true)
                    }

                }
                "instruction" -> {
                    // Instruction tasks have no referenced record, so the name is a fixed label
                    // and the row is styled as a milestone.
                    view.setMilestone(true)
                    view.findViewById<MeaIcoMoonTextView>(R.id.taskIcon).text = "\ue9fd"
                    view.findViewById<MeaRegularTextView>(R.id.taskType).text = L.get(LKey.GEOFENCING_LBL_MILESTONE)
                    view.findViewById<MeaRegularTextView>(R.id.taskName).text = L.get(LKey.GEOFENCING_LBL_MILESTONE_CONTINUE)
                }
            }
        }

        // The checkmark glyph follows model.done.
        if (model.done) {
            view.findViewById<MeaIcoMoonTextView>(R.id.checkmark).text = "\ueb94"
        } else {
            view.findViewById<MeaIcoMoonTextView>(R.id.checkmark).text = "\uf014"
        }

        // Availability styling is applied only to unfinished rows, so done rows keep the styling
        // from setDone.
        if (!model.done) {
            view.setAvailable(available)
        }

        // A row is clickable only when it is both available and not done. For example, an
        // available task that is done gets the empty listener.
        if (available && !model.done) {
            view.setOnClickListener {
                // If no listener is set, the click does nothing.
                listener?.onItemClicked(CLICK_TASK, model, geofence)
            }
        } else {
            // unavailable or finished tasks swallow clicks
            view.setOnClickListener {}
        }

    }
}
