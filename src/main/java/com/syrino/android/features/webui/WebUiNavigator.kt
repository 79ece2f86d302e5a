package com.syrino.android.features.webui

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Event
import com.syrino.android.features.feed.models.EventCard

/** Where a web page shown in the app is: its title and address. */
class WebUiNavigator private constructor(val title: MNString, val url: String) {
    /** The network's own web pages. */
    class InNetwork {
        fun manageZoom(): WebUiNavigator = WebUiNavigator(MNString.EMPTY, Network.current().manageZoomUrl)

        fun eventSettings(event: Event): WebUiNavigator = WebUiNavigator(MNString.EMPTY, "${Network.current().url}/events/${event.id}/settings")

        fun eventInstanceSettings(event: Event): WebUiNavigator =
            WebUiNavigator(MNString.EMPTY, "${Network.current().url}/events/${event.id}/settings?instance=${event.instanceIndex}")

        fun editEvent(card: EventCard): WebUiNavigator = WebUiNavigator(MNString.EMPTY, "${Network.current().url}/events/${card.event.id}/edit")

        fun editEventInstance(card: EventCard): WebUiNavigator =
            WebUiNavigator(MNString.EMPTY, "${Network.current().url}/events/${card.event.id}/edit?instance=${card.event.instanceIndex}")

        /** The page that writes a new article in the space. */
        fun createArticle(space: com.syrino.android.data.models.Tag): WebUiNavigator =
            WebUiNavigator(MNString.EMPTY, "${Network.current().url}/spaces/${space.id}/articles/new")

        /** The page that creates a new event in the space. */
        fun createEvent(space: com.syrino.android.data.models.Tag): WebUiNavigator =
            WebUiNavigator(MNString.EMPTY, "${Network.current().url}/spaces/${space.id}/events/new")

        /** The page that edits the article. */
        fun editArticle(card: com.syrino.android.features.feed.models.ArticleCard): WebUiNavigator =
            WebUiNavigator(MNString.EMPTY, "${Network.current().url}/posts/${card.postId}/edit")
    }

    fun show() = WebUiLauncher.show(this)

    companion object {
        /** The web page that creates a network. */
        @JvmStatic
        fun createNetwork(): WebUiNavigator = WebUiNavigator(MNString.EMPTY, AppConfig.getCreateNetworkLink())

        @JvmStatic
        fun inNetwork(): InNetwork = InNetwork()

        /** A page outside the network, drawn in the network's colours. */
        @JvmStatic
        fun externalWithNetworkTheme(title: MNString, url: String): WebUiNavigator = WebUiNavigator(title, url)

        @JvmStatic
        fun inSpace(space: com.syrino.android.app.models.spaces.api.OwnableSpace): WebUiNavigator =
            WebUiNavigator(MNString.fromString(space.name), "${Network.current().url}/spaces/${space.id}")

        /** A page outside the network. */
        @JvmStatic
        fun external(title: MNString = MNString.EMPTY, url: String): WebUiNavigator = WebUiNavigator(title, url)
    }

    /** The settings page of this page's space. */
    fun settings(): WebUiNavigator = WebUiNavigator(title, "$url/settings")

    /** Shows the page, then runs onShown; a page that can't be shown runs onError instead. */
    fun show(onShown: com.syrino.android.app.callbacks.MNAction, onError: com.syrino.android.app.callbacks.MNAction) {
        try {
            show()
        } catch (e: android.content.ActivityNotFoundException) {
            return com.syrino.android.app.callbacks.MNCallback.safeInvoke(onError)
        }
        com.syrino.android.app.callbacks.MNCallback.safeInvoke(onShown)
    }
}
