/*
 * Views for the geofencing rows. GeofencingTaskItemView colours its body by done state and its
 * type label by milestone, and passes availability on to the inner GeofencingTaskView. The inner
 * view's background follows availability and whether the view sits in a finish row.
 */
package net.caldetra.mea.view.fragments.geofencing.tasks.adapter.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout

import kotlinx.android.synthetic.main.item_geofencing_task.view.*

class GeofencingStartEndItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)

class GeofencingRoleItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)

class GeofencingFinishItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)

class GeofencingTaskItemView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    // geofencingTask is the inner GeofencingTaskView, whose isAvailable setter paints the same
    // background, so whichever of the two runs last decides the colour.
    fun setDone(done: Boolean) = geofencingTask.setBackgroundColor(Color.parseColor(if (done) "#C8E6C9" else "#FFFFFF"))

    fun setMilestone(milestone: Boolean) = taskType.setTextColor(Color.parseColor(if (milestone) "#E65100" else "#616161"))

    fun setAvailable(available: Boolean) {
        // Runs the setter below, which repaints at once.
        geofencingTask.isAvailable = available
    }
}

/** Body of a task or finish row: grey while it can't be tapped, a finish row blue once it can. */
class GeofencingTaskView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Set this before isAvailable, because the colour is worked out only when isAvailable is
     * assigned.
     */
    var isInsideFinishItem = false
    var isAvailable = true
        set(available) {
            field = available
            // Unavailability wins over the finish-row colour.
            setBackgroundColor(Color.parseColor(if (!available) "#BDBDBD" else if (isInsideFinishItem) "#BBDEFB" else "#FFFFFF"))
        }
}
