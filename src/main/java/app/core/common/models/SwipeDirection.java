/*
 * Plain constants with no fields; callers compare them to decide which swipes get through.
 */
package app.core.common.models;

/**
 * The swipes a CustomViewPager lets through: every swipe, none, or only one direction.
 */
public enum SwipeDirection {
    all, none, left, right
}
