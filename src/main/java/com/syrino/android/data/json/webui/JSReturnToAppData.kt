package com.syrino.android.data.json.webui

/** How the web UI hands back to the app: plainly, with a deep link to open, or with a result in JSON. */
class JSReturnToAppData(val link: String? = null, val data: String? = null) {
    val isEmpty: Boolean get() = link.isNullOrBlank() && data.isNullOrBlank()
    val isLink: Boolean get() = !link.isNullOrBlank()
    val isData: Boolean get() = !data.isNullOrBlank()

    fun asLink(): String = link.orEmpty()

    fun asDataJson(): String = data.orEmpty()
}
