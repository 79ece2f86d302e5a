package media

import com.syrino.android.app.callbacks.MNAction

/** An action of the media player run by a tap on one of its views; each kind says what it runs. */
abstract class MediaActionRunnable : MNAction
