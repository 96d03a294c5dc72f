/*
 * Shows mall products in a RecyclerView with two row kinds: a plain product row, and a gift
 * package row that lists the package's icons with counts. setData replaces the list,
 * getItemViewType picks the kind per item, and onCreateViewHolder maps that type to one of two
 * holders sharing BaseViewHolder. Each holder stores the product and its position as view tags in
 * bindProduct and reads them back in onClick to report the tap to the adapter's
 * OnProductClickListener. Tag chips come from the shared createTagView, which turns an expiration
 * in seconds into a countdown label.
 */
package com.app.market

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callback.DensityUtil
import com.app.BloodEyeApplication
import com.app.market.bean.ProductDisplayBean
import com.app.market.bean.ProductTag
import com.app.market.model.MallProductsMessage
import com.app.view.LowMemImageView
import com.europe.live.R

class MallGiftPackageAdapter(private val mOnItemClickListerner: OnProductClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * setData clears and refills this same list, and getData hands out the live reference, so
     * changes made through it skip the notify calls.
     */
    private var items = arrayListOf<MallProductsMessage.Result>()

    fun getData(): ArrayList<MallProductsMessage.Result> = items

    override fun getItemCount(): Int = items.size

    /**
     * Returns 1 only when the position is in range, icons is non-null and non-empty, and
     * productType is 17; every other case, including an out-of-range position, falls through to 2.
     * For example, a productType 17 item with an empty icons list still gets the plain product
     * row.
     */
    override fun getItemViewType(position: Int): Int {
        if (items.size > position) {
            items[position].let {

                it.icons?.let { list ->

                    if (list.isNotEmpty() && it.productType == 17) {
                        return 1
                    }

                }
            }

        }
        return 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var currentPackageModel = items[position]

        // Both holder types built by onCreateViewHolder extend BaseViewHolder, so holders made
        // here always pass this check.
        if (holder is BaseViewHolder) {
            holder.bindProduct(currentPackageModel, position)
        }
    }

    /**
     * Only type 2 gets the plain product layout; any other type, which is 1 from getItemViewType,
     * gets the gift package layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 2) {
            ProductViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.mall_product_item_layout, parent, false),
                mOnItemClickListerner
            )
        } else {

            GiftPackageViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.mall_gift_package_item_layout, parent, false),
                mOnItemClickListerner
            )

        }


    /**
     * A null or empty argument leaves the adapter empty; the elements are copied into the existing
     * list instead of keeping the caller's list.
     */
    fun setData(dataList: ArrayList<MallProductsMessage.Result>?) {
        items.clear()
        if (!dataList.isNullOrEmpty()) {
            items.addAll(dataList)
        }
        notifyDataSetChanged()
    }

    /**
     * Gives both row kinds the click listener and a shared inflater for child views; subclasses
     * fill the row in bindProduct.
     */
    abstract class BaseViewHolder(
        itemView: View,
        val onItemClickListener: OnProductClickListener?
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Built from the application instance rather than the row's context, and used to inflate
         * tag chips and gift icon cells.
         */
        private val mInflater: LayoutInflater =
            LayoutInflater.from(BloodEyeApplication.getInstance())

        abstract fun bindProduct(product: MallProductsMessage.Result, position: Int)

        fun getListener(): OnProductClickListener? = onItemClickListener
        fun getInflater(): LayoutInflater = mInflater
    }

    interface OnProductClickListener {

        fun onItemClick(data: MallProductsMessage.Result, view: View, position: Int)

    }

    class ProductViewHolder(itemView: View, listener: OnProductClickListener?) :
        BaseViewHolder(itemView, listener), View.OnClickListener {
        /**
         * Relies on bindProduct having set the product as the view tag and the position under
         * tag_index_id, so the row must be bound before it is clicked.
         */
        override fun onClick(v: View) {
            if (getListener() != null) {
                val data = v.tag as MallProductsMessage.Result
                val index = v.getTag(R.id.tag_index_id) as Int

                this.getListener()?.onItemClick(data, v, index)
            }

        }

        /**
         * Target width for product images: 100 dp converted to pixels once per holder.
         */
        val imageWidth = DensityUtil.dpToPx(BloodEyeApplication.getInstance(), 100.0f)

        private val productImage: LowMemImageView =
            itemView.findViewById<View>(R.id.mall_product_img) as LowMemImageView
        private val nameText: TextView = itemView.findViewById<View>(R.id.mall_product_name) as TextView
        private val goldText: TextView = itemView.findViewById<View>(R.id.mall_product_gold) as TextView
        private val oldGoldText: TextView =
            itemView.findViewById<View>(R.id.mall_product_oldGold) as TextView
        private val tagContainer: LinearLayout =
            itemView.findViewById<View>(R.id.product_tags_container) as LinearLayout

        init {
            this.itemView.setOnClickListener(this)
        }

        /**
         * The tags are set first so that onClick reports whatever this row last showed.
         */
        override fun bindProduct(product: MallProductsMessage.Result, position: Int) {
            itemView.setTag(product)
            itemView.setTag(R.id.tag_index_id, position)
            productImage.loadImageWithWidth(product.icon, R.drawable.transparent_drawable, imageWidth)
            nameText.text = product.name
            goldText.text = product.gold.toString()
            oldGoldText.text = product.old_gold.toString()
            oldGoldText.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

            // When tags is non-null, the chips are cleared and rebuilt on every bind; a tag for
            // which createTagView returns null adds no chip.
            var tags = product.tags
            tags?.let {

                tagContainer.removeAllViews()
                for (tag in it) {

                    val view = createTagView(getInflater(), tag, product)
                    view?.let { it1 -> tagContainer.addView(it1) }

                }

            }

        }


    }

    class GiftPackageViewHolder(itemView: View, mOnItemClickListerner: OnProductClickListener?) :
        BaseViewHolder(itemView, mOnItemClickListerner),View.OnClickListener {
        override fun onClick(v: View) {
            if (getListener() != null) {
                val data = v.tag as MallProductsMessage.Result
                val index = v.getTag(R.id.tag_index_id) as Int

                this.getListener()?.onItemClick(data, v, index)
            }
        }

        /**
         * Icon cells load images at 50 dp, half the width used for plain product images.
         */
        val iconWidth = DensityUtil.dpToPx(BloodEyeApplication.getInstance(), 50f)

        private val giftContainer: LinearLayout =
            itemView.findViewById<View>(R.id.mall_gift_package_container) as LinearLayout
        private val tagContainer: LinearLayout =
            itemView.findViewById<View>(R.id.product_tags_container) as LinearLayout

        private val nameText: TextView =
            itemView.findViewById<View>(R.id.mall_gift_package_name) as TextView

        private val goldText: TextView =
            itemView.findViewById<View>(R.id.mall_gift_package_gold) as TextView

        private val oldGoldText: TextView =
            itemView.findViewById<View>(R.id.mall_gift_package_oldGold) as TextView

        init {
            itemView.setOnClickListener(this)
        }

        override fun bindProduct(product: MallProductsMessage.Result, position: Int) {
            itemView.setTag(product)
            itemView.setTag(R.id.tag_index_id, position)
            val icons = product.icons
            if (icons != null) {
                // When the cell count matches, the existing icon cells are reused and each is
                // rebound in place; otherwise every cell is removed and re-inflated. For example,
                // 3 icons in a container of 3 cells are rebound, while 2 icons in 3 cells produce
                // 2 new cells.
                if (giftContainer.childCount == icons.size) {
                    val size = giftContainer.childCount
                    for (i in 0 until size) {
                        val view = giftContainer.getChildAt(i)
                        if (view != null && i < icons.size) {
                            bindIcon(view, icons.get(i))
                        }
                    }
                } else {
                    giftContainer.removeAllViews()
                    for (i in icons) {
                        // Inflated without a parent, so the cell is added with the container's
                        // default layout params.
                        val view = getInflater().inflate(R.layout.layout_mall_gif_item, null)
                        bindIcon(view, i)
                        giftContainer.addView(view)
                    }
                }
            } else {
                giftContainer.removeAllViews()
            }


            var tags = product.tags
            tags?.let {

                tagContainer.removeAllViews()
                for (tag in it) {

                    val view = createTagView(getInflater(), tag, product)
                    view?.let { it1 -> tagContainer.addView(it1) }

                }

            }


            nameText.text = product.name
            goldText.text = product.gold.toString()
            oldGoldText.text = product.old_gold.toString()
            oldGoldText.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }

        /**
         * Fills one icon cell by loading the image at iconWidth and showing the count with an x in
         * front, so a num of 3 reads x3.
         */
        fun bindIcon(view: View, productDisplayBean: ProductDisplayBean) {
            var productIconImag = view.findViewById<View>(R.id.gift_icon_imageview) as LowMemImageView
            var countText = view.findViewById<View>(R.id.gift_count_tv) as TextView

            productIconImag.loadImageWithWidth(
                productDisplayBean.img,
                R.drawable.transparent_drawable,
                iconWidth
            )

            countText.text = "x" + productDisplayBean.num
        }
    }

    companion object {
        /**
         * Unit sizes for the countdown tag; one day is 86400 seconds.
         */
        val SECONDS_PER_DAY: Int = 24 * 3600
        val SECONDS_PER_HOUR = 3600
        val SECONDS_PER_MINUTE = 60

        /**
         * Inflates one tag chip and styles it by tag type. Type 2 becomes a countdown from
         * product.expiration, while type 1 and every other type show the tag's own text on the
         * discount background. Returns null only for a type 2 tag on a product whose expiration is
         * -1.
         */
        fun createTagView(
            mInflater: LayoutInflater,
            productTag: ProductTag,
            product: MallProductsMessage.Result
        ): View? {
            val view = mInflater.inflate(R.layout.layout_mall_product_tag_item, null)
            val tagText = view.findViewById<View>(R.id.product_tag_tv) as TextView

            when (productTag.type) {

                2 -> {

                    // -1 means the product never expires, so no countdown tag is shown
                    if (product.expiration == -1) {
                        return null
                    }

                    var tiemRamaing = product.expiration
                    var stringBuilder = StringBuilder()

                    // The days part is written only when at least a full day remains, followed by
                    // the guard_days string; the rest splits into hours, minutes and seconds. For
                    // example, 90061 seconds gives 1 day and leaves 3661, which is 1 hour, 1
                    // minute and 1 second, shown as 1, the days text, then 1:01:01, while 3725
                    // seconds gives just 1:02:05.
                    if (tiemRamaing >= SECONDS_PER_DAY) {
                        var days = tiemRamaing / SECONDS_PER_DAY
                        stringBuilder.append(days.toString()).append(
                            BloodEyeApplication.getInstance().resources.getString(
                                R.string.guard_days
                            )
                        )
                        tiemRamaing -= days * SECONDS_PER_DAY
                    }

                    var hours = tiemRamaing / SECONDS_PER_HOUR
                    tiemRamaing -= hours * SECONDS_PER_HOUR

                    var minute = tiemRamaing / SECONDS_PER_MINUTE
                    var second = (tiemRamaing - minute * SECONDS_PER_MINUTE) / 1

                    // Hours are not padded, so 5 minutes and 9 seconds left shows as 0:05:09.
                    stringBuilder.append(hours).append(":")
                        .append(String.format("%02d", minute)).append(":")
                        .append(String.format("%02d", second))

                    tagText.text = stringBuilder.toString()
                    tagText.setBackgroundResource(R.drawable.count_down_tag_bg)

                }

                1 -> {

                    tagText.text = productTag.text
                    tagText.setBackgroundResource(R.drawable.discount_tag_bg)
                }
                else -> {
                    tagText.text = productTag.text
                    tagText.setBackgroundResource(R.drawable.discount_tag_bg)
                }
            }

            return view
        }

    }
}
