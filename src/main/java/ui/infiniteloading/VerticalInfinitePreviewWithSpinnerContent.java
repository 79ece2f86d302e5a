/*
 * Composable preview body that passes one InfiniteLoadingSource to the vertical infinite-loading
 * list. It supplies an item builder, one listener and a UiCallbackDispatcher. Only the item
 * builder captures the source, so only it is rebuilt when a different source instance arrives. The
 * listener and dispatcher are created on first composition and reused afterwards.
 */
package ui.infiniteloading;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.onboarding.compose.MultiCaseLambda;

import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingComponentKt;
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class VerticalInfinitePreviewWithSpinnerContent implements Function2 {
    public final InfiniteLoadingSource source;

    public VerticalInfinitePreviewWithSpinnerContent(InfiniteLoadingSource infiniteLoadingSource) {
        this.source = infiniteLoadingSource;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        int changed = ((Number)changedArg).intValue();
        // When changed & 3 equals 2 and the composer allows skipping, all remember work and the
        // list call are skipped.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(588411513, changed, -1, "com.syrino.android.ui.compose.components.infiniteloading.VerticalInfinitePreviewWithSpinner.<anonymous> (InfiniteLoadingComponent.kt:381)");
            }
            InfiniteLoadingSource it;
            // The model is built anew on every pass that is not skipped; only the lambdas below
            // are remembered.
            InfiniteLoadingModel model = new InfiniteLoadingModel<>(it = this.source, true, true, false);
            composer.startReplaceGroup(-920746515);
            boolean sourceChanged = composer.changedInstance(it);
            Object cachedItemFactory = composer.rememberedValue();
            if (sourceChanged || cachedItemFactory == Composer.Companion.getEmpty()) {
                // Uses variant 1 of InfiniteItemsBuilder, where the button preview uses 0. The
                // entry is rebuilt on first composition or when the source instance changes.
                cachedItemFactory = new InfiniteItemsBuilder(it, 1);
                composer.updateRememberedValue(cachedItemFactory);
            }
            Function1 itemFactory = (Function1)cachedItemFactory;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-920755095);
            Object cachedListener = composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            if (cachedListener == companion.getEmpty()) {
                // MultiCaseLambda case 29 holds no reference to the source, so no change key is
                // needed.
                cachedListener = new MultiCaseLambda(29);
                composer.updateRememberedValue(cachedListener);
            }
            Function1 listener = (Function1)cachedListener;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-920732951);
            Object cachedDispatcher = composer.rememberedValue();
            if (cachedDispatcher == companion.getEmpty()) {
                // The dispatcher also ignores the source and is made only on first composition.
                cachedDispatcher = new UiCallbackDispatcher(0);
                composer.updateRememberedValue(cachedDispatcher);
            }
            Function1 dispatcher = (Function1)cachedDispatcher;
            composer.endReplaceGroup();
            // Both boundary slots are null, so this list gets no boundary items. The dispatcher
            // takes the last callback slot, where the button preview passes its second listener.
            InfiniteLoadingComponentKt.VerticalInfiniteLoadingComponent(model, itemFactory, null, null, null, listener, null, null, dispatcher, null, composer, 100859904, 0x2dc);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
