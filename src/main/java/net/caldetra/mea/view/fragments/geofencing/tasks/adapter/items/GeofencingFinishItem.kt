/*
 * Binds the last row of the geofencing task list. It fills the row with fixed localized texts,
 * shows a checkmark when the route is already finished, and reports a click only after the place
 * has been visited.
 */
package net.caldetra.mea.view.fragments.geofencing.tasks.adapter.items

import android.view.View

import kotlinx.android.synthetic.main.item_geofencing_finish.view.*

import net.caldetra.mea.R
import net.caldetra.mea.util.localization.L
import net.caldetra.mea.util.localization.LKey
import net.caldetra.mea.view.fragments.geofencing.tasks.adapter.views.GeofencingFinishItemView

class GeofencingFinishItem(val isFinished: Boolean, val isVisited: Boolean) : BaseGeofencingTaskItem<GeofencingFinishItemView>(R.layout.item_geofencing_finish) {
    companion object {
        const val CLICK_GEOFENCING_FINISH = "geofencingFinish"
    }

    override fun onBindView(view: GeofencingFinishItemView) {
        view.geofencingTask.isInsideFinishItem = true
        // The task view is marked as belonging to the finish row, and it is available only once
        // isVisited is true.
        view.geofencingTask.isAvailable = isVisited


        view.label.text = L.get(LKey.GEOFENCING_LBL_GOAL_REACHED)
        view.taskIcon.text = "\uE984"
        view.taskType.text = L.get(LKey.GEOFENCING_LBL_SEND_PDF)
        view.taskName.text = L.get(LKey.GEOFENCING_LBL_TEST_DRIVE_FINISHED)

        // When isFinished is false, nothing is written to the checkmark here.
        if (isFinished) {
            view.checkmark.text = "\uEB94"
        }

        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View) {
                // Taps before a visit do nothing. After a visit, a tap sets the checkmark at once
                // and sends CLICK_GEOFENCING_FINISH, but it does not change isFinished.
                if(isVisited) {
                    view.checkmark.text = "\uEB94"
                    listener?.onItemClicked(CLICK_GEOFENCING_FINISH)
                }
            }
        })
    }

    override fun getViewType(): Int {
        // Type 4 keeps this layout apart from the start/end rows (0) and the role row (1).
        return 4
    }

    override fun getItemId(): Long {
        // Kept apart from the role item (MAX - 2) and the start/end items (MAX - 1, MAX - 3).
        return Long.MAX_VALUE - 4
    }

}
