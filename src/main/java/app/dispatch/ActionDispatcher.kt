/*
 * Holds an optional MNAction with an integer kind and, when run, picks one body by that kind. Most
 * kinds only forward to the wrapped action, in one of three ways: calling run() directly, which
 * needs a non-null action; passing it to MNCallback.safeInvoke; or running it only after a null
 * check. A few kinds first do work of their own, such as logging, marking the feed stale, clearing
 * unread notification state or starting onboarding. The two constructor values are final and are
 * its only state.
 */
package app.dispatch

import app.indicators.ScopeBlock
import app.notifications.ReadStatusUpdater
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding

import java.io.Serializable

import kotlinx.coroutines.launch

import timber.log.Timber

public class ActionDispatcher : MNAction, Serializable {
  /**
   * May be null, but every kind that calls run() through !! throws a NullPointerException if it
   * is.
   */
  public final val action: MNAction?
  public final val kind: Int

  constructor(kind: Int, action: MNAction?) : super() {
    this.kind = kind
    this.action = action
  }

  @Throws(Throwable::class)
  override fun runThrows() {
    // The kind selects which wrapped callback body runs
    when (this.kind) {
      0 -> {
        // Kinds 0, 3, 4, 8, 14, 15, 21, 22, 23, 25, 26 and 27 hand the action to
        // MNCallback.safeInvoke instead of calling run() themselves.
        MNCallback.safeInvoke(this.action)
        return
      }

      1 -> {
        Timber.w("Event Link button was visible when it should not have been!", *arrayOfNulls(0))
        // The warning is only logged, and the action still runs after it.
        this.action!!.run()
        return
      }

      2 -> {
        // The feed is marked stale whether or not an action is present, and the null check below
        // makes the action optional for this kind.
        Feed.markAllStale()
        if (this.action != null) {
            this.action!!.run()
        }
        return
      }

      3 -> {
        MNCallback.safeInvoke(this.action)
        return
      }

      4 -> {
        MNCallback.safeInvoke(this.action)
        return
      }

      5 -> {
        this.action!!.run()
        return
      }

      6 -> {
        this.action!!.run()
        return
      }

      7 -> {
        if (this.action != null) {
            this.action!!.run()
        }
        return
      }

      8 -> {
        Timber.d("Delete Selected", *arrayOfNulls(0))
        MNCallback.safeInvoke(this.action)
        return
      }

      9 -> {
        this.action!!.run()
        return
      }

      10 -> {
        this.action!!.run()
        return
      }

      11 -> {
        this.action!!.run()
        return
      }

      12 -> {
        this.action!!.run()
        return
      }

      13 -> {
        this.action!!.run()
        return
      }

      14 -> {
        MNCallback.safeInvoke(this.action)
        return
      }

      15 -> {
        Timber.d("Successfully Marked All Notifications as Read", *arrayOfNulls(0))
        // Clears unread state in three places before the action runs: the manager's counter, the
        // current user's field, and every entry in NotificationManager.items, each replaced by
        // applying ReadStatusUpdater.
        NotificationManager.updateUnreadCount(0)
        User.current().unreadNotificationCount = 0
        NotificationManager.items.replaceAll(ReadStatusUpdater())
        MNCallback.safeInvoke(this.action)
        return
      }

      16 -> {
        this.action!!.run()
        return
      }

      17 -> {
        this.action!!.run()
        return
      }

      18 -> {
        this.action!!.run()
        return
      }

      19 -> {
        this.action!!.run()
        return
      }

      20 -> {
        this.action!!.run()
        return
      }

      21 -> {
        Timber.d("Network and User Refresh Complete. Starting Payment Onboarding...", *arrayOfNulls(0))
        // Loading dialogs close and the action is invoked before the membership-status onboarding
        // begins, so the onboarding starts last.
        AppUtil.closeGlobalLoadingDialogs()
        MNCallback.safeInvoke(this.action)
        ExternalOnboarding.navigator.beginMembershipStatus()
        return
      }

      22 -> {
        Timber.d("Successfully requested network list email.", *arrayOfNulls(0))
        MNCallback.safeInvoke(this.action)
        return
      }

      23 -> {
        Timber.d("User is now fully restored!", *arrayOfNulls(0))
        MNCallback.safeInvoke(this.action)
        return
      }

      24 -> {
        // launch returns without waiting, so the action below runs right away rather than after
        // the ScopeBlock of kind 2 finishes.
        MBApplication.getScope().launch(block = ScopeBlock(2, null))
        if (this.action != null) {
            this.action!!.run()
        }
        return
      }

      25 -> {
        MNCallback.safeInvoke(this.action)
        return
      }

      26 -> {
        MNCallback.safeInvoke(this.action)
        return
      }

      27 -> {
        Timber.d("Back Handler Callback Invoked. Continuing Navigation...", *arrayOfNulls(0))
        MNCallback.safeInvoke(this.action)
        return
      }

      28 -> {
        this.action!!.run()
        return
      }

      else -> {
        // Any kind not listed, including negative values and values above 28, runs the action
        // directly and so needs it to be non-null.
        this.action!!.run()
        return
      }
    }
  }
}
