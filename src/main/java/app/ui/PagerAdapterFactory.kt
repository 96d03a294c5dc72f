/*
 * A reusable function that builds a PagerAdapter from the activity's supportFragmentManager and
 * one lazy fragment factory per given class.
 */
package app.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.app.kotlin.tools.PagerAdapter
import kotlin.reflect.KClass

class PagerAdapterFactory(
        private val activity: FragmentActivity,
        private vararg val fragmentClasses: KClass<*>
) : () -> PagerAdapter {

    /**
     * Each call makes a new adapter; every class needs an accessible no-argument constructor and
     * must be a Fragment, or newInstance or the cast throws when that page is built.
     */
    override fun invoke(): PagerAdapter {
        val manager = activity.supportFragmentManager
        // Each page is created lazily from its class
        val fragments = fragmentClasses.map { cls ->
            { cls.java.newInstance() as Fragment }
        }
        return PagerAdapter(manager, fragments)
    }
}
