package com.syrino.android.ui.components

import android.content.Context
import android.widget.ArrayAdapter

/** The rows of the dropdown's list, one per entry. */
class DropdownComponentAdapter(val component: DropdownComponent, context: Context, entries: List<String>) :
    ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, entries)
