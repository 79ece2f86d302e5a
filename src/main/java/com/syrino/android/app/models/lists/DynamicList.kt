package com.syrino.android.app.models.lists

/** A list kept up to date while the app runs: items are added as the server reports them, once each. */
class DynamicList<T> {
    private val items = mutableListOf<T>()

    val count: Int get() = items.size

    /** Adds [item] unless it is already in the list. */
    fun dynamicAdd(item: T) {
        if (item !in items) items.add(item)
    }

    /** Removes the items that [predicate] picks. */
    fun dynamicRemove(predicate: (T) -> Boolean) {
        items.removeAll(predicate)
    }

    operator fun contains(item: T): Boolean = item in items

    /** The items as they are now. */
    fun toList(): List<T> = items.toList()
}
