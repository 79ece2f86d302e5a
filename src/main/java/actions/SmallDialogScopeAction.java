/*
 * Opens one of two pickers from a compose small dialog and routes the result to a Function1
 * callback. Mode 0 shows an emoji picker that wraps the callback in CallbackAdapter code 0, then
 * dismisses the scope. Any other mode loads a photo from the library through the scope, with a
 * DialogItemHandler code 2 that holds both scope and callback.
 */
package actions;

import com.syrino.android.features.profile.screens.CoverPhotoDialogKt;
import com.syrino.android.features.reactions.screens.EmojiPickerDialog;
import com.syrino.android.ui.dialogs.compose.SmallDialogScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SmallDialogScopeAction implements Function0 {
    public final Function1 callback;
    public final SmallDialogScope scope;
    public final int mode;

    public SmallDialogScopeAction(int i, SmallDialogScope smallDialogScope, Function1 function1) {
        this.mode = i;
        this.scope = smallDialogScope;
        this.callback = function1;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                Function1 emojiCallback = this.callback;
                new EmojiPickerDialog(new CallbackAdapter(emojiCallback, 0)).show();
                // The picker is shown before the scope is dismissed. The photo branch makes no
                // dismiss call here.
                this.scope.dismiss();
                return Unit.INSTANCE;
            default:
                Function1 photoCallback = this.callback;
                SmallDialogScope smallDialogScope = this.scope;
                CoverPhotoDialogKt.loadPhotoFromLibrary(smallDialogScope, new DialogItemHandler(2, smallDialogScope, photoCallback));
                return Unit.INSTANCE;
        }
    }
}
