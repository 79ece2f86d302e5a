package com.syrino.android.features.carousel.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.carousel.data.DiscoveryEmpty
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.fragments.BaseInfoFragment

/** The cards of a discovery carousel in [network]: each result's title, or the empty card when there are none. */
class DiscoveryCardAdapter(val network: Network) : RecyclerView.Adapter<ComponentViewHolder>() {
    private var fragment: BaseInfoFragment? = null
    private var empty: DiscoveryEmpty = DiscoveryEmpty()
    private var results: List<String> = emptyList()
    @DimenRes private var sideMarginsRes: Int = 0

    fun updateFragment(fragment: BaseInfoFragment) {
        this.fragment = fragment
    }

    fun updateModels(empty: DiscoveryEmpty, results: List<String>) {
        this.empty = empty
        this.results = results
        notifyDataSetChanged()
    }

    /** The space before the first card and after the last one. */
    fun setSideMarginsRes(@DimenRes res: Int) {
        sideMarginsRes = res
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (results.isEmpty()) 1 else results.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ComponentViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: ComponentViewHolder, position: Int) {
        val view = holder.itemView as TextView
        if (results.isEmpty()) view.setText(empty.textRes) else view.text = results[position]
        val side = if (sideMarginsRes != 0) view.resources.getDimensionPixelSize(sideMarginsRes) else 0
        view.setPadding(if (position == 0) side else 0, 0, if (position == getItemCount() - 1) side else 0, 0)
    }
}
