/*
 * Navigation contract that fragments reach through their host activity, which MainActivity
 * implements.
 */
package net.caldetra.mea.view

interface ViewController {
    fun changeFragment(link: String, addToBackStack: Boolean, clearBackStack: Boolean, animated: Boolean)

    fun deepLinkNavigation(link: String)
}
