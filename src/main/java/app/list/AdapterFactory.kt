package app.list

import androidx.fragment.app.Fragment
import com.app.kotlin.listadatper.InflateListAdapter
import com.app.kotlin.listadatper.InflateViewHolder
import core.UnitValue
import functions.Action
import functions.IntIntAction

class AdapterFactory(
    private val fragment: Fragment,
    private val layoutRes: Int,
    private val onBind: IntIntAction<InflateViewHolder<Any>, Any, UnitValue>
) : Action<InflateListAdapter<Any>> {

    /**
     * Each call builds a new adapter bound to the fragment's activity.
     */
    override fun invoke(): InflateListAdapter<Any> {
        // Throws if the fragment is not attached to an activity.
        return InflateListAdapter<Any>(fragment.activity!!, layoutRes, onBind)
    }
}
