package com.syrino.android.features.welcomechecklist.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The welcome checklist's detail, telling a new member what the checklist is for. */
class WelcomeDetailModel(val text: String) : BaseComponentModel<WelcomeDetailModel>()
