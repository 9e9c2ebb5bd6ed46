/*
 * Serves one object as many unrelated callbacks (service binding, remote ad listeners, content
 * builders, scroll and fling hooks, fragment results, track candidates and a bit-mixing round),
 * chosen by the kind each constructor sets. Every method casts payload to the one type it expects,
 * so calling a method on an instance built for another kind fails with a ClassCastException or,
 * where payload is null, a NullPointerException. onFailure, onSuccess and accept also branch on
 * kind. Two lazily built shared instances exist: getInstance under the class lock, and
 * getMainInstance by double-checked locking on lock.
 */
package unnamed;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

// Library members cut out of DispatchHolder.java (CONVENTIONS rule 8); this file stays out of the build.
public final class DispatchHolder implements FlingTarget, ContentInfoBuilder, MenuCallback, AccessibilityCommand, ValueProvider, BillingStateListener, RemoteEventHandler, ActivityResultHandler, ContextServiceProvider, StateMixer, CandidateFactory, AdStateListener, AsyncResultListener, ObjectCreator, ServiceBinder, IConsumer, TaskSink {

    /**
     * getInstance reads and writes this only while holding the DispatchHolder.class monitor, which
     * is why a plain field is enough there.
     */
    public static DispatchHolder sharedInstance;
    /**
     * Volatile so that getMainInstance's unlocked first read sees either null or a fully
     * constructed instance, never a half-built one.
     */
    public static volatile DispatchHolder mainInstance;
    /**
     * Guards only the creation of mainInstance; getInstance locks the class instead, so the two
     * shared instances never wait on each other.
     */
    public static final Object lock = new Object();
    public static final ConfigValues defaultSettings = new ConfigValues(0, 0, 0, false, false);

    /**
     * Chooses payload from the kind: 5 gets a main-thread Handler, 26 an AtomicBoolean, and every
     * other kind a ConcurrentHashMap. bindService and unbindService cast payload to that map, as
     * does the kind-1 instance from getMainInstance.
     */
    public DispatchHolder(int i) {
        this.kind = i;
        switch (i) {
            case 5: {
                // Asynchronous main-thread handler; before API 28 the hidden constructor is used.
                Looper mainLooper = Looper.getMainLooper();
                Handler handler;
                // From API 28 the public async factory exists; below it the same result is reached
                // through reflection on a constructor that is not public.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = AsyncHandlerApi28.createAsync(mainLooper);
                } else {
                    try {
                        // The third argument, true, asks for a handler whose messages are
                        // asynchronous, matching what the API 28 path gives.
                        handler = Handler.class
                                .getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class)
                                .newInstance(mainLooper, null, Boolean.TRUE);
                    } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                        // When the constructor cannot be reached, an ordinary synchronous
                        // main-thread handler is used instead, so messages still run, only without
                        // the asynchronous flag.
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                        handler = new Handler(mainLooper);
                    } catch (InvocationTargetException e) {
                        // The constructor itself threw. Unchecked causes are rethrown as they are,
                        // so callers see the real exception; only a checked cause is wrapped in a
                        // RuntimeException.
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        if (cause instanceof Error) {
                            throw (Error) cause;
                        }
                        throw new RuntimeException(cause);
                    }
                }
                this.payload = handler;
                return;
            }
            case 26:
                // Starts false; nothing in this file sets it.
                this.payload = new AtomicBoolean(false);
                return;
            default:
                // Keyed by the caller's ServiceConnection, with the connection that was actually
                // bound as the value; bindService fills it and unbindService empties it.
                this.payload = new ConcurrentHashMap();
                return;
        }
    }

    /**
     * Sets only kind and leaves payload null. The boolean serves only to pick this overload, and
     * getInstance builds its kind-0 instance this way.
     */
    public DispatchHolder(int i, boolean marker) {
        this.kind = i;
    }

    public DispatchHolder(Context context, Executor executor) {
        // Kind 22: payload is whatever FutureUtil.submit returns for a kind-1 TaskFactory on the
        // given executor.
        this.kind = 22;
        this.payload = FutureUtil.submit(new TaskFactory(1, context), executor);
    }

    public DispatchHolder(ClipData clipData, int i) {
        // Kind 4: setLinkUri, setExtras, setFlags and build all cast payload to
        // ContentInfo.Builder, so they work only on an instance made here.
        this.kind = 4;
        this.payload = ContentInfoFactory.newBuilder(clipData, i);
    }

    public DispatchHolder(RemoteNativeImage image) {
        this.kind = 25;
        this.payload = image;
        // Each property of the remote image is read in its own try, so a RemoteException from one
        // read is logged and the reads after it still run.
        try {
            Drawable drawable = null;
            ObjectHandle handle = image.getImage();
            // getImage may return no handle; unwrapping to a Drawable happens only when there is
            // one.
            if (handle != null) {
                drawable = (Drawable) ObjectHandles.unwrap(handle);
            }
        } catch (RemoteException e) {
            LogUtil.error("", e);
        }
        String str = "";
        try {
            image.getUri();
        } catch (RemoteException e2) {
            LogUtil.error(str, e2);
        }
        try {
            image.getScale();
        } catch (RemoteException e3) {
            LogUtil.error(str, e3);
        }
        try {
            image.getWidth();
        } catch (RemoteException e4) {
            LogUtil.error(str, e4);
        }
        try {
            image.getHeight();
        } catch (RemoteException e5) {
            LogUtil.error(str, e5);
        }
        // The alt-text read happens only while the ads flag is on, and unlike the reads above, its
        // RemoteException is dropped without a log entry.
        if (((Boolean) AdsSettings.instance.flags.get(AdsFlagKeys.nativeImageExtraFetch)).booleanValue()) {
            try {
                image.getAltText();
            } catch (RemoteException unused) {
            }
        }
    }

    public DispatchHolder(RemoteServiceClient client, IInterface iInterface, int i) {
        this.kind = i;
        // The remote interface becomes payload; onError, onShown and onDismissed cast it to
        // RemoteAdListener.
        this.payload = iInterface;
    }

    public DispatchHolder(EngineHolder holder) {
        this.kind = 23;
        // A null holder fails here with a NullPointerException instead of later, when accept tries
        // to release its engine.
        Objects.requireNonNull(holder);
        this.payload = holder;
    }

    public static DispatchHolder getInstance() {
        DispatchHolder instance;
        // The check and the creation both run under the class lock, so two threads can never build
        // two instances. The cost is that every call takes the lock.
        synchronized (DispatchHolder.class) {
            if (sharedInstance == null) {
                sharedInstance = new DispatchHolder(0, false);
            }
            instance = sharedInstance;
        }
        return instance;
    }

    public static DispatchHolder getMainInstance() {
        // The first, unlocked check skips the lock once the instance exists. The second check,
        // inside the lock, stops two threads that both saw null from each building one.
        if (mainInstance == null) {
            synchronized (lock) {
                if (mainInstance == null) {
                    mainInstance = new DispatchHolder(1);
                }
            }
        }
        // The volatile field is read once into a local, so the null check and the return see the
        // same object.
        DispatchHolder dispatchHolder = mainInstance;
        FixtureTables.checkNotNull(dispatchHolder);
        return dispatchHolder;
    }

    @Override
    public void onFailure(Throwable e) {
        switch (kind) {
            // Kind 19 turns the failure into a StatusEvent with code 4. The post happens inside
            // the sink's monitor, the same one onSuccess takes, so their posts never interleave.
            case 19: {
                EventSink sink = (CallbackSink) payload;
                // getMessage can be null, and it is passed on unchanged.
                String message = e.getMessage();
                synchronized (sink) {
                    sink.post(new StatusEvent(message, 4));
                }
                return;
            }
            default:
                // For any other kind, the failure is reported only while the ads logging flag is
                // on; otherwise it is dropped.
                if ((Boolean) AdsSettings.instance.flags.get(AdsFlagKeys.omidNativeDisplayExpLogging)) {
                    AdsRuntime.instance.crashReporter.report("omid native display exp", e);
                }
                return;
        }
    }

    @Override
    public void onError(Bundle bundle) {
        // A null listener makes the call a no-op. A RemoteException from the other process is
        // logged rather than thrown back to the caller; onShown and onDismissed follow the same
        // pattern.
        RemoteAdListener listener = (RemoteAdListener) payload;
        if (listener != null) {
            try {
                listener.onError(bundle);
            } catch (RemoteException e) {
                LogUtil.error("RemoteException in onError", e);
            }
        }
    }

    @Override
    public void onShown(Bundle bundle) {
        RemoteAdListener listener = (RemoteAdListener) payload;
        if (listener != null) {
            try {
                listener.onShown(bundle);
            } catch (RemoteException e) {
                LogUtil.error("RemoteException in onShown", e);
            }
        }
    }

    @Override
    public Object provide() {
        // Each call builds a new ContextBoundService from the context of payload's source; nothing
        // is cached between calls.
        Context context = ((ContextProvider) ((ProviderHolder) payload).source).context;
        return new ContextBoundService(context);
    }

    @Override
    public void setLinkUri(Uri uri) {
        // Sets the link on the shared builder in payload, so the change reaches every later build
        // call on this instance.
        ContentInfoBuilderCalls.setLinkUri((ContentInfo.Builder) payload, uri);
    }

    @Override
    public ContentPayload build() {
        // The built ContentInfo is wrapped twice, first in ContentInfoAdapter and then in
        // ContentPayload, before it is returned.
        return new ContentPayload(new ContentInfoAdapter(ContentInfoBuilderCalls.build((ContentInfo.Builder) payload)));
    }

    @Override
    public Object create() {
        // payload holds a ProviderRef whose value is itself a ProviderRef. Each call returns a new
        // kind-13 DispatchTask over that inner reference.
        ProviderRef ref = (ProviderRef) payload;
        return new DispatchTask(13, (ProviderRef) ref.value);
    }

    @Override
    public boolean perform(View view) {
        ViewPager2 pager = (ViewPager2) view;
        PagerControls controls = (PagerControls) payload;
        // The target is the page before the one the view shows: current item 3 gives 2, and on the
        // first page, 0, it gives -1, which is passed on unchanged.
        int previous = pager.getCurrentItem() - 1;
        ViewPager2 target = (ViewPager2) controls.pager;
        // d(previous, true) is called on the controls' pager only while its B flag is set. The
        // method returns true either way, so the action always counts as handled.
        if (target.B) {
            target.d(previous, true);
        }
        return true;
    }

    // Bit-sliced mixing round over the state words; the byte buffers are not read.
    @Override
    public void mixBlock(byte[] input, byte[] output) {
        // The round reads state words into locals and writes many of them back. Each word's old
        // value must be read before it is overwritten, so moving a write earlier, or a read later,
        // changes every output that depends on it.
        MixState state = (MixState) payload;
        int w0 = state.w0;
        int w1 = state.w1;
        int t1 = w0 & w1 ^ state.w2;
        int t2 = state.w3;
        int w4 = state.w4;
        int t3 = (t1 & t2 | w4) ^ state.w5;
        int t4 = state.w6;
        int t5 = state.w7 ^ t4 | t2;
        int t6 = state.w8 ^ t4;
        int t7 = state.w9 ^ t6;
        int t8 = ~w4;
        int t9 = ~t2 & t4;
        int t10 = state.w10;
        int w11 = state.w11;
        int t11 = t10 | w11;
        int t12 = state.w12 ^ t11;
        int t13 = w0 & ~t11;
        int t14 = ~t10 & w11;
        int t15 = ~t14;
        int t16 = w0 & t15;
        int t17 = t16 ^ state.w13;
        int t18 = state.w14;
        int t19 = w0 & t14;
        int t20 = t19 ^ state.w15;
        int t21 = state.w16;
        int t22 = t11 ^ t19 ^ t2 ^ (t5 ^ t6) & t8 ^ ~(t17 ^ t7 & t8) & t18 ^ t21;
        // First write-back. The old w9 was already used in t7, so replacing it here does not
        // affect this round.
        state.w9 = t22;
        int w17 = state.w17;
        int t23 = t22 | w17;
        int t24 = t3 ^ t18 & ~(t12 ^ t2 & (w1 ^ t16)) ^ state.w18;
        // The old w18 is XORed into its own new value, so it carries over across calls.
        state.w18 = t24;
        int t25 = state.w19;
        int t26 = t25 & t24;
        int t27 = t25 | t24;
        int t28 = ~t25;
        int t29 = ~t24;
        int t30 = t25 & t29;
        int t31 = t25 ^ t24;
        int t32 = t18 & (t10 ^ (t2 | t14 ^ t13) ^ t20 & t8);
        int t33 = t18 & (state.w20 ^ (w0 ^ (t4 ^ t19 | t2)));
        int t34 = t10 ^ w11;
        int t35 = t34 ^ w0;
        int t36 = t33 ^ ((t2 | w11 & t15 ^ t19) & t8 ^ (t35 ^ t9)) ^ state.w21;
        state.w21 = t36;
        int t37 = t36 & t25;
        int t38 = ~t37;
        int t39 = t25 & t38;
        int t40 = t36 ^ t25;
        int t41 = t25 | t36;
        int t42 = ~t36;
        int t43 = t25 & t42;
        int w22 = state.w22;
        int t44 = t41 & t28;
        int t45 = t36 & t28;
        int t46 = t35 ^ t2 ^ (w4 | w0 ^ t2 & ~(w0 & ~t34 ^ t11)) ^ t32 ^ w22;
        state.w22 = t46;
        int w23 = state.w23;
        int t47 = ~t46;
        int t48 = w23 & t47;
        int w24 = state.w24;
        int t49 = t46 | t48;
        int t50 = w24 & t49;
        int t51 = t46 | w23;
        int t52 = w23 & t46;
        int t53 = ~w24;
        int t54 = w23 ^ t46;
        int t55 = ~w23;
        int t56 = w11 & state.w25;
        int t57 = state.w26 | t56;
        int t58 = state.w27 ^ t57;
        int t59 = t56 ^ state.w28;
        // t60 holds the old w29; the new w29 written further down is derived from it.
        int t60 = state.w29;
        int t61 = w24 & ~t54;
        int t62 = state.w30 ^ (t58 ^ t59 & ~t60);
        state.w30 = t62;
        int t63 = ~t39 & t62;
        int t64 = t39 ^ t63;
        int t65 = t62 & t38;
        int t66 = t62 & t37;
        int t67 = t40 ^ t66;
        int t68 = t62 & t42;
        int t69 = t62 & t28;
        int t70 = t36 ^ t69;
        int t71 = state.w31;
        int t72 = t71 | t44 ^ t69;
        int t73 = t62 & t25;
        int t74 = t63 ^ t40;
        int t75 = t25 ^ t73;
        int t76 = t41 ^ t73;
        int t77 = t39 ^ t62 & t45;
        int t78 = t36 ^ t66;
        int t79 = t36 ^ t62 & t36;
        int t80 = t62 & t43;
        int t81 = t36 ^ t80;
        int t82 = ~t40;
        int t83 = state.w32 | t21;
        int t84 = ~(state.w33 ^ t83) & state.w34;
        int t85 = state.w35 | t21;
        int t86 = state.w36 ^ t85 ^ t84 ^ state.w37;
        int t87 = state.w38;
        int w39 = state.w39;
        int t88 = w39 ^ (t86 | t87);
        // t89 captures w40 before the chained assignment below replaces it.
        int t89 = state.w40;
        int t90 = state.w41;
        int t91 = t90 & (t89 ^ t86 & t89);
        int t92 = state.w42 ^ t86;
        int w43 = state.w43;
        int t93 = ~t86;
        int t94 = t90 & ~(state.w44 ^ w43 & t93);
        int t95 = t86 | t89;
        int t96 = state.w45 & t93;
        int t97 = state.w46;
        int t98 = w39 ^ (state.w47 | t86);
        int t99 = state.w48 & t93;
        int t100 = t90 & (state.w49 ^ t99);
        int w50 = state.w50;
        int t101 = t46 & t55;
        int t102 = state.w51 ^ t86;
        int t103 = t86 & ~state.w52;
        int t104 = state.w53 ^ t103 ^ state.w54;
        int t105 = t102 ^ t90 & ~(state.w55 & t93) ^ (w50 | t97 ^ t96 ^ t90 & (t97 & t93)) ^ state.w56;
        state.w56 = t105;
        int w57 = state.w57;
        int t106 = w57 & t105;
        int w58 = state.w58;
        int t107 = ~w58;
        int t108 = state.w59 ^ t105;
        int t109 = ~t105;
        int t110 = w57 & t109;
        int t111 = t110 ^ state.w60;
        int t112 = w58 | t110;
        int t113 = w57 ^ t112;
        int t114 = t110 ^ w58;
        int t115 = t106 ^ w58;
        int t116 = t105 & ~w57;
        int t117 = t105 & ~t116;
        int t118 = w58 | t117;
        int t119 = t117 ^ state.w61;
        int t120 = w57 ^ t105;
        int t121 = w58 | t120;
        int t122 = t86 & state.w62;
        int t123 = state.w63 ^ t122 ^ state.w64;
        int t124 = t52 ^ t123;
        int t125 = t123 & t48;
        int t126 = t123 & t47;
        int t127 = t54 ^ t126;
        int t128 = t123 & ~t51;
        int t129 = t101 ^ t128;
        // w65, w62 and w63 are written from t123. The old w62 was read into t122 just above, which
        // is why these writes must come after it.
        state.w65 = t127 ^ w24 & ~(t46 ^ t123 & w23) ^ (t129 ^ (t127 | w24)) & t109;
        int t130 = t123 & t46;
        state.w62 = t48 ^ t130 ^ (w24 | t124) ^ (t105 | t51 ^ t125 ^ t124 & t53);
        state.w63 = t124 ^ t50 ^ (t105 | w24 & ~(t101 ^ t126));
        int t131 = t27 & t29;
        int t132 = t24 & t28;
        int t133 = t24 & ~t26;
        state.w6 = (w23 ^ t128 ^ (w24 | t123)) & t109;
        state.w66 = t46 ^ t123 ^ (w23 ^ t123) & t53 ^ (w23 ^ t127 & t53) & t109;
        int t134 = (t49 ^ t130) & t53;
        state.w67 = t129 ^ t61 ^ (t105 | t101 ^ t125 ^ t134);
        state.w68 = t52 ^ t123 & t52 ^ t52 & t53 ^ (t105 | w23 ^ t134);
        int t135 = t87 & t93;
        int t136 = t88 ^ t90 & (state.w69 ^ t135);
        int t137 = ~w50;
        int t138 = t92 ^ t94 ^ (t86 & ~state.w70 ^ t91 | w50) ^ state.w71;
        state.w71 = t138;
        int t139 = ~t138;
        int t140 = t132 & t139;
        int t141 = t31 ^ t140;
        int t142 = state.w72;
        int t143 = t142 | t138;
        int t144 = t26 & t139;
        int t145 = state.w73;
        int t146 = ~(t27 ^ t144) & t145;
        state.w74 = t27 ^ t146;
        int w75 = state.w75;
        int t147 = ~w75;
        state.w15 = t26 ^ t145 & t139;
        int t148 = t27 ^ (t138 | t31);
        state.w5 = t27 ^ (t138 | t26) ^ t145;
        int t149 = t138 | t25;
        int t150 = t26 ^ t149;
        state.w52 = t150 ^ (t145 | t148);
        state.w69 = t150 ^ t146;
        int t151 = t138 | t133;
        int t152 = ~(t27 ^ t151) & t145;
        state.w76 = t145 | t149;
        int t153 = t25 & t139;
        int t154 = t153 & t145;
        state.w77 = t148 ^ t154;
        state.w78 = t30 ^ t27 & t139 ^ t150 & t145;
        state.w79 = t141 ^ ~(t30 ^ t151) & t145;
        state.w80 = t138 | t131;
        state.w35 = (t26 ^ t144) & t145;
        state.w81 = t132 ^ t140 ^ t145;
        // w82 is folded with its own previous value rather than replaced, so it accumulates over
        // successive calls.
        state.w82 = t27 ^ t140 ^ state.w82;
        int t155 = t30 ^ t153;
        state.w83 = t155 ^ t154;
        state.w42 = t155 ^ t152;
        state.w84 = t26 ^ t30 & t139 & t145;
        int w85 = state.w85;
        int w86 = state.w86;
        int t156 = t138 & t147;
        int t157 = (t95 ^ t90 & ~(w86 ^ (t86 | w85))) & t137;
        int t158 = t86 & ~state.w87;
        int t159 = state.w88 ^ t158 ^ state.w89;
        int t160 = t159 ^ t138;
        int t161 = w75 | t159 ^ (t142 | t160);
        int t162 = ~t142;
        int t163 = t159 & t139;
        int t164 = t142 | t163;
        int t165 = t138 | t163;
        int t166 = (t159 ^ t143) & t147;
        int t167 = t142 | t159;
        int t168 = ~t159;
        int t169 = t138 & t168;
        // The chained assignment stores the result in w40 and keeps the same value in t170 for use
        // below.
        int t170 = state.w40 = t159 ^ t164 ^ (w75 | t169) ^ (t145 | t138 ^ t165 & t162 ^ (t169 ^ t160 & t162) & t147);
        int t171 = t138 & ~t169;
        int t172 = t142 | t171;
        int t173 = ~t145;
        // Writes w1 and then w90 in one expression. The old w1 was copied into a local at the
        // start, so the earlier steps still saw it.
        int t174 = state.w90 = (state.w1 = t159 ^ t172) ^ t156;
        int t175 = (state.w87 = t138 ^ t172) ^ (w75 | t165 ^ t143) ^ (t171 ^ t142 ^ (t163 ^ t167) & t147) & t173;
        int t176 = (state.w43 = t170 ^ w17 & t175) ^ state.w91;
        state.w91 = t176;
        // w92 is first XORed with its own old value, and the result is also kept in t177.
        int t177 = state.w92 = (state.w93 = t170 ^ (t175 | w17)) ^ state.w92;
        int t178 = (t145 | t167 ^ (t169 ^ t159 & t162) & t147) ^ (t160 ^ t164 ^ t161);
        int t179 = state.w94 = t142 | (t159 | t138);
        int t180 = state.w95;
        int t181 = t174 ^ (t179 ^ t166) & t173;
        state.w95 = t181 ^ (t178 | w17) ^ t180;
        int t182 = t181 ^ w17 & t178 ^ t10;
        state.w10 = t182;
        int t183 = t98 ^ t90 & ~(w86 ^ t86 & ~state.w96);
        int t184 = state.w97;
        int t185 = t136 & t137;
        int t186 = t45 ^ t62 & t82;
        int t187 = state.w97 = t183 ^ t157 ^ t184;
        int t188 = t86 & state.w98;
        int t189 = state.w99 ^ t188 ^ state.w100;
        int t190 = ~t43 & t189;
        int t191 = t189 & t43;
        int t192 = ~t71;
        int w101 = state.w101;
        int t193 = state.w102;
        int t194 = t76 ^ t190 ^ t72 ^ w101 & ~(t80 ^ t191 ^ (t81 ^ t189 & t36) & t192) ^ t193;
        state.w103 = t194;
        int t195 = ~t176;
        // Updated in place with ^=, so the prior w104 is part of the result.
        state.w104 ^= (t65 ^ t189 & ~t68) & t192 ^ (t74 ^ t189 & ~t78) ^ w101 & ~(t43 ^ t189 & t79 ^ (t77 ^ t190 | t71));
        state.w105 = (state.w106 = w101 & ~((t186 ^ t189 & ~t44) & t192 ^ (t67 ^ t189 & t41))
                ^ (t65 ^ t25 & ~t189 ^ (~t41 & t189 ^ t68 | t71)) ^ state.w106) & t182;
        // The new w29 ends with an XOR of t60, the old w29.
        int t196 = state.w29 = ((t75 | t189) ^ (t64 ^ t191 | t71)) & w101 ^ (t70 ^ t189 & ~t75 ^ (t71 | t189)) ^ t60;
        int t197 = state.w107 ^ t135 ^ t100 ^ t185 ^ state.w108;
        state.w108 = t197;
        int t198 = t197 | w24;
        int w109 = state.w109;
        int t199 = ~t198 & w109;
        int t200 = w109 & t197;
        int t201 = state.w107 = t197 ^ t200;
        int t202 = t197 & t53;
        int t203 = (state.w110 = t202 | w24) & w109;
        int t204 = t202 ^ state.w111;
        int t205 = t202 ^ w109;
        int t206 = state.w112 = t202 ^ w109 & t202;
        int t207 = w24 & ~t197;
        int t208 = state.w25 = t207 ^ ~t202 & w109;
        int t209 = w109 & t207;
        int t210 = state.w2 = w24 ^ t209;
        int t211 = state.w113 ^ t207;
        int t212 = ~(w24 & ~t207) & w109;
        int t213 = t198 ^ t212;
        int t214 = t197 ^ t212;
        int t215 = w24 ^ t212;
        // w48 is overwritten after its old value went into t99 further up.
        int t216 = state.w48 = t207 ^ t199;
        int t217 = t207 ^ state.w114;
        int t218 = state.w115 = t197 ^ w24;
        int t219 = t218 ^ w109;
        int t220 = w24 & t197;
        state.w116 = w24 ^ w109 & t220;
        int t221 = t220 ^ state.w117;
        int t222 = t202 ^ t200;
        int t223 = ~t21 & state.w118 ^ state.w119 ^ state.w120 ^ state.w121;
        int t224 = ~t193;
        int w122 = state.w122;
        int t225 = t223 & t224;
        int t226 = w122 ^ t225;
        int t227 = ~t223 & w122;
        int t228 = ~t227 & w122;
        int t229 = state.w123;
        int t230 = t229 & ~t228;
        int t231 = t193 | t228;
        int t232 = t227 ^ t193;
        int t233 = t223 & ~w122;
        int t234 = t233 | w122;
        int t235 = w122 & t223;
        int t236 = t235 & t224;
        // The old w86 was cached in a local before this write, so the earlier uses are unaffected.
        int t237 = state.w86 = t228 ^ (t193 | t223) ^ t229 & ~t236;
        int t238 = t223 | w122;
        int t239 = state.w32 = t238 ^ t225;
        int t240 = t223 ^ w122;
        int t241 = t240 & t224;
        int w124 = state.w124;
        int t242 = t193 | t240;
        int t243 = state.w125;
        int t244 = t238 ^ t193 ^ t229 & (t235 ^ t236) ^ (t233 ^ t242 ^ t229 & t234) & ~w124;
        int t245 = ~t244 & t243;
        // w96 is replaced here after its old value was used in t183.
        state.w96 = t244 & ~t243;
        int t246 = t223 ^ t231 ^ t229 & ~(t240 ^ (t193 | t238)) ^ (w122 ^ t242 ^ t230 | w124);
        int t247 = t229 & (t234 ^ t241);
        int t248 = state.w126;
        int t249 = t232 ^ t247 ^ (w124 | t226 ^ t229 & t241);
        int t250 = t110 & t107;
        int t251 = t120 ^ t250;
        int t252 = (t105 | t110) ^ t121;
        int t253 = t246 | t243;
        int t254 = t249 ^ t243 & t246 ^ t248;
        state.w126 = t254;
        int t255 = ~t254;
        int t256 = ~t104;
        int t257 = t110 ^ t120 & t107 ^ t254 & ~t114;
        int t258 = t251 ^ t114 & t255 ^ (t104 | t257) ^ (t46 | t250 ^ t257 & t256) ^ w50;
        state.w50 = t258;
        int t259 = t254 & ~t111;
        int t260 = t254 & t119;
        int t261 = t108 ^ t254 ^ (t110 ^ t112 ^ t254 & ~(t105 ^ t105 & t107)) & t256
                ^ (t119 ^ (t119 | t254) ^ (t104 | t116 ^ t260)) & t47 ^ state.w127;
        state.w127 = t261;
        state.w14 = t119 ^ t111 & t255 ^ (t104 | t250 ^ t259)
                ^ (t46 | t116 ^ t106 & t107 ^ t259 ^ (t105 ^ t254 & ~t252 | t104)) ^ t18;
        int t262 = t251 ^ t254 & ~t115 ^ (t113 ^ t260 | t104) ^ (t118 ^ t254 & t106 ^ (t104 | t250 ^ t254 & t107)) & t47
                ^ t229;
        state.w13 = t262;
        int t263 = t262 & t176;
        int t264 = t262 & t194;
        int t265 = t194 ^ t264;
        int t266 = t176 | t265;
        int t267 = t265 & t195;
        int t268 = t249 ^ t253 ^ state.w128;
        state.w128 = t268;
        int t269 = t268 & w17;
        state.w88 = t269;
        int t270 = w17 & ~t269;
        int t271 = state.w129;
        int t272 = t271 | t270;
        int t273 = ~w17;
        int t274 = ~t271;
        int t275 = t268 & t273 & t274;
        int t276 = t22 & (t269 ^ t275);
        int w130 = state.w130;
        int t277 = ~t268;
        int t278 = w130 & t277;
        int t279 = t271 | t268;
        int t280 = w17 & t277;
        int t281 = t22 & t280;
        int t282 = w130 & t268;
        int t283 = w58 & t277;
        int t284 = ~t22;
        int w131 = state.w131;
        int t285 = t271 & t283;
        int t286 = t268 ^ w17;
        int t287 = t271 | t286;
        int t288 = t286 & t274;
        int t289 = t159 | t280 & t274 ^ (t280 ^ t275) & t284 ^ t187 & (t270 ^ t272 ^ t288 & t284);
        int t290 = ~(t271 & (t283 ^ w130 & t283)) & w131;
        int t291 = t187 & ~(t288 ^ (t22 | t286));
        int t292 = state.w118 = state.w133 ^ t287 & t284;
        int t293 = w58 ^ t282 ^ t271;
        int t294 = t159 | t268 ^ (w17 ^ t287) & t284 ^ t187 & ~(t268 ^ (t268 ^ state.w132 | t22));
        int t295 = w58 ^ t268;
        int t296 = t295 ^ state.w134;
        int t297 = t271 & t295;
        int t298 = t268 & t107;
        int t299 = w130 & t298;
        int t300 = (t298 ^ t299) & t271;
        int t301 = t271 & (t283 ^ t299);
        int t302 = t22 & ~(w17 ^ t279);
        int t303 = t286 ^ t279;
        state.w121 = t292 ^ t187 & (t303 ^ t302) ^ t294 ^ t223;
        int t304 = t268 | w17;
        int t305 = t273 & t304;
        int t306 = state.w119 = t305 ^ t288;
        int t307 = t304 ^ (t271 | t305);
        state.w36 = t307;
        int t308 = state.w39 = t307 ^ t276 ^ t187 & ~(t307 ^ t303 & t284);
        int t309 = t304 & t274;
        int t310 = t22 | t309;
        int t311 = ((state.w45 = t306 ^ t310) ^ t291) & t168 ^ t308 ^ t86;
        state.w37 = t311;
        state.w11 = t269 ^ t310 ^ t304 & t187 ^ t289 ^ w11;
        // w135 is updated in place with ^=, so it accumulates like w82.
        int t312 = state.w135 ^= t303 ^ t22 & ~(w17 ^ (t271 | t304)) ^ t187 & ~(t304 ^ t272 ^ t23)
                ^ (t159 | t309 ^ t281 ^ (t309 ^ t302) & t187);
        int t313 = t268 & w58;
        int t314 = ~t313;
        int t315 = w130 & t314;
        int w136 = state.w136;
        int t316 = t194 & t195;
        int t317 = w130 & t313;
        int t318 = (w136 ^ t313 & t274) & w131;
        int t319 = t268 & t314;
        int t320 = t295 ^ (t271 | t319);
        int t321 = (t313 ^ t317) & t271;
        int t322 = t313 ^ t278;
        int t323 = w58 | t268;
        int t324 = w131 & (state.w137 ^ t323);
        state.w134 = ~t196 & (state.w138 = t293 ^ (t322 ^ t271 & ~(t323 ^ t317)) & w131
                ^ (t313 ^ t315 ^ t300 ^ w131 & ~(t322 ^ t297)) & t256 ^ state.w138);
        state.w139 = t322 ^ t271 & ~t315 ^ t324 ^ (t104 | t268 ^ t282 ^ w131 & ~(w130 & ~t323 ^ t285)) ^ state.w139;
        int t325 = t323 ^ w130 ^ t301 ^ w131 & ~t320 ^ (t104 | t271 & ~(t323 & t277 ^ t315) ^ (t313 ^ w130 & ~t319) ^ t320 & w131)
                ^ state.w140;
        state.w140 = t325;
        int t326 = t325 ^ t264;
        int t327 = t326 & t195;
        int t328 = ~t311;
        int t329 = t262 & t325;
        int t330 = ~t325;
        int t331 = t194 & t330;
        int t332 = t331 ^ t329;
        int t333 = t325 ^ t194;
        int t334 = t333 ^ t262 ^ t267;
        int t335 = t325 & t194;
        int t336 = t262 & t335;
        int t337 = state.w61 = t335 ^ t262 ^ t176 ^ (t311 | t332 ^ t263);
        int t338 = t194 ^ t336;
        int t339 = t325 | t194;
        int t340 = t262 & t339;
        int t341 = t311 | t325 ^ t340 ^ t335 & t195;
        int t342 = t264 ^ (t176 | t339 ^ t262);
        int t343 = t311 | t342;
        int t344 = ~t194;
        int t345 = t339 & t344;
        int t346 = t266 ^ (t345 ^ t336 ^ (t176 | t325)) & t328;
        int t347 = t325 & t344;
        int t348 = state.w60 = t332 ^ (t347 ^ t262 & ~t345) & t195 ^ (t311 | (t347 ^ t262 & t347) & t176);
        int t349 = t218 ^ t212;
        int t350 = t311 | t338 ^ (t331 ^ t262 & ~t339) & t195;
        int t351 = state.w141 = t325 ^ t262 & t330 ^ (t176 | t194 ^ t329) ^ (t338 ^ (t194 ^ t340) & t195) & t328;
        int t352 = t296 ^ t290 ^ (t104 | w130 & t323 ^ t321 ^ t318) ^ t90;
        state.w41 = t352;
        state.w44 = t261 ^ t352;
        state.w142 = ~t261 & t352;
        int t353 = t312 & ~(state.w55 = ~(state.w120 = t261 & t352) & t352);
        int t354 = t352 | t261;
        state.w136 = t354;
        state.w49 = ~t177 & (t353 ^ t354);
        int t355 = ~t352;
        state.w59 = t354 & t355;
        state.w143 = t261 & t355;
        int t356 = t352 ^ t311;
        state.w46 = t356;
        state.w47 = t356 ^ t258;
        int t357 = t352 | t311;
        int t358 = t357 & t328;
        int t359 = t352 & t311;
        int t360 = t352 & t328;
        int t361 = ~t359;
        int t362 = t311 & t361;
        int t363 = t258 | t352;
        // The nested assignments set w102, then w16 from it, and then XOR w16 with the old w144 to
        // give the new w144.
        int t364 = (state.w16 = (state.w102 = t237 ^ (t239 ^ t247 | w124)) ^ t245) ^ state.w144;
        state.w144 = t364;
        state.w111 = (state.w98 = t218 ^ t364 & t205) ^ t36 & (w109 ^ ~t204 & t364);
        int t365 = ~t364;
        int t366 = state.w145 = t206 ^ t364 & ~t213;
        int t367 = t36 & (t215 ^ t217 & t365);
        int t368 = state.w146 = t218 ^ (t222 | t364);
        int t369 = state.w147 = (state.w20 = t349 ^ t364) ^ t36 & (t215 ^ ~t219 & t364);
        state.w125 = t208 ^ t364 & t197 ^ t36 & ~(t216 ^ state.w148 & t365) ^ (t36 & ~(t206 ^ t221 & t365) ^ t366) & t192 ^ t243;
        int t370 = t334 ^ t350;
        int t371 = t345 ^ (t326 ^ t327) & t328;
        int t372 = t342 ^ t343;
        int t373 = t198 ^ t199;
        int t374 = (t71 | t36 & (w109 ^ t207 & t365) ^ (t203 ^ t209 & t365)) ^ (t368 ^ t36 & ~(t208 ^ t211 & t365)) ^ w85;
        state.w85 = t374;
        int t375 = t374 & t357 ^ t357;
        int t376 = ~t258;
        int t377 = t333 ^ t336 ^ t316 ^ t341;
        state.w113 = t374 ^ t375 & t376;
        state.w34 = t375 ^ t363;
        int t378 = state.w149 = t359 ^ ~t362 & t374;
        int t379 = ~t357 & t374;
        int t380 = t358 ^ t379;
        state.w27 = t359 ^ (t380 | t258);
        int t381 = t374 & t352;
        state.w99 = t359 ^ t258 & (t359 ^ t381);
        state.w28 = t379;
        state.w117 = t357 ^ t379;
        state.w33 = t356 ^ t374 ^ t380 & t258;
        state.w133 = ~(t374 & t360) & t258 ^ (t360 ^ t374);
        state.w148 = t311 ^ t374 & t361;
        state.w8 = ~(t311 ^ t374 & t356) & t258 ^ (state.w150 = t359 ^ ~t356 & t374);
        state.w100 = (state.w51 = (t374 | t372) ^ t337) ^ t189;
        state.w89 = (t374 | t371) ^ t348 ^ t159;
        state.w12 = t378 ^ (t356 ^ t381) & t376;
        state.w54 = (t346 | t374) ^ t370 ^ t104;
        state.w132 = t374 & t328 & t258 ^ t374;
        state.w7 = t374 & t359 & t376;
        state.w137 = t352 ^ t381;
        state.w64 = (state.w53 = t351 ^ (t377 | t374)) ^ t123;
        state.w151 = t210 ^ (t214 | t364);
        // The final statement sets w38, w4 and w114 together. w114 is masked with the complement
        // of t182, the value just written to w10.
        state.w114 = (state.w4 = ((state.w38 = t201 ^ (t373 | t364)) ^ t367) & t192 ^ t369 ^ w4) & ~t182;
    }

    @Override
    public Object get() {
        // Each call opens a new EventsDatabase for the context from payload, with the schema
        // version constant and a fixed database name.
        Context context = (Context) ((ContextSource) payload).get();
        int intValue = Integer.valueOf(EventsDatabase.SCHEMA_VERSION);
        return new EventsDatabase(intValue, context, "com.google.android.datatransport.events");
    }

    @Override
    public ReadOnlyList createCandidates(int rendererIndex, TrackGroupInfo group, int[] support) {
        SeqIterator emptyIterator = ImmutableSeq.EMPTY_ITERATOR;
        ArgChecks.checkNonNegative("initialCapacity", 4);
        // Starts with room for 4 candidates, and the loop adds one per track index of the group.
        // An empty group gives a sequence of size 0.
        Object[] items = new Object[4];
        int size = 0;
        for (int index = 0; index < group.length; index++) {
            SelectorParams params = (SelectorParams) payload;
            // support is read at every track index, so it needs at least group.length entries or
            // an ArrayIndexOutOfBoundsException is thrown.
            TrackCandidate candidate = new TrackCandidate(rendererIndex, group, index, params, support[index]);
            int length = items.length;
            int newSize = size + 1;
            int capacity = CapacityMath.grow(length, newSize);
            // The array is copied only when CapacityMath.grow returns more than its current
            // length. With 6 tracks, a copy can happen only once the fifth candidate needs index
            // 4.
            if (capacity > length) {
                items = Arrays.copyOf(items, capacity);
            }
            items[size] = candidate;
            size = newSize;
        }
        // Only the first size slots are handed on; the empty slots past them are left out.
        return ImmutableSeq.fromArray(items, size);
    }

    @Override
    public boolean startFling(float f) {
        RecyclerView view = (RecyclerView) payload;
        int velocityY;
        int velocityX;
        // view.x.e() is tested before view.x.d(), the same order getScrollFactor uses, so both
        // pick the same axis. The float is truncated: 1234.7 becomes 1234.
        if (view.x.e()) {
            velocityY = (int) f;
            velocityX = 0;
        } else if (view.x.d()) {
            velocityX = (int) f;
            velocityY = 0;
        } else {
            velocityX = 0;
            velocityY = 0;
        }
        // When the truncated velocity is 0, for example when |f| < 1 or when neither test holds,
        // nothing is called and false is returned.
        if (velocityX == 0 && velocityY == 0) {
            return false;
        }
        // q0 runs before J, and stopFling calls q0 on the same view.
        view.q0();
        return view.J(velocityX, velocityY, 0, Integer.MAX_VALUE);
    }

    @Override
    public void setFlags(int i) {
        ContentInfoBuilderCalls.setFlags((ContentInfo.Builder) payload, i);
    }

    @Override
    public void onEvent(AdEvent event) {
        try {
            ((RemoteEventSink) payload).dispatch(event.toRemote());
        } catch (RemoteException e) {
            LogUtil.error("", e);
        }
    }

    @Override
    public void onDismissed(Bundle bundle) {
        RemoteAdListener listener = (RemoteAdListener) payload;
        if (listener != null) {
            try {
                listener.onDismissed(bundle);
            } catch (RemoteException e) {
                LogUtil.error("RemoteException in onDismissed", e);
            }
        }
    }

    @Override
    public float getScrollFactor() {
        RecyclerView view = (RecyclerView) payload;
        float factor;
        // Returns the negated m0 or l0 on the axis chosen in startFling's order, or 0 when neither
        // test on view.x holds.
        if (view.x.e()) {
            factor = view.m0;
        } else {
            if (!view.x.d()) {
                return 0.0F;
            }
            factor = view.l0;
        }
        return -factor;
    }

    @Override
    public void accept(Object o) {
        switch (kind) {
            case 23: {
                // Kind 23: o must be an EngineRef, or the cast throws, but the release goes to the
                // engine of the EngineHolder in payload.
                EngineRef ref = (EngineRef) o;
                LogUtil.debug("Releasing engine reference.");
                ((EngineHolder) payload).engine.release();
                return;
            }
            default:
                ((AdListenerTarget) o).attach((AdBinding) payload);
                return;
        }
    }

    @Override
    public void stopFling() {
        ((RecyclerView) payload).q0();
    }

    @Override
    public void onResult(Object o) {
        ActivityOutcome result = (ActivityOutcome) o;
        FragmentHost host = (FragmentHost) payload;
        // pollFirst removes the oldest launch record, so results are matched to launches in
        // first-in, first-out order. An empty queue drops the result with a warning.
        LaunchedFragment info = (LaunchedFragment) host.launchedFragments.pollFirst();
        if (info == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
            return;
        }
        String who = info.who;
        int requestCode = info.requestCode;
        FragmentBase fragment = host.fragmentStore.findByWho(who);
        // The record has already been removed. A fragment that can no longer be found by its who
        // string loses this result, and only a warning is logged.
        if (fragment == null) {
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
            return;
        }
        fragment.onActivityResult(requestCode, result.resultCode, result.data);
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoBuilderCalls.setExtras((ContentInfo.Builder) payload, bundle);
    }

    public void unbindService(Context context, ServiceConnection connection) {
        ConcurrentHashMap connections = (ConcurrentHashMap) payload;
        // UntrackedConnection instances and connections absent from the table skip the map and are
        // unbound directly, below.
        if (!(connection instanceof UntrackedConnection) && connections.containsKey(connection)) {
            try {
                ServiceConnection tracked = (ServiceConnection) connections.get(connection);
                try {
                    // The connection actually bound is the one stored in the map. Unbinding errors
                    // for a binding that is already gone are swallowed.
                    context.unbindService(tracked);
                } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
                }
            } finally {
                // In finally, so the entry is removed even when unbinding throws something that is
                // not caught.
                connections.remove(connection);
            }
            return;
        }
        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
        }
    }

    @Override
    public void onSuccess(Object o) {
        switch (kind) {
            case 19: {
                // Kind 19 posts a kind-24 DispatchTask with the response, under the same sink
                // monitor that onFailure takes.
                EventSink sink = (CallbackSink) payload;
                AdResponse response = (AdResponse) o;
                synchronized (sink) {
                    sink.post(new DispatchTask(24, response));
                }
                return;
            }
            default: {
                List list = (List) o;
                try {
                    // A null first element ends the call quietly. An empty list or an element of
                    // the wrong type falls to the catch below and is reported only while the
                    // logging flag is on.
                    NativeAdAsset asset = (NativeAdAsset) list.get(0);
                    if (asset == null) {
                        return;
                    }
                    OmidDisplayTracker tracker = (OmidDisplayTracker) payload;
                    // The asset task runs on the tracker's executor, not on the thread that
                    // delivered this result.
                    tracker.executor.execute(new AssetTask(asset, 5));
                    return;
                } catch (IndexOutOfBoundsException | ClassCastException e) {
                    if ((Boolean) AdsSettings.instance.flags.get(AdsFlagKeys.omidNativeDisplayExpLogging)) {
                        AdsRuntime.instance.crashReporter.report("omid native display exp", e);
                    }
                }
                return;
            }
        }
    }

    public boolean bindService(Context context, String tag, Intent intent, ServiceConnection connection, int flags, Executor executor) {
        ConcurrentHashMap connections = (ConcurrentHashMap) payload;
        ComponentName component = intent.getComponent();
        // Only an explicit component is checked for a stopped package. If the package cannot be
        // found, the check is skipped and the bind is still tried.
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            try {
                // 0x200000: the target application is in the stopped state.
                if ((PackageQueries.of(context).getApplicationInfo(packageName, 0).flags & 0x200000) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        boolean bound;
        if (!(connection instanceof UntrackedConnection)) {
            // The connection is recorded before binding. The warning fires only when an equal but
            // distinct connection is already stored, and the bind goes ahead anyway.
            ServiceConnection previous = (ServiceConnection) connections.putIfAbsent(connection, connection);
            if (previous != null && connection != previous) {
                Log.w("ConnectionTracker",
                        String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", connection, tag,
                        intent.getAction()));
            }
            if (executor == null) {
                executor = null;
            }
            try {
                // From API 29, a given executor is passed through ContextApi29; otherwise the
                // plain Context.bindService is used.
                if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                    bound = ContextApi29.bindService(context, intent, flags, executor, connection);
                } else {
                    bound = context.bindService(intent, connection, flags);
                }
            } catch (Throwable e) {
                // Any throwable from binding removes the entry and is rethrown, so the table does
                // not keep a connection that never bound.
                connections.remove(connection, connection);
                throw e;
            }
            if (!bound) {
                // A refused bind is removed from the table just the same, so unbindService later
                // treats it as unknown and unbinds it directly.
                connections.remove(connection, connection);
                return false;
            }
        } else {
            if (executor == null) {
                executor = null;
            }
            // Untracked connections are bound the same way but get no table entry.
            bound = Build.VERSION.SDK_INT >= 29 && executor != null
                    ? ContextApi29.bindService(context, intent, flags, executor, connection)
                    : context.bindService(intent, connection, flags);
        }
        return bound;
    }
}
