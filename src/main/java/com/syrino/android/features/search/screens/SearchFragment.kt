/*
 * Builds a space's search screen from plain views: the search bar's field above a vertical column
 * of rows. A single SearchFragmentModel backs every call of getSearchModel; it is built lazily and
 * seeded with the space and the opening query. onCreateView points the search bar's handler at
 * showResults and calls it once. showResults runs an action on the model, then rebuilds every row
 * from the model's state. A tapped hashtag updates the model and does the same.
 */
package com.syrino.android.features.search.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.features.search.components.SearchInitialStateHeaderComponent
import com.syrino.android.features.search.components.SearchResultMemberComponent
import com.syrino.android.features.search.components.SearchResultModel
import com.syrino.android.features.search.components.SearchResultSimplePostComponent
import com.syrino.android.R
import com.syrino.android.ui.fragments.MBFragment

/** The search screen of a space: the field the member searches it with. */
import com.syrino.android.features.search.viewmodel.SearchFragmentModel

class SearchFragment : MBFragment() {
    /**
     * Read from the arguments under SPACE_ID; 0 when absent.
     */
    val spaceId: Long get() = getArgumentSafe(SPACE_ID, 0L)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rows = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        // The model outlives this view, so each onCreateView sets the handler again to point it at
        // the new rows.
        val searchBarModel = getSearchModel().searchBarModel
        searchBarModel.searchHandler = MNConsumer { showResults(inflater, rows) }
        // The view created must be an EditText, or this cast throws.
        val field = SearchBarComponent(searchBarModel).createView(inflater) as EditText
        field.setHint(R.string.search)
        // Fills the rows once, so the screen is not empty before the first search.
        showResults(inflater, rows)
        return LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL; addView(field); addView(rows) }
    }

    /** Searches the field's term, then shows the header when it is blank, else a row per member and post found. */
    private fun showResults(inflater: LayoutInflater, rows: LinearLayout) {
        val model = getSearchModel()
        app.actions.SwitchAction(model.searchBarModel, model, 25).run()
        val results = model.searchResultsModel
        // Before results, shows one header row and then hashtag suggestions, each label with
        // exactly one leading '#' ('news' and '#news' both show '#news'). With results, shows
        // members first, each opening its profile, then posts, each opening its card. A
        // QuickPostCard shows its text instead of its title.
        val components = if (!model.isShowingResults) listOf(SearchInitialStateHeaderComponent(SearchResultModel(MNString.fromStringRes(R.string.search_initial_state_header)))) +
                hashtagSuggestions(model, inflater, rows)
            else results.members.map { member ->
                SearchResultMemberComponent(SearchResultModel(MNString.fromString(member.fullName)).apply { onClickHandler = { NavigateToProfile(member.id).execute() } })
            } +
                results.posts.map { post -> SearchResultSimplePostComponent(SearchResultModel(MNString.fromString((post as? com.syrino.android.features.feed.models.QuickPostCard)?.text ?: post.title)).apply { onClickHandler = { com.syrino.android.features.content.posts.ContentController.selectCard(post).go() } }) }
        // Clearing first makes each call replace the rows rather than append to them.
        rows.removeAllViews()
        components.forEach { rows.addView(it.createView(inflater, rows)) }
    }

    /** The highlighted hashtags of the space searched, under the blank search's header; a tap searches for one (SwitchConsumer 19). */
    private fun hashtagSuggestions(model: SearchFragmentModel, inflater: LayoutInflater, rows: LinearLayout) =
        (drawer.DeferredProvider(2)() as SearchFragmentModel.Factory).getHighlightedHashtags(model.spaceId, 1, 5).map { tag ->
            com.syrino.android.features.hashtags.components.HashtagListItemComponent(com.syrino.android.features.hashtags.components.HashtagListItemModel(MNString.fromString("#" + tag.removePrefix("#"))).apply {
                // The refresh is queued with rows.post, so it runs after this click callback
                // returns rather than inside it.
                onHashtagListItemClickedHandler = MNConsumer { app.callbacks2.SwitchConsumer(model, 19).accept(it); rows.post { showResults(inflater, rows) } }
            })
        }

    companion object {
        private const val SPACE_ID = "space_id"

        fun create(spaceId: Long) = SearchFragment().apply { arguments = Bundle().apply { putLong(SPACE_ID, spaceId) } }

        /**
         * Stored by create(spaceId, query) and read once, when the model is first built.
         */
        private const val QUERY = "query"

        /** The search of the space, started with [query]. */
        fun create(spaceId: Long, query: String) = create(spaceId).apply { requireArguments().putString(QUERY, query) }
    }

    /** The search's model, started with the query it was opened with; kept with its term and results while the screen's view is made again. */
    private val lazySearchModel by lazy {
        (drawer.DeferredProvider(2)() as SearchFragmentModel.Factory).create().also {
            app.overlays.SwitchAction(it, spaceId, 2).run()
            // The term is empty when the screen is opened without a query.
            it.searchBarModel.setSearchTerm(getArgumentSafe(QUERY, ""))
        }
    }

    /**
     * Returns the same instance on every call, built on the first.
     */
    fun getSearchModel(): SearchFragmentModel = lazySearchModel
}
