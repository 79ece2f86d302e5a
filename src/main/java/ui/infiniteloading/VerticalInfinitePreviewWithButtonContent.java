/*
 * Composable preview body that feeds one InfiniteLoadingSource into the vertical infinite-loading
 * list. It wraps the source in an InfiniteLoadingModel. It then builds five callbacks, each in its
 * own replace group and stored in the composer's remembered slots, so recomposition reuses them.
 * The item builder and the two boundary builders capture the source and are rebuilt when a
 * different source instance arrives. The two MultiCaseLambda listeners capture nothing and are
 * created only on first composition.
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

public final class VerticalInfinitePreviewWithButtonContent implements Function2 {
    /**
     * The body's only input. Switching to another instance invalidates the three remembered
     * callbacks that capture it.
     */
    public final InfiniteLoadingSource source;

    public VerticalInfinitePreviewWithButtonContent(InfiniteLoadingSource infiniteLoadingSource) {
        this.source = infiniteLoadingSource;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        int changed = ((Number)changedArg).intValue();
        // When the changed bits show no change and skipping is allowed, the remember work and the
        // list call are both skipped.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1171649894, changed, -1, "com.syrino.android.ui.compose.components.infiniteloading.VerticalInfinitePreviewWithButton.<anonymous> (InfiniteLoadingComponent.kt:432)");
            }
            InfiniteLoadingSource it;
            // The model is rebuilt on every pass that is not skipped, unlike the callbacks below.
            // The same expression also sets it, which serves as the remember key.
            InfiniteLoadingModel model = new InfiniteLoadingModel<>(it = this.source, true, true, false);
            composer.startReplaceGroup(-541030296);
            boolean sourceChanged = composer.changedInstance(it);
            Object cachedItemFactory = composer.rememberedValue();
            // changedInstance compares by identity, so an equal but distinct source still rebuilds
            // the builder. The Empty sentinel marks the first composition.
            if (sourceChanged || cachedItemFactory == Composer.Companion.getEmpty()) {
                cachedItemFactory = new InfiniteItemsBuilder(it, 0);
                composer.updateRememberedValue(cachedItemFactory);
            }
            Function1 itemFactory = (Function1)cachedItemFactory;
            // Every startReplaceGroup must be closed before the next group opens. The composer
            // matches remembered slots by position within each group key.
            composer.endReplaceGroup();
            composer.startReplaceGroup(-541055132);
            Object cachedFirstListener = composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            // No change key is checked here, so listener 27 is made once and kept across
            // recompositions.
            if (cachedFirstListener == companion.getEmpty()) {
                cachedFirstListener = new MultiCaseLambda(27);
                composer.updateRememberedValue(cachedFirstListener);
            }
            Function1 firstListener = (Function1)cachedFirstListener;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-541046037);
            boolean sourceChanged2 = composer.changedInstance(it);
            Object cachedFirstBoundary = composer.rememberedValue();
            if (sourceChanged2 || cachedFirstBoundary == companion.getEmpty()) {
                // The two boundary slots use PageBoundaryItem variants 0 and 1. Both are keyed on
                // the source instance.
                cachedFirstBoundary = new PageBoundaryItem(it, 0);
                composer.updateRememberedValue(cachedFirstBoundary);
            }
            Function2 firstBoundary = (Function2)cachedFirstBoundary;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-541016014);
            boolean sourceChanged3 = composer.changedInstance(it);
            Object cachedSecondBoundary = composer.rememberedValue();
            if (sourceChanged3 || cachedSecondBoundary == companion.getEmpty()) {
                cachedSecondBoundary = new PageBoundaryItem(it, 1);
                composer.updateRememberedValue(cachedSecondBoundary);
            }
            Function2 secondBoundary = (Function2)cachedSecondBoundary;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-540993212);
            Object cachedSecondListener = composer.rememberedValue();
            if (cachedSecondListener == companion.getEmpty()) {
                // Like listener 27, this one is created once because it does not depend on the
                // source.
                cachedSecondListener = new MultiCaseLambda(28);
                composer.updateRememberedValue(cachedSecondListener);
            }
            Function1 secondListener = (Function1)cachedSecondListener;
            composer.endReplaceGroup();
            // Callbacks go into positional slots: first listener, first boundary, second boundary,
            // then second listener. The remaining slots receive null.
            InfiniteLoadingComponentKt.VerticalInfiniteLoadingComponent(model, itemFactory, null, null, null, firstListener, firstBoundary, secondBoundary, secondListener, null, composer, 100859904, 540);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
