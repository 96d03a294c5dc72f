/*
 * A plain RecyclerView ViewHolder that wraps an item view and adds no behavior.
 */
package app.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
