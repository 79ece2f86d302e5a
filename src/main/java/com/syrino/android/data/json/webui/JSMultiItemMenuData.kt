package com.syrino.android.data.json.webui

/** A menu the web UI asks the app to show; the chosen item's id goes back to it. */
class JSMultiItemMenuData(
    val title: String = "",
    val description: String = "",
    val allowCancel: Boolean = true,
    val items: List<Item> = emptyList()
) {
    class Item(val id: String, val text: String)
}
