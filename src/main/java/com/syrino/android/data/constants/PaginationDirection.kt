package com.syrino.android.data.constants

/** Which way a paged list moves. */
enum class PaginationDirection {
    PREVIOUS,
    NEXT
}
