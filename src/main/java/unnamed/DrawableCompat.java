/*
 * Exposes Android platform methods and fields through static one-line wrappers covering
 * accessibility page actions, view transitions and matrices, media codecs, audio tracks, window
 * insets, notifications and foreground services. Most pass their arguments straight through and
 * return the platform result, while a few fix a setter's argument to a constant so the caller
 * cannot choose it. No state is kept between calls. The ordering rules are that
 * WindowInsets.Builder setters must run before buildWindowInsets, and a type check must run before
 * the unchecked casts. The one method with its own logic, startForegroundSafely, wraps
 * startForegroundCompat and turns a refused foreground start into a warning log instead of an
 * exception.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.graphics.Matrix;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Trace;
import android.text.TextDirectionHeuristic;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.work.impl.foreground.SystemForegroundService;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Declared abstract with no instance members, so every use goes through the static methods.
 */
public abstract class DrawableCompat {
	public static AccessibilityNodeInfo.AccessibilityAction getActionPageDown() {
		return AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN;
	}

	public static AccessibilityNodeInfo.AccessibilityAction getActionPageLeft() {
		return AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT;
	}

	public static AccessibilityNodeInfo.AccessibilityAction getActionPageRight() {
		return AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT;
	}

	public static AccessibilityNodeInfo.AccessibilityAction getActionPageUp() {
		return AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP;
	}

	/**
	 * getTransitionAlpha reads back the value stored here.
	 */
	public static void setTransitionAlpha(View view, float alpha) {
		view.setTransitionAlpha(alpha);
	}

	public static void setTransitionVisibility(View view, int visibility) {
		view.setTransitionVisibility(visibility);
	}

	public static float getTransitionAlpha(View view) {
		return view.getTransitionAlpha();
	}

	public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
		view.setLeftTopRightBottom(left, top, right, bottom);
	}

	public static void setAnimationMatrix(View view, Matrix animationMatrix) {
		view.setAnimationMatrix(animationMatrix);
	}

	/**
	 * The matrix is both input and output: the platform rewrites it in place, so pass a copy if
	 * the original must be kept.
	 */
	public static void transformMatrixToGlobal(View view, Matrix matrix) {
		view.transformMatrixToGlobal(matrix);
	}

	/**
	 * Like transformMatrixToGlobal, this overwrites the passed matrix rather than returning a new
	 * one.
	 */
	public static void transformMatrixToLocal(View view, Matrix matrix) {
		view.transformMatrixToLocal(matrix);
	}

	public static boolean isVendor(MediaCodecInfo codec) {
		return codec.isVendor();
	}

	public static boolean isAlias(MediaCodecInfo codec) {
		return codec.isAlias();
	}

	public static boolean isSoftwareOnly(MediaCodecInfo codec) {
		return codec.isSoftwareOnly();
	}

	public static boolean isHardwareAccelerated(MediaCodecInfo codec) {
		return codec.isHardwareAccelerated();
	}

	public static List<MediaCodecInfo.VideoCapabilities.PerformancePoint> getSupportedPerformancePoints(
			MediaCodecInfo.VideoCapabilities videoCapabilities) {
		return videoCapabilities.getSupportedPerformancePoints();
	}

	/**
	 * Argument order matters: this asks whether pp covers other, not the reverse.
	 */
	public static boolean covers(MediaCodecInfo.VideoCapabilities.PerformancePoint pp,
			MediaCodecInfo.VideoCapabilities.PerformancePoint other) {
		return pp.covers(other);
	}

	/**
	 * Always passes false whatever the caller wants, so a track built from this builder does not
	 * request offloaded playback.
	 */
	public static void setOffloadedPlayback(AudioTrack.Builder builder) {
		builder.setOffloadedPlayback(false);
	}

	public static boolean isOffloadedPlayback(AudioTrack audioTrack) {
		return audioTrack.isOffloadedPlayback();
	}

	/**
	 * Asks about direct playback through AudioTrack, while isOffloadedPlaybackSupported asks about
	 * offload through AudioManager.
	 */
	public static boolean isDirectPlaybackSupported(AudioFormat format, AudioAttributes attributes) {
		return AudioTrack.isDirectPlaybackSupported(format, attributes);
	}

	public static boolean isHorizontallyScrollable(TextView textView) {
		return textView.isHorizontallyScrollable();
	}

	/**
	 * Always passes true; there is no wrapper here for unmuting haptic channels.
	 */
	public static void setHapticChannelsMuted(AudioAttributes.Builder builder) {
		builder.setHapticChannelsMuted(true);
	}

	/**
	 * Passes the fixed policy value 1 for every caller, so no other capture policy can be chosen
	 * through this wrapper.
	 */
	public static void setAllowedCapturePolicy(AudioAttributes.Builder builder) {
		builder.setAllowedCapturePolicy(1);
	}

	public static void registerActivityLifecycleCallbacks(Activity activity, LifecycleReporter.ActivityLifecycleCallbacks callback) {
		activity.registerActivityLifecycleCallbacks(callback);
	}

	/**
	 * Events for the track are delivered on executor. Keep the same callback instance so it can
	 * later be passed to unregisterStreamEventCallback.
	 */
	public static void registerStreamEventCallback(AudioTrack track,
			StreamEventExecutor executor,
			StreamEventCallback callback) {
		track.registerStreamEventCallback(executor, callback);
	}
	
	public static void unregisterStreamEventCallback(AudioTrack track, StreamEventCallback eventCallback) {
		track.unregisterStreamEventCallback(eventCallback);
	}
	
	public static String getOpPackageName(Context context) {
		return context.getOpPackageName();
	}
	
	public static void rebase(Resources.Theme theme) {
		theme.rebase();
	}
	
	public static Drawable getTextCursorDrawable(EditText editText) {
		return editText.getTextCursorDrawable();
	}
	
	public static TextDirectionHeuristic getTextDirectionHeuristic(TextView textView) {
		return textView.getTextDirectionHeuristic();
	}
	
	public static boolean isOffloadedPlaybackSupported(AudioFormat format, AudioAttributes attributes) {
		return AudioManager.isOffloadedPlaybackSupported(format, attributes);
	}
	
	public static boolean isTraceEnabled(){
		return Trace.isEnabled();
	}

	/**
	 * The result comes from the user's accessibility settings and can differ from originalTimeout,
	 * so use the returned value rather than the input.
	 */
	public static int getRecommendedTimeoutMillis(AccessibilityManager manager,
			int originalTimeout,
			int uiContentFlags) {
		return manager.getRecommendedTimeoutMillis(originalTimeout, uiContentFlags);
	}

	/**
	 * The boolean only says whether the bind request was accepted. Connection callbacks arrive
	 * later through serviceConnection on executor.
	 */
	public static boolean bindService(Context context,
			Intent service,
			int flags,
			Executor executor,
			ServiceConnection serviceConnection) {
		return context.bindService(service, flags, executor, serviceConnection);
	}
	
	public static int getValueTypeForKey(MediaFormat format,
			String key) {
		return format.getValueTypeForKey(key);
	}

	public static ComponentName getTopActivity(ActivityManager.RunningTaskInfo runningTaskInfo) {
		return runningTaskInfo.topActivity;
	}
	
	/**
	 * Takes an already cast drawable, so callers go through isColorStateListDrawable and
	 * toColorStateListDrawable first.
	 */
	public static ColorStateList getColorStateList(ColorStateListDrawable colorStateListDrawable) {
		return colorStateListDrawable.getColorStateList();
	}
	
	public static boolean isColorStateListDrawable(Drawable drawable) {
		return drawable instanceof ColorStateListDrawable;
	}
	
	/**
	 * Unchecked cast: it throws ClassCastException for any other Drawable, so guard it with
	 * isColorStateListDrawable.
	 */
	public static ColorStateListDrawable toColorStateListDrawable(Drawable drawable) {
		return (ColorStateListDrawable) drawable;
	}
	
	public static boolean isProjected(Drawable drawable) {
		return drawable.isProjected();
	}
	
	public static Insets getMandatorySystemGestureInsets(WindowInsets windowInsets) {
		return windowInsets.getMandatorySystemGestureInsets();
	}

	public static Insets getSystemGestureInsets(WindowInsets windowInsets) {
		return windowInsets.getSystemGestureInsets();
	}

	public static Insets getTappableElementInsets(WindowInsets windowInsets) {
		return windowInsets.getTappableElementInsets();
	}

	/**
	 * The setters below change the builder in place and return nothing, so all of them must run
	 * before this call. A setter called afterwards does not affect an already built WindowInsets.
	 */
	public static WindowInsets buildWindowInsets(WindowInsets.Builder builder) {
		return builder.build();
	}

	/**
	 * Insets exposes its edges as public fields, so these getters read them directly. For example,
	 * after createInsets(0, 24, 0, 48), getTop gives 24 and getBottom gives 48.
	 */
	public static int getRight(Insets insets) {
		return insets.right;
	}

	public static Insets createInsets(int left, int top, int right, int bottom) {
		return Insets.of(left, top, right, bottom);
	}

	public static int getLeft(Insets insets) {
		return insets.left;
	}

	public static int getBottom(Insets insets) {
		return insets.bottom;
	}

	public static int getTop(Insets insets) {
		return insets.top;
	}

	public static void setTappableElementInsets(WindowInsets.Builder builder,
			Insets tappableInsets) {
		builder.setTappableElementInsets(tappableInsets);
	}

	public static void setMandatorySystemGestureInsets(WindowInsets.Builder builder,
			Insets mandatorySystemGestureInsets) {
		builder.setMandatorySystemGestureInsets(mandatorySystemGestureInsets);
	}

	/**
	 * WindowInsets is immutable, so the inset result comes back as a new object and the passed
	 * windowInsets is unchanged.
	 */
	public static WindowInsets inset(WindowInsets windowInsets,
			int left,
			int top,
			int right,
			int bottom) {
		return windowInsets.inset(left, top, right, bottom);
	}
	
	public static void setSystemWindowInsets(WindowInsets.Builder builder,
			Insets insets) {
		builder.setSystemWindowInsets(insets);
	}

	public static void setStableInsets(WindowInsets.Builder builder,
			Insets insets) {
		builder.setStableInsets(insets);
	}

	public static void setSystemGestureInsets(WindowInsets.Builder builder,
			Insets insets) {
		builder.setSystemGestureInsets(insets);
	}

	public static void setAllowSystemGeneratedContextualActions(Notification.Builder builder, boolean allowSystemGeneratedContextualActions) {
		builder.setAllowSystemGeneratedContextualActions(allowSystemGeneratedContextualActions);
	}

	/**
	 * Passes null, which removes any bubble metadata already set on the builder.
	 */
	public static void clearBubbleMetadata(Notification.Builder builder) {
		builder.setBubbleMetadata(null);
	}

	/**
	 * Always passes false, so the action built from this builder is not contextual.
	 */
	public static void disableContextual(Notification.Action.Builder builder) {
		builder.setContextual(false);
	}
	
	/**
	 * Calls the three-argument startForeground and lets any refusal propagate. Use
	 * startForegroundSafely when a failed start must not throw.
	 */
	public static void startForegroundCompat(
			SystemForegroundService systemForegroundService,
			int id,
			Notification notification,
			int foregroundServiceType) {
		systemForegroundService.startForeground(id, notification, foregroundServiceType);
	}
	
	/**
	 * Catches only these two exception types, so any other exception from the start still reaches
	 * the caller. After a caught failure the caller gets no signal beyond the log line.
	 */
	public static void startForegroundSafely(
			SystemForegroundService systemForegroundService,
			int id,
			Notification notification,
			int foregroundServiceType) {
		try {
			startForegroundCompat(
					systemForegroundService,
					id,
					notification,
					foregroundServiceType);
		} catch (
				ForegroundServiceStartNotAllowedException
						| SecurityException exception) {
			// Whether the warning appears depends on loggingLevel in the shared LogConfig
			// instance. A level above 5 suppresses it.
			LogConfig logConfig = LogConfig.getInstance();
			String str = SystemForegroundService.TAG;
			// 5 == Log.WARN
			if(logConfig.loggingLevel <= 5) {
				Log.w(
						str,
						"Unable to start foreground service",
						exception);
			}
		}
	}
	
	public static void saveAttributeDataForStyleable(CoordinatorLayout layout,
			Context context, int[] attrs, AttributeSet set, TypedArray a, int defStyleAttr, int defStyleRes) {
		layout.saveAttributeDataForStyleable(context, attrs, set, a, defStyleAttr, defStyleRes);
	}
	
	public static boolean isRunningInUserTestHarness() {
		return ActivityManager.isRunningInUserTestHarness();
	}
	
	/**
	 * Unchecked cast of an untyped item: it throws ClassCastException unless item is a
	 * PerformancePoint.
	 */
	public static MediaCodecInfo.VideoCapabilities.PerformancePoint toPerformancePoint(Object item) {
		return (MediaCodecInfo.VideoCapabilities.PerformancePoint) item;
	}
}
