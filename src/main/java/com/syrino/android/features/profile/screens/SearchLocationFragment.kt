package com.syrino.android.features.profile.screens

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import app.actions.SwitchAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/** The screen where the member searches the places they may give as their location. */
class SearchLocationFragment : FullComponentFragment() {
    /** The places found for [searchTerm], asked of the server when the term is set. */
    inner class LocationLoader {
        val locations = mutableListOf<String>()

        var searchTerm: String = ""
            set(value) {
                field = value
                if (value.isNotBlank()) NetworkPresenter.searchLocations(value, 1, MNConsumer { found ->
                    if (searchTerm == value) {
                        locations.addAll(found.map { it.location })
                        recyclerAdapter.notifyDataSetChanged()
                    }
                }, MNConsumer { DialogUtil.showError(it) })
            }

        fun clear() = locations.clear()
    }

    val locationLoader = LocationLoader()

    /** A search bar over the places found; each term typed searches anew. */
    override fun onSetupComponents() {
        addHeaderComponent(SearchBarComponent(SearchBarModel().apply {
            searchHandler = MNConsumer { SwitchAction(this@SearchLocationFragment, it, 20).run() }
        }))
        addBodyView(ListView(requireContext()).apply { adapter = recyclerAdapter })
    }

    /** The rows of the places found. */
    val recyclerAdapter = object : BaseAdapter() {
        override fun getCount() = locationLoader.locations.size
        override fun getItem(position: Int) = locationLoader.locations[position]
        override fun getItemId(position: Int) = position.toLong()
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
            (convertView as? TextView ?: TextView(parent.context)).apply { text = getItem(position) }
    }
}
