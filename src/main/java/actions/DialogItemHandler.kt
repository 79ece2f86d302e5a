/*
 * A single dialog callback type whose kind decides how the argument is read. Kinds 0, 3 and every
 * other value take a String, pass it to onSelect and dismiss the dialog. Kind 2 does the same, but
 * only when the string passes isNotBlankOrNull. Kind 1 treats the argument as a LazyListScope and
 * fills it with cover photo rows. An argument of the wrong type for the kind throws
 * ClassCastException.
 */
package actions

import androidx.compose.foundation.lazy.LazyListScope
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.profile.screens.CoverPhotoItem
import com.syrino.android.features.profile.screens.cannedBackgrounds
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

public class DialogItemHandler public constructor(
    public val kind: Int,
    public final val dialogScope: SmallDialogScope,
    public final val onSelect: (selection: String) -> Unit
) : (Any?) -> Unit {
    public override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val it : String = p1 as String;
                onSelect(it);
                dialogScope.dismiss();
            }
            1 -> {
                val lazyListScope : LazyListScope = p1 as LazyListScope;
                // One row item per pair of canned backgrounds.
                for (i : Int in cannedBackgrounds.indices step 2) {
                    val str : String = i.toString();
                    // The starting index serves as the item key, so each row gets a distinct key.
                    lazyListScope.item(str) {
                        CoverPhotoItem(i, dialogScope, onSelect);
                    }
                }
            }
            2 -> {
                val s : String = p1 as String;
                // Blank or null input leaves the dialog open and does not call onSelect.
                if (s.isNotBlankOrNull()) {
                  onSelect(s);
                  dialogScope.dismiss();
                }
            }
            3 -> {
                val it : String = p1 as String;
                onSelect(it);
                dialogScope.dismiss();
            }
            else -> {
                val it : String = p1 as String;
                onSelect(it);
                dialogScope.dismiss();
            }
        }
    }
}
