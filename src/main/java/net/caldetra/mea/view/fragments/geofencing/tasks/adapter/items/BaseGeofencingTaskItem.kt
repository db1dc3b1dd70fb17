/*
 * Base for a geofencing row. It names its layout, binds data onto a view of type V, gives the
 * adapter a view type and a stable id, and passes taps to its listener as a key with arguments.
 */
package net.caldetra.mea.view.fragments.geofencing.tasks.adapter.items

import android.view.View

abstract class BaseGeofencingTaskItem<V : View>(val layoutId: Int) {
    var listener: OnItemClickListener? = null

    abstract fun onBindView(view: V)

    abstract fun getViewType(): Int

    abstract fun getItemId(): Long

    interface OnItemClickListener {
        fun onItemClicked(key: String, vararg args: Any)
    }
}
