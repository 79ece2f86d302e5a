package com.syrino.android.data.contracts

/** Items loaded page by page, read by position. */
interface IndexablePageableModel<T> : Iterable<T> {
    val count: Int

    operator fun get(index: Int): T
}
