/*
 * A function object that builds a new InflateListAdapter each time it is invoked.
 */
package app.list

import androidx.fragment.app.Fragment
import com.app.kotlin.listadatper.InflateListAdapter
import com.app.kotlin.listadatper.InflateViewHolder

class AdapterFactory<T>(
    private val fragment: Fragment,
    private val layoutRes: Int,
    private val onBind: (holder: InflateViewHolder<T>, item: T) -> Unit
) : () -> InflateListAdapter<T> {

    override fun invoke(): InflateListAdapter<T> {
        // Throws if the fragment is not attached to an activity.
        return InflateListAdapter<T>(fragment.activity!!, layoutRes, onBind)
    }
}
