/*
 * Binds a list of strings to a RecyclerView, one inflated tag row per string, with each row's
 * TextView showing the string at its position.
 */
package com.app.game.pk.rendabex.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.livesdk.R

class RendaBexPersonTagAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Mutable, publicly replaceable list that is read directly by getItemCount and
     * onBindViewHolder; replacing or editing it does not itself call any notify method.
     */
    var tags = mutableListOf<String>()
    override fun getItemCount(): Int {
        return tags.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any holder that is not a PersonTagViewHolder is left unbound. onCreateViewHolder only
        // ever creates PersonTagViewHolder, so this check matters only if a different holder type
        // reaches this adapter.
        if (holder is PersonTagViewHolder) {
            val text = tags[position]
            holder.tagText.text = text
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.rendabex_person_tag_item_layout, parent, false)
        return PersonTagViewHolder(root)
    }


    inner class PersonTagViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val tagText = root.findViewById<TextView>(R.id.rendabex_host_select_person_host_hot_tag)
    }
}
