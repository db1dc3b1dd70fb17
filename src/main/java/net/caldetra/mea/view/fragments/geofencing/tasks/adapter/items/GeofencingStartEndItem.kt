/*
 * Binds either the start or the end marker row of the geofencing task list from a single class.
 * itemType picks the localized label and the flag glyph. Both variants share view type 0 and one
 * layout, but they get distinct stable ids.
 */
package net.caldetra.mea.view.fragments.geofencing.tasks.adapter.items

import kotlinx.android.synthetic.main.item_geofencing_start_end.view.*

import net.caldetra.mea.R
import net.caldetra.mea.util.localization.L
import net.caldetra.mea.util.localization.LKey
import net.caldetra.mea.view.fragments.geofencing.tasks.adapter.views.GeofencingStartEndItemView

class GeofencingStartEndItem(val itemType: StartEndItemType) : BaseGeofencingTaskItem<GeofencingStartEndItemView>(R.layout.item_geofencing_start_end) {
    override fun onBindView(view: GeofencingStartEndItemView) {
        // If a constant is added to StartEndItemType, it needs its own branch here, or that row is
        // bound with no text.
        when (itemType) {
            StartEndItemType.START -> {
                view.label.text = L.get(LKey.GEOFENCING_LBL_STARTPOINT)
                view.flagIcon.text = "\uEAE7"
            }

            StartEndItemType.END -> {
                view.label.text = L.get(LKey.GEOFENCING_LBL_ENDPOINT)
                view.flagIcon.text = "\uEAE8"
            }
        }
    }

    override fun getViewType(): Int {
        // Start and end share this type because they use the same layout, and getItemId tells them
        // apart.
        return 0
    }

    override fun getItemId(): Long {
        // Kept apart from the role (MAX - 2) and finish (MAX - 4) items.
        if (itemType == StartEndItemType.END) return Long.MAX_VALUE - 3
        return Long.MAX_VALUE - 1
    }

    enum class StartEndItemType {
        START,
        END
    }

}
