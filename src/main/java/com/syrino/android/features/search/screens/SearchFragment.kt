package com.syrino.android.features.search.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.syrino.android.R
import com.syrino.android.ui.fragments.MBFragment

/** The search screen of a space: the field the member searches it with. */
import com.syrino.android.features.search.viewmodel.SearchFragmentModel

class SearchFragment : MBFragment() {
    val spaceId: Long get() = getArgumentSafe(SPACE_ID, 0L)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        EditText(inflater.context).apply { setHint(R.string.search); setText(getArgumentSafe(QUERY, "")) }

    companion object {
        private const val SPACE_ID = "space_id"

        fun create(spaceId: Long) = SearchFragment().apply { arguments = Bundle().apply { putLong(SPACE_ID, spaceId) } }

        private const val QUERY = "query"

        /** The search of the space, started with [query]. */
        fun create(spaceId: Long, query: String) = create(spaceId).apply { requireArguments().putString(QUERY, query) }
    }

    private val lazySearchModel by lazy { SearchFragmentModel().also { it.spaceId = spaceId } }

    fun getSearchModel(): SearchFragmentModel = lazySearchModel
}
