package app.callbacks

import com.syrino.android.data.models.Person

/** Runs when a request about [person] failed. */
fun interface ErrorHandler {
    operator fun invoke(person: Person)
}
