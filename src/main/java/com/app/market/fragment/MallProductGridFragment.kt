/*
 * Displays a two-column grid of mall products for the type given in the fragment arguments. It
 * loads them through ProductRepository and hands the list to MallGiftPackageAdapter on the
 * fragment's base handler. The adapter's list is the state shared by the later paths: each
 * countdown tick decrements expirations and drops products that reach zero, and each
 * ProductUpdateEvent overwrites the matching product in place. Both paths then redraw the whole
 * grid. Instances should come from create, so that the type argument exists before onViewCreated
 * reads it.
 */
package com.app.market.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.app.mall.ProductRepository
import base.app.mall.ProductRepository.DataCallback
import base.app.mall.report.Tracker
import base.app.mall.model.CountdownTimer
import base.app.mall.model.event.ProductUpdateEvent
import com.app.market.MallGiftPackageAdapter
import com.app.market.MallGiftsDetailActivity
import com.app.market.model.MallProductsMessage

/**
 * Shows products of one type in a two-column grid. It counts their expirations down on each tick
 * and applies the ProductUpdateEvent updates posted on the EventBus.
 */
class MallProductGridFragment : MallBaseFragment(), MallGiftPackageAdapter.OnProductClickListener,
    CountdownTimer.Listener {
    private var recyclerView: RecyclerView? = null
    private var adapter: MallGiftPackageAdapter? = null
    /**
     * Stays 0 when the arguments lack "product_type"; onViewCreated sets it before passing it to
     * loadProducts.
     */
    private var productType = 0

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        mRootView = layoutInflater.inflate(com.europe.live.R.layout.fragment_product_layout, null)
        this.adapter = MallGiftPackageAdapter(this)
        this.recyclerView = mRootView.findViewById<View>(com.europe.live.R.id.recyclerView) as RecyclerView
        this.recyclerView?.let {
            it.adapter = this.adapter
        }
        this.recyclerView?.let {
            // Two columns per row.
            it.layoutManager = GridLayoutManager(getContext(), 2)
        }
        return mRootView
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        var bundle = getArguments()
        // The type is overwritten only when the key is present, so a fragment built without create
        // requests type 0.
        if (bundle != null && bundle.containsKey("product_type")) {
            this.productType = bundle.getInt("product_type")
        }
        // Results are posted to mBaseHandler rather than applied inside the callback. Each posted
        // runnable returns early if the fragment is no longer added, so a response arriving after
        // detach leaves the adapter alone.
        ProductRepository.loadProducts(object : DataCallback {
            override fun onSuccess(obj: Any?) {
                // This cast is unchecked, and a null result is passed to setData as is.
                var obj = obj as java.util.ArrayList<MallProductsMessage.Result>?
                baseHandlerOf(this@MallProductGridFragment).post(
                    object : Runnable {
                        override fun run() {
                            if (!this@MallProductGridFragment.isAdded) {
                                return
                            }
                            this@MallProductGridFragment.adapter?.setData(obj)
                        }
                    })
            }

            override fun onError() {
                baseHandlerOf(this@MallProductGridFragment).post(
                    object : Runnable {
                        override fun run() {
                            if (!this@MallProductGridFragment.isAdded) {
                                return
                            }
                        }
                    })
            }
        }, this.productType)
    }

    /**
     * The tick value j is unused; each call lowers every finite expiration by exactly one. For
     * example, an expiration of 3 reaches 0 on the third tick, and the product is removed then.
     */
    override fun onCountdownTick(j: Long) {
        var it = this.adapter?.getData()
        if (it != null && !it.isEmpty()) {
            val it2 = it.iterator()
            while (it2.hasNext()) {
                var result = it2.next() as MallProductsMessage.Result?
                if (result != null) {
                    // An expiration of -1 marks a product that never runs out
                    if (result.expiration == -1) {
                        continue
                    } else {
                        result.expiration--
                        if (result.expiration <= 0) {
                            // Removing through the iterator keeps the loop valid while the list
                            // shrinks.
                            it2.remove()
                        }
                    }
                }
            }
            // Runs once per tick after the loop, and only when the list was non-empty.
            this.adapter?.notifyDataSetChanged()
        }
    }

    override fun onItemClick(result: MallProductsMessage.Result, view: View, i: Int) {
        // Throws if the fragment has no activity when the click arrives.
        var activity = getActivity()!!
        MallGiftsDetailActivity.Companion.start(activity, result)
        // Reports the clicked adapter position i together with the current and previous gold
        // values.
        Tracker.reportProductClick(result.id, result.name, i, result.gold, result.old_gold)
    }

    /**
     * Matches on id and updates only the first match. When no product has that id, nothing changes
     * and nothing redraws.
     */
    override fun handleEvent(productUpdateEvent: ProductUpdateEvent) {
        var it = this.adapter?.getData()
        if (it != null && !it.isEmpty()) {
            val it2 = it.iterator()
            while (it2.hasNext()) {
                var result = it2.next() as MallProductsMessage.Result?
                if (result != null && result.id == productUpdateEvent.id) {
                    result.reserve = productUpdateEvent.reserve
                    result.expiration = productUpdateEvent.expiration
                    result.gold = productUpdateEvent.gold
                    result.old_gold = productUpdateEvent.old_gold
                    result.productType = productUpdateEvent.productType
                    result.limits = productUpdateEvent.limits
                    result.myLimit = productUpdateEvent.myLimit
                    // Name, icons, tags and introduce keep their loaded values; only the fields
                    // above are replaced.
                    this.adapter?.notifyDataSetChanged()
                    return
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Gives the anonymous callbacks access to mBaseHandler.
         */
        fun baseHandlerOf(mallProductGridFragment: MallProductGridFragment): Handler {
            return mallProductGridFragment.mBaseHandler
        }

        /**
         * i is stored as "product_type" and read back in onViewCreated.
         */
        fun create(i: Int): MallProductGridFragment {
            var mallProductGridFragment = MallProductGridFragment()
            var bundle = Bundle()
            bundle.putInt("product_type", i)
            mallProductGridFragment.setArguments(bundle)
            return mallProductGridFragment
        }
    }

}
