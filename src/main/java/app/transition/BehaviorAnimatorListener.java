/*
 * Animator listener bound to one ExpandableTransformationBehavior that nulls a field on it when
 * the animation ends. Under the Animator contract this also runs after a cancel.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.ExpandableTransformationBehavior;

/**
 * Clears {@code behavior.b} when the animation ends.
 */
public final class BehaviorAnimatorListener extends AnimatorListenerAdapter {
  public final ExpandableTransformationBehavior behavior;

  public BehaviorAnimatorListener(final ExpandableTransformationBehavior behavior) {
    this.behavior = behavior;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    behavior.b = null;
  }
}
