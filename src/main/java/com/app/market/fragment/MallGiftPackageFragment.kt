/*
 * Shows the gift-package products of one product type, passed through the "product_type" argument,
 * in a vertical list loaded from ProductRepository. The parent page drives onCountdownTick, which
 * counts expirations down and removes expired items. ProductUpdateEvent, delivered through
 * MallBaseFragment, overwrites the matching product. Tapping a row opens the detail screen and
 * reports the click.
 */
package com.app.market.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.app.mall.ProductRepository.DataCallback
import base.app.mall.ProductRepository
import base.app.mall.model.CountdownTimer
import base.app.mall.model.event.ProductUpdateEvent
import base.app.mall.report.Tracker
import com.app.market.MallGiftPackageAdapter
import com.app.market.MallGiftsDetailActivity
import com.app.market.model.MallProductsMessage
import com.europe.live.R

class MallGiftPackageFragment : MallBaseFragment(), MallGiftPackageAdapter.OnProductClickListener, CountdownTimer.Listener {
    companion object Factory {
        /**
         * The type is kept in the arguments bundle so it survives the fragment being recreated.
         */
        fun create(productType: Int): MallGiftPackageFragment {
            val f = MallGiftPackageFragment()
            val b = Bundle()
            b.putInt("product_type", productType)

            f.arguments = b

            return f
        }
    }

    private var recyclerView: RecyclerView? = null
    private var adapter: MallGiftPackageAdapter? = null
    private var productType: Int = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mRootView = inflater.inflate(R.layout.fragment_gift_package_layout, null)

        adapter = MallGiftPackageAdapter(this)
        recyclerView = mRootView.findViewById<View>(R.id.recyclerView) as RecyclerView
        recyclerView?.adapter = adapter
        val layoutManager = LinearLayoutManager(context)

        recyclerView?.layoutManager = layoutManager

        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read after the view exists; productType stays 0 when the argument is missing.
        val b = arguments
        if(b != null && b.containsKey("product_type")) {
            productType = b.getInt("product_type")
        }

        ProductRepository.loadProducts(object : DataCallback {
            override fun onSuccess(data: Any?) {
                // Unchecked cast; data that is not a list of MallProductsMessage.Result fails
                // here.
                val productList: ArrayList<MallProductsMessage.Result>? = data as ArrayList<MallProductsMessage.Result>?
                mBaseHandler.post {
                    if (!isAdded) {
                        return@post
                    }

                    adapter?.setData(productList)
                }
            }

            override fun onError() {
                mBaseHandler.post {
                    if (!isAdded) {
                        return@post
                    }
                }
            }
        }, productType)
    }

    /**
     * Each tick lowers every product's expiration by 1 and removes it once the value reaches 0 or
     * below; -1 marks a product that never counts down. For example, 2 becomes 1 and stays, then 0
     * and is removed.
     */
    override fun onCountdownTick(time: Long) {
        // Adjust all prop expiration time and remove expired item
        val list = adapter?.getData()

        // With no data there is no change and no redraw.
        if (list != null && list.isNotEmpty()) {
            val iterator = list.iterator()

            while (iterator.hasNext()) {
                val product = iterator.next() ?: continue

                if (product.expiration == -1) {
                    continue
                }

                product.expiration = product.expiration - 1

                if (product.expiration > 0) {
                    continue
                }

                // The removal is made on the list returned by getData, and the redraw below
                // reflects it.
                iterator.remove()
            }

            // Redraws once per tick even when nothing was removed, so the new countdown values
            // appear.
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onItemClick(product: MallProductsMessage.Result, view: View, index: Int) {
        // activity!! throws if a click arrives after the fragment is detached.
        MallGiftsDetailActivity.Companion.start(activity!!, product)
        Tracker.reportProductClick(product.id, product.name, index, product.gold, product.old_gold)
    }

    /**
     * Only the first product whose id matches is updated, followed by one redraw; when no id
     * matches, nothing changes.
     */
    override fun handleEvent(event: ProductUpdateEvent) {
        val list = adapter?.getData()

        if (list != null && list.isNotEmpty()) {

            for (product in list) {

                if (product == null || product.id != event.id) {
                    continue
                }

                product.reserve = event.reserve
                product.expiration = event.expiration
                product.gold = event.gold
                product.old_gold = event.old_gold
                product.productType = event.productType
                product.limits = event.limits
                product.myLimit = event.myLimit

                adapter?.notifyDataSetChanged()

                break
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
