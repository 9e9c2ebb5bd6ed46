/*
 * Stand-in for Play In-App Review (not served here): the permission to show a review card.
 */
package com.google.android.play.core.review;

public final class ReviewInfo {
}
