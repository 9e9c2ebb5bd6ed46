/*
 * A Runnable that branches on taskId and casts target to whatever type the chosen case expects, so
 * one class carries many small posted jobs. The jobs include recreating an activity, stepping
 * spring animations once per frame, resetting a slider thumb, running a deferred action once,
 * loading emoji font metadata, dispatching process pause and stop, settling a side sheet and
 * detaching a view. Case 2 posts itself again through the Choreographer while any animator is
 * still running. Case 13 hands its result or failure to the loader's callback under the loader's
 * lock. runAbsentCases holds a loop that writes metronome beats to an AudioTrack until playing
 * turns false.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;

// Library members cut out of TaskRunnable.java (CONVENTIONS rule 8); this file stays out of the build.
public final class TaskRunnable implements Runnable {

    /**
     * Precondition: target must be of the type the selected case casts it to, and every id without
     * its own case goes to the default branch, which expects a Result2.
     */
    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                Activity activity = (Activity) target;
                // A finishing activity is left alone, so nothing is recreated while it is closing.
                if (!activity.isFinishing()) {
                    Handler handler = ActivityRecreator.g;
                    Method method = ActivityRecreator.f;
                    int i = Build.VERSION.SDK_INT;
                    // API 28 and up call the platform recreate() directly; older versions first
                    // try the reflective relaunch below when its pieces are available.
                    if (i >= 28) {
                        activity.recreate();
                        break;
                    } else if (((i != 26 && i != 27) || method != null) && (ActivityRecreator.e != null || ActivityRecreator.d != null)) {
                        // Any failure of the reflective relaunch falls back to a plain recreate()
                        try {
                            // If either reflective read returns null, control falls through to the
                            // plain recreate() after this block.
                            Object obj = ActivityRecreator.c.get(activity);
                            if (obj != null) {
                                Object obj2 = ActivityRecreator.b.get(activity);
                                if (obj2 != null) {
                                    Application application = activity.getApplication();
                                    // The lifecycle callbacks are registered before the relaunch
                                    // starts, and a follow-up task carrying the application and
                                    // these callbacks is posted on success and on failure alike.
                                    RecreationLifecycleCallbacks callbacks = new RecreationLifecycleCallbacks(activity);
                                    application.registerActivityLifecycleCallbacks(callbacks);
                                    handler.post(new TokenTaskRunnable(callbacks, 1, obj));
                                    // z is true only on API 26 and 27; the outer condition already
                                    // requires method to be non-null on those versions, so the
                                    // invoke below always has a method.
                                    boolean z = true;
                                    if (i != 26 && i != 27) {
                                        z = false;
                                    }
                                    try {
                                        if (z) {
                                            Integer num = 0;
                                            Boolean bool = Boolean.FALSE;
                                            method.invoke(obj2, new Object[]{obj, null, null, num, bool, null, null, bool, bool});
                                        } else {
                                            activity.recreate();
                                        }
                                    } catch (Throwable th) {
                                        // The follow-up is posted before rethrowing; the outer
                                        // catch swallows the rethrown error, and execution then
                                        // reaches the plain recreate() at the end.
                                        handler.post(new ApplicationTaskRunnable(application, 2, callbacks));
                                        throw th;
                                    }
                                    handler.post(new ApplicationTaskRunnable(application, 2, callbacks));
                                    // Breaking here skips the fallback recreate(), so a successful
                                    // relaunch is not followed by a second one.
                                    break;
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                    // Reached when the reflective path is not available, reads a null, or throws.
                    activity.recreate();
                }
                break;
            case 2:
                // The owner of target's dispatcher is the frame handler whose callbacks list holds
                // the SpringAnimators to step on this frame.
                AnimationFrameHandler frameHandler = (AnimationFrameHandler) ((AnimationFrameHandler) target).dispatcher.owner;
                // uptimeMillis becomes each animator's lastFrameTime; uptimeMillis2 is read
                // separately and used only against delayed start times.
                long uptimeMillis = SystemClock.uptimeMillis();
                ArrayList arrayList = frameHandler.callbacks;
                long uptimeMillis2 = SystemClock.uptimeMillis();
                for (int i2 = 0; i2 < arrayList.size(); i2++) {
                    SpringAnimator animator = (SpringAnimator) arrayList.get(i2);
                    if (animator != null) {
                        CompactArrayMap startTimes = frameHandler.delayedStartTimes;
                        // An animator with a delayed start is skipped on every frame until its
                        // start time is earlier than now; then its entry is removed and it steps
                        // from this frame on.
                        Long l2 = (Long) startTimes.get(animator);
                        if (l2 != null) {
                            if (l2.longValue() < uptimeMillis2) {
                                startTimes.remove(animator);
                            } else {
                                continue;
                            }
                        }
                        long j = animator.lastFrameTime;
                        // A lastFrameTime of 0 marks a first frame: only the current value is
                        // applied and no time is stepped.
                        if (j == 0) {
                            animator.lastFrameTime = uptimeMillis;
                            animator.setPropertyValue(animator.value);
                        } else {
                            animator.lastFrameTime = uptimeMillis;
                            float durationScale = SpringAnimator.getFrameHandler().durationScale;
                            // Elapsed time is divided by the duration scale, and a scale of 0
                            // gives Integer.MAX_VALUE ms instead of a division by zero. Example:
                            // 16 ms elapsed at scale 0.5 gives a 32 ms step.
                            long min = durationScale == 0.0f ? 2147483647L : (long) ((uptimeMillis - j) / durationScale);
                            // Float.MAX_VALUE in pendingFinalPosition means no new final position
                            // is waiting.
                            float f2 = animator.pendingFinalPosition;
                            boolean z2;
                            // An end request takes any pending final position first, then snaps
                            // the value onto it with zero velocity and marks the animation
                            // finished.
                            if (animator.endRequested) {
                                if (f2 != Float.MAX_VALUE) {
                                    animator.spring.finalPosition = f2;
                                    animator.pendingFinalPosition = Float.MAX_VALUE;
                                }
                                animator.value = (float) animator.spring.finalPosition;
                                animator.velocity = 0.0f;
                                animator.endRequested = false;
                                z2 = true;
                            } else {
                                SpringModel spring = animator.spring;
                                if (f2 != Float.MAX_VALUE) {
                                    // With a new final position pending, the step is split: half
                                    // toward the old final position, then the new one is set and
                                    // the second half starts from the half-step state. Example: a
                                    // 16 ms step becomes two 8 ms updates.
                                    long j2 = min / 2;
                                    SpringState halfStep = spring.update(animator.value, animator.velocity, j2);
                                    SpringModel spring2 = animator.spring;
                                    spring2.finalPosition = animator.pendingFinalPosition;
                                    animator.pendingFinalPosition = Float.MAX_VALUE;
                                    SpringState fullStep = spring2.update(halfStep.value, halfStep.velocity, j2);
                                    animator.value = fullStep.value;
                                    animator.velocity = fullStep.velocity;
                                } else {
                                    SpringState step = spring.update(animator.value, animator.velocity, min);
                                    animator.value = step.value;
                                    animator.velocity = step.velocity;
                                }
                                // Value is clamped between -Float.MAX_VALUE and Float.MAX_VALUE.
                                animator.value = Math.max(animator.value, -3.4028235E38f);
                                animator.value = Math.min(animator.value, Float.MAX_VALUE);
                                float abs = Math.abs(animator.velocity);
                                SpringModel spring3 = animator.spring;
                                // The spring settles only when both speed and distance to the
                                // final position are under their thresholds, and then it lands
                                // exactly on the final position.
                                if (abs < spring3.velocityThreshold && Math.abs(animator.value - (float) spring3.finalPosition) < spring3.valueThreshold) {
                                    animator.value = (float) animator.spring.finalPosition;
                                    animator.velocity = 0.0f;
                                    z2 = true;
                                } else {
                                    z2 = false;
                                }
                            }
                            animator.value = Math.min(animator.value, Float.MAX_VALUE);
                            animator.value = Math.max(animator.value, -3.4028235E38f);
                            animator.setPropertyValue(animator.value);
                            // A finished animator stops and leaves the delayed-start map. Its slot
                            // in the shared list is set to null rather than removed, so the index
                            // loop over that list does not shift, and listDirty marks the list for
                            // compaction.
                            if (z2) {
                                ArrayList arrayList2 = animator.endListeners;
                                animator.running = false;
                                AnimationFrameHandler sharedHandler = SpringAnimator.getFrameHandler();
                                sharedHandler.delayedStartTimes.remove(animator);
                                ArrayList arrayList3 = sharedHandler.callbacks;
                                int indexOf = arrayList3.indexOf(animator);
                                if (indexOf >= 0) {
                                    arrayList3.set(indexOf, (Object) null);
                                    sharedHandler.listDirty = true;
                                }
                                // Both resets make a later start count as a first frame again.
                                animator.lastFrameTime = 0;
                                animator.startValueSet = false;
                                // Each end listener acts only when its bar's progress drawable is
                                // at level 10000, the top of a Drawable's level range.
                                for (int i3 = 0; i3 < arrayList2.size(); i3++) {
                                    if (arrayList2.get(i3) != null) {
                                        ProgressEndListener endListener = (ProgressEndListener) arrayList2.get(i3);
                                        AnimatedProgressBar progressBar = endListener.progressBar;
                                        if (progressBar.getProgressDrawable() != null && progressBar.getProgressDrawable().getLevel() == 10000) {
                                            ProgressFinishRunnable finishRunnable = progressBar.finishRunnable;
                                            // A hidden bar only drops its pending runnable. A
                                            // visible bar finishes now if it has been shown for
                                            // minShowDuration, otherwise after the remainder.
                                            // Example: shown 300 ms ago with a 500 ms minimum, it
                                            // finishes 200 ms later.
                                            if (progressBar.getVisibility() != 0) {
                                                progressBar.removeCallbacks(progressBar.pendingRunnable);
                                            } else {
                                                progressBar.removeCallbacks(finishRunnable);
                                                long elapsed = SystemClock.uptimeMillis() - progressBar.shownAt;
                                                long minShowDuration = progressBar.minShowDuration;
                                                if (elapsed >= minShowDuration) {
                                                    finishRunnable.run();
                                                } else {
                                                    progressBar.postDelayed(finishRunnable, minShowDuration - elapsed);
                                                }
                                            }
                                        }
                                    }
                                }
                                // Null listener slots are removed from the end backward, so each
                                // removal leaves the indices still to be visited unchanged.
                                for (int size = arrayList2.size() - 1; size >= 0; size--) {
                                    if (arrayList2.get(size) == null) {
                                        arrayList2.remove(size);
                                    }
                                }
                            }
                        }
                    }
                }
                // The null slots of finished animators are removed only after the loop, once no
                // index walk over the list remains.
                if (frameHandler.listDirty) {
                    for (int size2 = arrayList.size() - 1; size2 >= 0; size2--) {
                        if (arrayList.get(size2) == null) {
                            arrayList.remove(size2);
                        }
                    }
                    // On API 33 and up, an emptied list also removes the duration-scale listener
                    // and clears its holder.
                    if (arrayList.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        DurationScaleListenerHolder scaleListenerHolder = frameHandler.durationScaleListener;
                        AnimatorCompat.removeDurationScaleListener((DurationScaleListener) scaleListenerHolder.listener);
                        scaleListenerHolder.listener = null;
                    }
                    frameHandler.listDirty = false;
                }
                // A new frame is requested only while animators remain, so the loop ends on its
                // own once all of them finish.
                if (arrayList.size() > 0) {
                    ChoreographerHolder choreographerHolder = frameHandler.choreographerHolder;
                    TaskRunnable frameRunnable = frameHandler.frameRunnable;
                    ((Choreographer) choreographerHolder.choreographer).postFrameCallback(new RunnableFrameCallback(frameRunnable));
                }
                break;
            case 3:
                Slider slider = (Slider) target;
                // The active thumb index is set to -1, and invalidate() redraws the slider with
                // that state.
                slider.setActiveThumbIndex(-1);
                slider.invalidate();
                break;
            case 4:
                ((CarouselLayoutManager) target).t0();
                break;
            case 6:
                ((RefreshTarget) target).refresh(true);
                break;
            case 7:
                ((MenuActivity) target).invalidateOptionsMenu();
                break;
            case 8:
                // The pending action runs at most once because it is cleared after running; with
                // no action the task returns at once.
                PendingActionHolder actionHolder = (PendingActionHolder) target;
                Runnable runnable = actionHolder.pendingAction;
                if (runnable != null) {
                    runnable.run();
                    actionHolder.pendingAction = null;
                    break;
                } else {
                    return;
                }
            case 9:
                DeferredUpdateTarget.applyUpdate((DeferredUpdateTarget) target);
                break;
            case 10:
                DropdownHelper dropdownHelper = (DropdownHelper) target;
                // The icon follows whether the popup is showing right now, and the same value is
                // kept in popupShowing.
                boolean isPopupShowing = dropdownHelper.autoCompleteView.isPopupShowing();
                dropdownHelper.updateIconState(isPopupShowing);
                dropdownHelper.popupShowing = isPopupShowing;
                break;
            case 13:
                FontMetadataLoader loader = (FontMetadataLoader) target;
                // If the callback is already gone, the task returns before fetching; the check
                // uses the same lock as the delivery below.
                synchronized (loader.lock) {
                    if (loader.callback == null) {
                        return;
                    }
                }
                try {
                    FontResult font = loader.fetchFont();
                    int resultCode = font.resultCode;
                    if (resultCode == 2) {
                        synchronized (loader.lock) {
                        }
                    }
                    // Only result code 0 builds a typeface; any other code throws, and the catch
                    // below reports that to the callback.
                    if (resultCode == 0) {
                        Result2 result2;
                        try {
                            Method method2 = TraceCompatHelper.isTagEnabledMethod;
                            // Each trace section is closed in its own finally, so the sections
                            // stay balanced even when building fails.
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                            Context context = loader.context;
                            FontResult[] fonts = {font};
                            TypefaceFactory typefaceFactory = TypefaceHelper.factory;
                            Trace.beginSection(CompatHelper.sectionName("TypefaceCompat.createFromFontInfo"));
                            Typeface typeface;
                            try {
                                typeface = typefaceFactory.createFromFontInfo(context, fonts, 0);
                            } finally {
                                Trace.endSection();
                            }
                            MappedByteBuffer buffer = AppUtils.mapUriToBuffer(loader.context, font.uri);
                            // Both the mapped font file and the typeface are required; if either
                            // is null, the failure goes to the callback through the catch.
                            if (buffer == null || typeface == null) {
                                throw new RuntimeException("Unable to open file.");
                            }
                            try {
                                Trace.beginSection("EmojiCompat.MetadataRepo.create");
                                result2 = new Result2(typeface, CompatHelper.parseMetadata(buffer));
                            } finally {
                                Method method3 = TraceCompatHelper.isTagEnabledMethod;
                                Trace.endSection();
                            }
                        } finally {
                            Method method4 = TraceCompatHelper.isTagEnabledMethod;
                            Trace.endSection();
                        }
                        // The callback is read under the lock, so a callback cleared in the
                        // meantime receives nothing.
                        synchronized (loader.lock) {
                            AppUtils appUtils = loader.callback;
                            if (appUtils != null) {
                                appUtils.onResult(result2);
                            }
                        }
                        // cleanUp runs after both success and failure.
                        loader.cleanUp();
                        return;
                    } else {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                } catch (Throwable th5) {
                    synchronized (loader.lock) {
                        AppUtils appUtils2 = loader.callback;
                        if (appUtils2 != null) {
                            appUtils2.onFailure(th5);
                        }
                    }
                    loader.cleanUp();
                    break;
                }
            case 15:
                PendingReceiver receiver = (PendingReceiver) target;
                // deliver(null) is called only when a receiver is present.
                if (receiver != null) {
                    receiver.deliver(null);
                    break;
                } else {
                    return;
                }
            case 16:
                ((MaterialButton) target).q();
                break;
            case 19:
                ViewOperation operation = (ViewOperation) target;
                ViewOperationHandler operationHandler = (ViewOperationHandler) operation.handler;
                // finish runs only while the operation still has a handler.
                if (operationHandler != null) {
                    operationHandler.finish((ViewOperationState) operation.state, (View) operation.view, true);
                    break;
                }
                break;
            case 20:
                ProcessLifecycleTracker tracker = (ProcessLifecycleTracker) target;
                LifecycleDispatcher lifecycle = tracker.lifecycle;
                // ON_PAUSE is sent only when no activity is resumed. ON_STOP also needs no started
                // activity and a pause already sent, now or earlier, so stop never comes before
                // pause.
                if (tracker.resumedCount == 0) {
                    tracker.pauseSent = true;
                    lifecycle.dispatch(LifecycleEvent.ON_PAUSE);
                }
                if (tracker.startedCount == 0 && tracker.pauseSent) {
                    lifecycle.dispatch(LifecycleEvent.ON_STOP);
                    tracker.stopSent = true;
                }
                break;
            case 22:
                SettleTracker settleTracker = (SettleTracker) target;
                // settlePosted is cleared first so that a new settle can be posted. While the drag
                // helper is still settling, the tracker keeps settling toward the same target
                // state.
                settleTracker.settlePosted = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settleTracker.behavior;
                DragHelper dragHelper = sideSheetBehavior.s;
                if (dragHelper == null || !dragHelper.isStillSettling()) {
                    if (sideSheetBehavior.r == 2) {
                        sideSheetBehavior.w(settleTracker.targetState);
                        break;
                    }
                } else {
                    settleTracker.continueSettling(settleTracker.targetState);
                    break;
                }
                break;
            case 24:
                View view = ((ViewEntry) target).view;
                // The view is detached only from a ViewGroup parent; with no parent or any other
                // parent, nothing happens.
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                    break;
                } else {
                    return;
                }
            case 25:
                ((TextInputLayout) target).o.requestLayout();
                break;
            default:
                // Every id without its own case ends up here: the repo's executor runs a
                // ChainedCallbackHandler with id 24 that wraps the repo.
                Result2 repo = (Result2) target;
                ((TaskExecutor) repo.executor).execute(new ChainedCallbackHandler(24, repo));
                break;
        }
    }

    // A case of TaskRunnable.run whose owner is absent: nothing in the app posts the current
    // metronome's player loop (17, its MetronomePlayer is missing). It stays here, out of the build.
    public final void runAbsentCases() {
        // Each audio write blocks, so this loop occupies its thread until playing turns false or
        // the thread is interrupted.
        switch (taskId) {
            case 17:
                MetronomePlayer player = (MetronomePlayer) target;
                AudioTrack audioTrack = null;
                try {
                    audioTrack = MetronomePlayer.createTrack();
                    audioTrack.play();
                    // Two tones are made; the second one is used as the accent.
                    short[] tone = MetronomePlayer.createTone(1000);
                    short[] accentTone = MetronomePlayer.createTone(1500);
                    int i5 = 0;
                    while (player.playing && !Thread.currentThread().isInterrupted()) {
                        // i5 is the beat's place in the bar. Beat 0 gets the accent tone unless
                        // the bar has only one beat.
                        short[] sArr = (player.beatsPerBar <= 1 || i5 != 0) ? tone : accentTone;
                        // 44100 samples per second * 60 seconds, divided by beats per minute
                        int i6 = 2646000 / player.bpm;
                        ChainedCallbackHandler beatListener = player.beatListener;
                        if (beatListener != null) {
                            // The beat index goes to the listener through the handler, so the
                            // listener does not run on the audio loop.
                            player.handler.post(new BeatTaskRunnable(i5, 3, beatListener));
                        }
                        audioTrack.write(sArr, 0, sArr.length);
                        // Silence fills the rest of the beat in chunks of at most 1024 samples,
                        // and playing is checked between chunks so that stopping takes effect
                        // mid-beat. Example: a 22050-sample beat with a 2000-sample tone writes
                        // 20050 zeros in 20 chunks.
                        int length = i6 - sArr.length;
                        short[] sArr2 = new short[1024];
                        while (length > 0 && player.playing) {
                            int min2 = Math.min(length, 1024);
                            audioTrack.write(sArr2, 0, min2);
                            length -= min2;
                        }
                        // The beat index wraps at beatsPerBar, so the accent returns at the start
                        // of each bar.
                        i5 = (i5 + 1) % player.beatsPerBar;
                    }
                } catch (RuntimeException unused4) {
                    player.playing = false;
                } catch (Throwable th9) {
                    // Any other throwable also pauses, flushes and releases the track before it
                    // propagates.
                    if (audioTrack != null) {
                        try {
                            audioTrack.pause();
                            audioTrack.flush();
                        } catch (IllegalStateException unused5) {
                        }
                        audioTrack.release();
                    }
                    throw th9;
                }
                if (audioTrack != null) {
                    // An IllegalStateException from pause or flush is ignored, so release() always
                    // runs on a created track.
                    try {
                        audioTrack.pause();
                        audioTrack.flush();
                    } catch (IllegalStateException unused3) {
                    }
                    audioTrack.release();
                }
                break;
        }
    }
}
