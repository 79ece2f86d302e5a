package com.syrino.android.features.profile.screens

import actions.DialogItemHandler
import actions.SmallDialogScopeAction
import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.provider.MediaStore
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/** The app's own cover photos, as raw image resources, in the order the picker shows them. */
@JvmField
@Suppress("UNCHECKED_CAST")
val coverPhotoResources: Lazy<List<Int>> = lazy(ProfileEditActions(18) as () -> List<Int>)

/** The address of each of the app's cover photos: what the picker hands on when one is chosen. */
val cannedBackgrounds: List<String> by lazy {
    coverPhotoResources.value.map { "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${MBApplication.context.packageName}/$it" }
}

/** One row of the picker: the cover photos at [index] and the one after it; a tap picks one and closes the dialog (DialogItemHandler 0). */
@Composable
fun CoverPhotoItem(index: Int, scope: SmallDialogScope, onSelect: (String) -> Unit) {
    val context = LocalContext.current
    Row(Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) {
        for (i in index until minOf(index + 2, cannedBackgrounds.size)) {
            Box(
                Modifier.weight(1f).height(64.dp).padding(4.dp).background(Color.LightGray)
                    .clickable { DialogItemHandler(0, scope, onSelect)(cannedBackgrounds[i]) }
            ) {
                Text(context.getString(R.string.cover_photo_number, i + 1), Modifier.padding(8.dp))
            }
        }
    }
}

/**
 * Opens the device's photo library; the picked photo's address is handed on, or an empty text
 * when nothing was picked. The dialog stays open meanwhile.
 */
fun loadPhotoFromLibrary(scope: SmallDialogScope, onPhoto: (String) -> Unit) {
    val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*")
    MBApplication.getMainActivity().startActivityForResult(intent) { resultCode, data ->
        onPhoto(if (resultCode == Activity.RESULT_OK) data?.data?.toString().orEmpty() else "")
    }
}

/** The cover-photo picker: a photo from the library, or one of the app's own; [onSelect] gets its address. */
fun showCoverPhotoDialog(onSelect: (String) -> Unit): SmallDialog = SmallDialog {
    Title(MNString.fromStringRes(R.string.cover_photo_title))
    Cell(MNString.fromStringRes(R.string.choose_photo_file)) { SmallDialogScopeAction(1, this, onSelect).invoke() }
    LazyColumn(Modifier.height(320.dp).semantics { ProfileTestTagSetter(4).invoke(this) }, content = DialogItemHandler(1, this, onSelect))
    Cancel()
}.show()
