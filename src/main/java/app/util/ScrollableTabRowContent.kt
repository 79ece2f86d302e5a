/*
 * Implements three two-argument Compose callbacks in one class, selected by the mode each
 * constructor stores. Mode 0 is a restart lambda for the slider's value correction effect, mode 1
 * is the scrollable tab row's composable body, and mode 2 is that row's subcompose measure step.
 * Each constructor maps its arguments onto the same six capture fields in its own order, so a
 * field's meaning depends on the mode. Mode 1 remembers a scroll controller and measure policy and
 * emits a layout node. Mode 2 measures the tabs, sums their widths and hands everything to
 * TabRowLayoutBlock for placement.
 */
package app.util

import androidx.compose.foundation.ScrollState
import androidx.compose.material.SliderKt
import androidx.compose.material3.TabKt
import androidx.compose.material3.TabRowKt
import androidx.compose.material3.`TabRowKt$ScrollableTabRowImpl$1$scope$1$1`
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MultiContentMeasurePolicy
import androidx.compose.ui.layout.MultiContentMeasurePolicyKt
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

import java.util.ArrayList

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Lambda
import kotlin.ranges.ClosedFloatingPointRange

import com.google.android.gms.internal.measurement.a_2

import lambdas.TabRowContentLambda
import layouts.ComposeLayoutHelper
import nodes.ComposeHelpers
import tabrow.TabRowLayoutBlock
import tabrow.TabRowMeasurePolicy
import tabrow.TabRowSlots
import tabrow.TabScrollController

/**
 * One lambda class for three jobs, picked by [mode]: the slider's value correction (0),
 * the scrollable tab row's content (1) and the scrollable tab row's measurement (2).
 */
@Suppress("UNCHECKED_CAST")
class ScrollableTabRowContent private constructor(
    val mode: Int,
    val firstCapture: Any?,
    val secondCapture: Any?,
    val thirdCapture: Any?,
    val floatCapture: Float,
    val intCapture: Int,
    val lastCapture: Any?
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Mode 1 slots: the scroll state goes in firstCapture, the two content lambdas in
     * secondCapture and thirdCapture, the edge padding in floatCapture, the selected index in
     * intCapture and the scoped content in lastCapture.
     */
    constructor(
        edgePadding: Float,
        selectedTabIndex: Int,
        scrollState: ScrollState,
        firstContent: Function2<Composer, Int, Unit>,
        secondContent: Function2<Composer, Int, Unit>,
        scopedContent: Function3<*, *, *, *>
    ) : this(1, scrollState, firstContent, secondContent, edgePadding, selectedTabIndex, scopedContent)

    /**
     * Mode 2 uses a different order: the tabs lambda first, the second content lambda second and
     * the scroll controller third. The measure branch reads them back in exactly this order.
     */
    constructor(
        edgePadding: Float,
        tabs: Function2<Composer, Int, Unit>,
        secondContent: Function2<Composer, Int, Unit>,
        scrollController: TabScrollController,
        selectedTabIndex: Int,
        scopedContent: Function3<*, *, *, *>
    ) : this(2, tabs, secondContent, scrollController, edgePadding, selectedTabIndex, scopedContent)

    /**
     * Mode 0 slots: the value-change callback, both ranges, the slider value as the float, the
     * caller's changed flags as the int and the mutable state last.
     */
    constructor(
        onValueChange: Function1<*, *>,
        range: ClosedFloatingPointRange<Float>,
        valueRange: ClosedFloatingPointRange<Float>,
        state: MutableState<*>,
        value: Float,
        changed: Int
    ) : this(0, onValueChange, range, valueRange, value, changed, state)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            0 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                // The second argument is read but not used. The captured flags get bit 0 set
                // before updateChangedFlags, so captured flags of 6 become 7.
                val updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(intCapture or 1)
                val state = lastCapture as MutableState<*>
                SliderKt.`_access$CorrectValueSideEffect`(
                    firstCapture as Function1<*, *>,
                    secondCapture as ClosedFloatingPointRange<Float>,
                    thirdCapture as ClosedFloatingPointRange<Float>,
                    state,
                    floatCapture,
                    composer,
                    updateChangedFlags
                )
                return Unit
            }
            1 -> {
                val composer = p1 as Composer
                val changedFlags = (p2 as Number).toInt()
                // When the low two bits of the flags equal 2 (flags of 6, for example) and the
                // composer may skip, the previous output is kept and none of the body runs.
                if ((changedFlags and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1556158104, changedFlags, -1,
                            "androidx.compose.material3.ScrollableTabRowImpl.<anonymous> (TabRow.kt:710)")
                    }
                    // The rememberedValue calls below read slots strictly in sequence, so each one
                    // must run on every composition in the same order. Reordering, adding or
                    // dropping one would hand a slot's value to the wrong cast. This first slot is
                    // filled through a_2.c only while it is still empty.
                    val rememberedScope = composer.rememberedValue()
                    val coroutineScope = ((if (rememberedScope === Composer.Empty)
                        a_2.c(EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext, composer), composer)
                    else rememberedScope) as CompositionScopedCoroutineScopeCanceller).coroutineScope
                    val scrollState = firstCapture as ScrollState
                    val scrollChanged = composer.changed(scrollState) or composer.changed(coroutineScope)
                    var rememberedController = composer.rememberedValue()
                    // The controller is rebuilt whenever the scroll state or the coroutine scope
                    // changes, or when its slot is empty; otherwise the remembered one is reused.
                    if (scrollChanged || rememberedController === Composer.Empty) {
                        rememberedController = TabScrollController(coroutineScope, scrollState)
                        composer.updateRememberedValue(rememberedController)
                    }
                    val scrollController = rememberedController as TabScrollController
                    var rememberedTabScope = composer.rememberedValue()
                    // The tab scope is created once and then kept, so the same instance reaches
                    // both the scoped content lambda and the measure policy.
                    if (rememberedTabScope === Composer.Empty) {
                        rememberedTabScope = `TabRowKt$ScrollableTabRowImpl$1$scope$1$1`()
                        composer.updateRememberedValue(rememberedTabScope)
                    }
                    val tabScope = rememberedTabScope as `TabRowKt$ScrollableTabRowImpl$1$scope$1$1`
                    val scopedContent = lastCapture as Function3<*, *, *, *>
                    val scopedLambda = ComposableLambdaKt.rememberComposableLambda(-1530560661, true,
                        TabRowContentLambda(scopedContent, tabScope, 22), composer, 54)
                    // The list order sets the order of the measurable lists the multi-content
                    // policy receives: second content, third content, then the scoped tab content.
                    val contents = listOf<Function2<Composer, Int, Any?>>(
                        secondCapture as Function2<Composer, Int, Unit>,
                        thirdCapture as Function2<Composer, Int, Unit>,
                        scopedLambda
                    )
                    val policyChanged = composer.changed(floatCapture) or composer.changed(intCapture) or
                        composer.changedInstance(scrollController)
                    var rememberedPolicy = composer.rememberedValue()
                    // A new policy is built when the edge padding, the selected index or the
                    // controller instance changes. The MeasurePolicy wrapper below is then rebuilt
                    // as well, because its input changed.
                    if (policyChanged || rememberedPolicy === Composer.Empty) {
                        rememberedPolicy = TabRowMeasurePolicy(floatCapture, tabScope, intCapture, scrollController)
                        composer.updateRememberedValue(rememberedPolicy)
                    }
                    val multiContentPolicy = rememberedPolicy as MultiContentMeasurePolicy
                    val content = LayoutKt.combineAsVirtualLayouts(contents)
                    val measurePolicyChanged = composer.changed(multiContentPolicy)
                    var rememberedMeasurePolicy = composer.rememberedValue()
                    if (measurePolicyChanged || rememberedMeasurePolicy === Composer.Empty) {
                        rememberedMeasurePolicy = MultiContentMeasurePolicyKt.createMeasurePolicy(multiContentPolicy)
                        composer.updateRememberedValue(rememberedMeasurePolicy)
                    }
                    val measurePolicy = rememberedMeasurePolicy as MeasurePolicy
                    val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                    val currentCompositionLocalMap = composer.currentCompositionLocalMap
                    val modifier = ComposedModifierKt.materializeModifier(composer, Modifier)
                    val nodeCompanion = ComposeUiNode.Companion
                    val constructor = nodeCompanion.Constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    // A reusable node is started and then either created, when the composer is
                    // inserting, or taken from the existing tree.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater.constructor_impl(composer)
                    val setCompositeKeyHash = ComposeHelpers.applyMeasurePolicyAndLocals(nodeCompanion, updater,
                        measurePolicy, updater, currentCompositionLocalMap)
                    // The composite key hash is written only when the node is new or the stored
                    // hash differs from the current one.
                    if (updater.inserting || updater.rememberedValue() != currentCompositeKeyHash) {
                        ComposeHelpers.updateCompositeKeyHash(currentCompositeKeyHash, updater,
                            currentCompositeKeyHash, setCompositeKeyHash)
                    }
                    if (ComposeLayoutHelper.emitContentAndEndNode(content, composer,
                            ComposeHelpers.applyModifier(nodeCompanion, updater, modifier, 0))) {
                        ComposerKt.traceEventEnd()
                    }
                }
                return Unit
            }
            else -> {
                val scope = p1 as SubcomposeMeasureScope
                val constraints = (p2 as Constraints).unbox_impl()
                // The minimum tab width from material3 and the captured edge padding are each
                // rounded to whole pixels once here.
                val minTabWidth = scope.roundToPx_0680j_4(TabRowKt.ScrollableTabRowMinimumTabWidth)
                val padding = scope.roundToPx_0680j_4(floatCapture)
                val tabMeasurables: List<Measurable> =
                    scope.subcompose(TabRowSlots.Tabs, firstCapture as Function2<Composer, Int, Unit>)
                var layoutHeight = 0
                // The row height is the tallest tab's intrinsic height at unbounded width; tabs of
                // 48 and 56 pixels give 56. Every tab is then measured at exactly that height.
                for (index in 0 until tabMeasurables.size) {
                    layoutHeight = Math.max(layoutHeight, tabMeasurables[index].maxIntrinsicHeight(Int.MAX_VALUE))
                }
                // Mask 2 leaves the maxWidth argument at its default, so the incoming max width is
                // kept. The min width becomes the minimum tab width, and both the min and max
                // height are fixed to the row height.
                val tabConstraints = Constraints.`copy_Zbe2FdA$default`(constraints, minTabWidth, 0,
                    layoutHeight, layoutHeight, 2, null)
                val placeables = ArrayList<Placeable>()
                val contentWidths = ArrayList<Dp>()
                for (index in 0 until tabMeasurables.size) {
                    val measurable = tabMeasurables[index]
                    // The content width takes the smaller of the tab's intrinsic width at its
                    // measured height and its measured width. At density 2, a tab measured 120
                    // pixels wide with an intrinsic width of 100 pixels gives 50dp before the
                    // padding is subtracted.
                    val placeable = measurable.measure_BRTryo0(tabConstraints)
                    // Tab content width without the horizontal text padding on both sides
                    val contentWidth = Dp.constructor_impl(
                        scope.toDp_u2uoSUM(Math.min(measurable.maxIntrinsicWidth(placeable.height), placeable.width)) -
                            Dp.constructor_impl(TabKt.getHorizontalTextPadding() * 2)
                    )
                    placeables.add(placeable)
                    contentWidths.add(Dp.box_impl(contentWidth))
                }
                // Total width is the edge padding on both sides plus every tab's width; 16 pixel
                // padding with tabs of 100 and 120 pixels gives 252. The sum is not clamped to the
                // incoming constraints.
                var layoutWidth = padding * 2
                for (index in 0 until placeables.size) {
                    layoutWidth = placeables[index].width + layoutWidth
                }
                val selectedTabIndex = intCapture
                val scopedContent = lastCapture as Function3<*, *, *, *>
                val secondContent = secondCapture as Function2<Composer, Int, Unit>
                val scrollController = thirdCapture as TabScrollController
                // Mask 4 leaves the alignment-lines argument at its default. Placement is done by
                // TabRowLayoutBlock, which receives the measured tabs, their content widths, the
                // constraints and the final layout size.
                return MeasureScope.`layout$default`(scope, layoutWidth, layoutHeight, null,
                    TabRowLayoutBlock(padding, placeables, scope, secondContent, scrollController, selectedTabIndex,
                        contentWidths, constraints, layoutWidth, layoutHeight, scopedContent), 4, null)
            }
        }
    }
}
