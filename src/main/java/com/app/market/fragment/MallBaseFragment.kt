/*
 * Gives mall pages delivery of ProductUpdateEvent on the main thread through EventBus and passes
 * each event to the subclass's handleEvent. The fragment registers in onCreate and unregisters in
 * onDestroy, so events still arrive while its view is destroyed.
 */
package com.app.market.fragment

import android.os.Bundle
import base.app.mall.model.event.ProductUpdateEvent
import com.app.user.fra.BaseFra
import de.greenrobot.event.EventBus

abstract class MallBaseFragment : BaseFra() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Guarded because greenrobot EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    abstract fun handleEvent(event: ProductUpdateEvent)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    // Called by EventBus on the main thread
    fun onEventMainThread(event: ProductUpdateEvent) {
        handleEvent(event)
    }


    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }
}
