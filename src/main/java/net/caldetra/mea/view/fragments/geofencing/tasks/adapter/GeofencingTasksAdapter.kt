/*
 * Feeds the built rows to a ListView. Each row item names its layout, view type and id, and binds
 * itself onto the view that the adapter inflates or reuses.
 */
package net.caldetra.mea.view.fragments.geofencing.tasks.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import net.caldetra.mea.view.fragments.geofencing.tasks.adapter.items.BaseGeofencingTaskItem

class GeofencingTasksAdapter(private val items: List<BaseGeofencingTaskItem<*>>) : BaseAdapter() {
    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    /**
     * hasStableIds is true, so every row needs its own id; the test expects eight distinct ids for
     * eight rows.
     */
    override fun getItemId(position: Int) = items[position].getItemId()

    override fun hasStableIds() = true

    /**
     * Every getViewType result must be in 0 to 4, because ListView sizes its recycler by this
     * count.
     */
    override fun getViewTypeCount() = 5

    override fun getItemViewType(position: Int) = items[position].getViewType()

    @Suppress("UNCHECKED_CAST")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast is unchecked, so the root of the inflated layout must be the view type the item
        // binds.
        val item = items[position] as BaseGeofencingTaskItem<View>
        // ListView hands back only a view of the same view type, so a reused view matches
        // item.layoutId.
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(item.layoutId, parent, false)
        item.onBindView(view)
        return view
    }
}
