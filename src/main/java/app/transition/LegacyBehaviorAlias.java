/*
 * Deprecated empty subclass that adds nothing, so it behaves exactly as BaseBehavior.
 */
package app.transition;

import behavior.BaseBehavior;

@Deprecated
public class LegacyBehaviorAlias extends BaseBehavior {}
