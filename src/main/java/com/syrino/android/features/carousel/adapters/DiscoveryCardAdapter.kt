/*
 * Binds the bundle cards of a discovery carousel. The host supplies the results, the empty-state
 * text, the side margins and the fragment, and each change rebinds every card. Cards are plain
 * TextViews built in code. Tapping a bundle loads it from the server and opens its purchases
 * screen.
 */
package com.syrino.android.features.carousel.adapters

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.features.carousel.data.DiscoveryEmpty
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.fragments.BaseInfoFragment
import com.syrino.android.ui.utils.DialogUtil

/**
 * The cards of a discovery carousel in [network]: a card for each bundle, naming it, which opens the bundle (its name
 * and spaces) when tapped; the empty card when there are none.
 */
class DiscoveryCardAdapter(val network: Network) : RecyclerView.Adapter<ComponentViewHolder>() {
    /**
     * Passed to getBundle; it stays null until updateFragment is called.
     */
    private var fragment: BaseInfoFragment? = null
    private var empty: DiscoveryEmpty = DiscoveryEmpty()
    private var results: List<BundleThinData> = emptyList()
    /**
     * Zero means no side margin resource is set, which gives margins of 0.
     */
    @DimenRes private var sideMarginsRes: Int = 0

    fun updateFragment(fragment: BaseInfoFragment) {
        this.fragment = fragment
    }

    fun updateModels(empty: DiscoveryEmpty, results: List<BundleThinData>) {
        this.empty = empty
        this.results = results
        notifyDataSetChanged()
    }

    /** The space before the first card and after the last one. */
    fun setSideMarginsRes(@DimenRes res: Int) {
        sideMarginsRes = res
        notifyDataSetChanged()
    }

    /**
     * Never zero: with no results one card shows the empty text. For example, 0 results give 1
     * card and 3 results give 3.
     */
    override fun getItemCount(): Int = if (results.isEmpty()) 1 else results.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComponentViewHolder {
        val dp = parent.resources.displayMetrics.density
        return ComponentViewHolder(TextView(parent.context).apply {
            // A fixed 200dp wide; at density 2.0 that is 400px, and the 12dp padding below is
            // 24px.
            layoutParams = ViewGroup.MarginLayoutParams((200 * dp).toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundColor(context.getColor(R.color.grey_2))
            setTextColor(context.getColor(R.color.textPrimaryColor))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            gravity = Gravity.BOTTOM or Gravity.START
            val padding = (12 * dp).toInt()
            setPadding(padding, padding, padding, padding)
        })
    }

    override fun onBindViewHolder(holder: ComponentViewHolder, position: Int) {
        val view = holder.itemView as TextView
        // A recycled holder may still carry a bundle's listener, so the empty card clears it.
        if (results.isEmpty()) { view.setText(empty.textRes); view.setOnClickListener(null) } else results[position].let { bundle ->
            view.text = bundle.getName()
            view.setOnClickListener { open(bundle) }
        }
        // Only the first card gets the start margin and only the last gets the end margin. With 3
        // cards, position 0 gets the start margin, position 2 the end margin and position 1
        // neither; a single card gets both. Zeros are set explicitly because recycled views keep
        // their old margins.
        val side = if (sideMarginsRes != 0) view.resources.getDimensionPixelSize(sideMarginsRes) else 0
        (view.layoutParams as ViewGroup.MarginLayoutParams).setMargins(if (position == 0) side else 0, 0, if (position == getItemCount() - 1) side else 0, 0)
    }

    /** Opens the bundle's screen, as Settings' purchases do: its name and the spaces it gives access to. */
    private fun open(bundle: BundleThinData) = NetworkPresenter.getBundle(fragment, bundle.id, null, MNConsumer {
        // The bundle fetched from the server, not the thin one from the list, supplies the id,
        // name and products.
        SettingsProductsFragment.forBundle(PurchasedBundleData(it.id, it.name, products = it.products)).show()
    }) { DialogUtil.showError(it) }
}
