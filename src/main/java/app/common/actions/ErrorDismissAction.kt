package app.common.actions

/** The same error-dialog dismissal as app.actions' (closes the screen the error belongs to). */
typealias ErrorDismissAction = app.actions.ErrorDismissAction
