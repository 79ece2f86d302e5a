/*
 * Composable body that places the image component's lambda_2 content inside a FlowRow. The call is
 * wrapped in Compose's skip check and optional trace markers.
 */
package ui.imagepreview;

import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.syrino.android.ui.compose.components.image.ComposableSingletons$ImageComponentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ImageFlowRowLambda3 implements Function2 {
    /**
     * The class holds no state, so one shared instance serves every call site.
     */
    public static final ImageFlowRowLambda3 INSTANCE = new ImageFlowRowLambda3();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        int changed = ((Number)changedArg).intValue();
        // The body is skipped when the low two bits of changed equal 2 and the composer allows
        // skipping. For example, with changed = 6, 6 & 3 = 2, so FlowRow is not called again.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(351554680, changed, -1, "com.syrino.android.ui.compose.components.image.ComposableSingletons$ImageComponentKt.lambda-3.<anonymous> (ImageComponent.kt:249)");
            }
            ComposableSingletons$ImageComponentKt composableSingletons$ImageComponentKt = ComposableSingletons$ImageComponentKt.INSTANCE;
            // Only the content lambda varies; the other arguments are fixed.
            FlowLayoutKt.FlowRow(null, null, null, null, 0, 0, composableSingletons$ImageComponentKt.getLambda_2(), composer, 1572864, 63);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
