package functions

/** A settings step run once a change is saved (a NavigationSupplier). */
typealias SettingsCallback = () -> Any?
