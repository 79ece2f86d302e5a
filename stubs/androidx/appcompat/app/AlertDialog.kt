// Stands in for androidx appcompat's AlertDialog (an Android library): a plain dialog.
package androidx.appcompat.app

import android.app.Dialog
import android.content.Context

open class AlertDialog(context: Context) : Dialog(context)
