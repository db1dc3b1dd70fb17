/*
 * Binds the role row of the geofencing task list, showing a localized role label, the role text
 * and the vehicle's name. Only the name view takes clicks, and each click passes
 * CLICK_GEOFENCING_NAME together with the vehicle to the shared listener.
 */
package net.caldetra.mea.view.fragments.geofencing.tasks.adapter.items

import android.view.View

import kotlinx.android.synthetic.main.item_geofencing_role.view.*

import net.caldetra.mea.R
import net.caldetra.mea.model.greenDao.Vehicles
import net.caldetra.mea.util.localization.L
import net.caldetra.mea.util.localization.LKey
import net.caldetra.mea.view.fragments.geofencing.tasks.adapter.views.GeofencingRoleItemView

class GeofencingRoleItem(val role: String, val vehicle: Vehicles) : BaseGeofencingTaskItem<GeofencingRoleItemView>(R.layout.item_geofencing_role) {

    companion object {
        const val CLICK_GEOFENCING_NAME = "geofencingName"
    }

    override fun onBindView(view: GeofencingRoleItemView) {

        view.roleLabel.text = L.get(LKey.GEOFENCING_LBL_ROLE)
        view.role.text = role
        view.name.text = vehicle.name

        view.name.setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View) {
                // If no listener is set, the click is dropped silently.
                listener?.onItemClicked(CLICK_GEOFENCING_NAME, vehicle)
            }
        })
    }

    override fun getViewType(): Int {
        // Type 1 separates this layout from the start/end rows (0) and the finish row (4).
        return 1
    }

    override fun getItemId(): Long {
        // Kept apart from the finish item (MAX - 4) and the start/end items (MAX - 1, MAX - 3).
        return Long.MAX_VALUE - 2
    }

}
