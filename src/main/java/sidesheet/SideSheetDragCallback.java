package sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.math.MathUtils;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.sidesheet.SideSheetCallback;

import java.util.Set;

/**
 * A callback class that helps handle touch interactions and determines what the {@link
 * SideSheetBehavior} should do when events occur.
 */
public final class SideSheetDragCallback extends ViewDragHelper.Callback {

  public final SideSheetBehavior sheet;

  public SideSheetDragCallback(SideSheetBehavior sheet) {
    this.sheet = sheet;
  }

  @Override
  public boolean tryCaptureView(View child, int pointerId) {
    // 1: the sheet is already being dragged, so the view is not captured.
    if (sheet.h == 1) {
      return false;
    }
    return sheet.q != null && sheet.q.get() == child;
  }

  @Override
  public void onViewDragStateChanged(int state) {
    // 1 is the dragging state for both the helper and the sheet.
    if (state == 1 && sheet.g) {
      sheet.a(1);
    }
  }

  @Override
  public int clampViewPositionHorizontal(View child, int left, int dx) {
    // Keeps the sheet's left edge inside the range given by the sheet's bounds.
    return MathUtils.clamp(left, sheet.a.c0(), sheet.a.b0());
  }

  @Override
  public int clampViewPositionVertical(View child, int top, int dy) {
    // Vertical movements are not clamped; the view keeps its current top.
    return child.getTop();
  }

  @Override
  public int getViewHorizontalDragRange(View child) {
    return sheet.p_3 + sheet.m;
  }

  @Override
  public void onViewPositionChanged(
      View changedView, int left, int top, int dx, int dy) {
    // The sibling's margins follow the sheet's current left and right so both move together.
    View coplanarSiblingView = sheet.getCoplanarSiblingView();
    if (coplanarSiblingView != null) {
      ViewGroup.MarginLayoutParams params =
          (ViewGroup.MarginLayoutParams) coplanarSiblingView.getLayoutParams();
      if (params != null) {
        sheet.a.K0(params, changedView.getLeft(), changedView.getRight());
        // Setting the params again is what applies the changed margins to the sibling.
        coplanarSiblingView.setLayoutParams(params);
      }
    }

    // The slide offset is computed only when at least one listener exists.
    if (!sheet.w.isEmpty()) {
      float slideOffset = sheet.a.h(left);

      for (SideSheetCallback listener : (Set<SideSheetCallback>) sheet.w) {
        listener.onSlide(changedView, slideOffset);
      }
    }
  }

  @Override
  public void onViewReleased(View releasedChild, float xvel, float yvel) {
    // Target states: 3 expanded, 5 hidden.
    int targetState;
    // Checked in order; the first test that passes decides, so reordering changes which gesture
    // wins.
    if (sheet.a.l0(xvel)) {
      targetState = 3;
    } else if (sheet.a.C0(releasedChild, xvel)) {
      if (sheet.a.o0(xvel, yvel)
          || sheet.a.n0(releasedChild)) {
        targetState = 5;
      } else {
        targetState = 3;
      }
    } else if (xvel == 0.f || !(Math.abs(xvel) > Math.abs(yvel))) {
      if (Math.abs(releasedChild.getLeft() - sheet.getExpandedOffset())
          < Math.abs(releasedChild.getLeft() - sheet.a.a0())) {
        targetState = 3;
      } else {
        targetState = 5;
      }
    } else {
      // A mainly horizontal fling not caught above hides the sheet.
      targetState = 5;
    }

    sheet.c(
        releasedChild, targetState, sheet.shouldSkipSmoothAnimation());
  }

}
