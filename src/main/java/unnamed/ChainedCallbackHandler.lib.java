/*
 * Carries out whichever callback it is registered for, casting the handler's target to the type
 * that callback needs: opening a database helper, running database tasks, reacting to window
 * insets, refreshing an icon's content description, uploading a batch over HTTP, committing
 * content from an input method, forwarding a selection event and deciding whether to show an
 * update prompt. The database task picks its work from the handler's kind, and every other method
 * depends only on the target. Two database paths run their statements inside a transaction and
 * leave any follow-up work until it has ended. The upload maps each way it can end to an
 * UploadResponse instead of throwing for connection or encoding failures. The update path runs
 * through a chain of early returns and stamps the prompt time only after a launch.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;
import com.torlarex.unitconverter.application.UnitConverterApplication;
import android.content.ClipData;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.google.android.material.internal.CheckableImageButton;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

// Library members cut out of ChainedCallbackHandler.java (CONVENTIONS rule 8); this file stays out of the build.
public final class ChainedCallbackHandler implements ProviderCallback, SelectionEventListener, TracksListener, RatesListener, ChipCheckedListener, ResultListener, UpdateResultListener, CaliperListener, CommitContentListener, SegmentSelectionListener, InsetsListener, DescriptionUpdater, OpenHelperFactory, SelectionCallback {

    @Override
    public final OpenHelper create(OpenHelperConfiguration configuration) {
        Context context = (Context) this.target;
        String name = (String) configuration.name;
        LongFlag callback = (LongFlag) configuration.callback;
        // Throws NullPointerException when the configuration has no callback, before the name is
        // checked.
        callback.getClass();
        // A null or empty name goes to Log2.fail, and if that returns, create returns null instead
        // of a helper.
        if (name == null || name.length() == 0) {
            Log2.fail("Must set a non-null database name to a configuration that uses the no backup directory.");
            return null;
        }
        return new FrameworkOpenHelper(context, name, callback, true, true);
    }

    @Override
    public final Object executeDatabaseTask() {
        // Case 22 resets the metrics state, and every other kind reschedules the transport
        // contexts that still have events.
        switch (this.kind) {
            case 22:
                LocalEventStore store = (LocalEventStore) ((MetricsResetTask) this.target).store;
                SQLiteDatabase database = store.getDatabase();
                // Both statements commit together or not at all, because endTransaction without
                // setTransactionSuccessful rolls the work back.
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    String now = String.valueOf(store.clock.getTime());
                    // The clock's time is concatenated into the SQL as a number, so every row of
                    // global_log_event_state gets the same stamp.
                    database.compileStatement("UPDATE global_log_event_state SET " + "last_metrics_upload_ms" + "=" + now).execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            default:
                Result2 result2 = (Result2) this.target;
                SQLiteDatabase contextDatabase = ((LocalEventStore) result2.store).getDatabase();
                contextDatabase.beginTransaction();
                ArrayList list;
                try {
                    // The join with DISTINCT yields each context once however many events it has,
                    // so two contexts with three events each give two rows. Column 0 is selected
                    // but not read.
                    Cursor cursor = contextDatabase.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                    try {
                        list = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            ValueHolder builder = TransportEntry.builder();
                            builder.setBackendName(cursor.getString(1));
                            builder.third = Priorities.fromInt(cursor.getInt(2));
                            String extras = cursor.getString(3);
                            // Extras are stored as Base64 text and decoded with flag 0
                            // (Base64.DEFAULT). A null column stays null.
                            builder.second = extras == null ? null : Base64.decode(extras, 0);
                            list.add(builder.build());
                        }
                    } finally {
                        cursor.close();
                    }
                    // Marked successful only after the cursor is closed, so a failure while
                    // reading rolls the transaction back and reaches the caller.
                    contextDatabase.setTransactionSuccessful();
                } finally {
                    contextDatabase.endTransaction();
                }
                // Scheduling happens after endTransaction, so the scheduler never runs inside this
                // transaction.
                for (Object entry : list) {
                    ((SolverRowPool) result2.scheduler).schedule((TransportEntry) entry, 1, false);
                }
                return null;
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        InsetsDispatcher dispatcher = (InsetsDispatcher) this.target;
        ArrayList groups = dispatcher.listeners;
        InsetsImpl impl = windowInsetsCompat.mImpl;
        InsetBounds visibleInsets = InsetBounds.combine(impl.getInsets(519), impl.getInsets(64));
        InsetBounds stableInsets = InsetBounds.combine(impl.getInsetsIgnoringVisibility(519), impl.getInsetsIgnoringVisibility(64));
        // Both the visible and the visibility-ignoring insets are combined from the same two type
        // masks, and the dispatcher is updated only when either set differs from what it last
        // stored.
        if (!visibleInsets.equals(dispatcher.insets) || !stableInsets.equals(dispatcher.stableInsets)) {
            dispatcher.insets = visibleInsets;
            dispatcher.stableInsets = stableInsets;
            for (int index = groups.size() - 1; index >= 0; index--) {
                ArrayList items = ((ListenerGroup) groups.get(index)).items;
                int lastIndex = items.size() - 1;
                if (lastIndex >= 0) {
                    throw LayoutUtils.elementFailure(lastIndex, items);
                }
            }
        }
        // The insets are returned unchanged, so the caller can pass them on.
        return windowInsetsCompat;
    }

    @Override
    public final void updateContentDescription() {
        EndIconHolder holder = (EndIconHolder) this.target;
        CheckableImageButton iconButton = holder.iconButton;
        // The button's current description is applied again through ViewDescriptions together with
        // the layout that owns it.
        ViewDescriptions.applyContentDescription(iconButton, holder.ownerLayout, iconButton.getContentDescription());
    }

    public final UploadResponse sendRequest(ValueHolder request) throws IOException {
        UploadBackend backend = (UploadBackend) this.target;
        URL url = (URL) request.first;
        String tag = FixtureTables.tag("CctTransportBackend");
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30000 ms, and the read timeout comes from the backend.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed, so a 301, 302 or 307 comes back to the caller with its
        // Location URL.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/");
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        // The API key header is sent only when the request carries a key.
        String apiKey = (String) request.third;
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // The gzip stream is closed before the raw stream so that it can write its trailer, and
        // any error on close is added as suppressed to the first failure.
        try {
            OutputStream outputStream = httpURLConnection.getOutputStream();
            try {
                GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
                try {
                    DispatchHolder encoderHolder = backend.encoderHolder;
                    RequestBatch batch = (RequestBatch) request.second;
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
                    EncoderConfig config = (EncoderConfig) encoderHolder.content;
                    JsonEncoderContext encoderContext = new JsonEncoderContext(bufferedWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNulls);
                    encoderContext.encode(batch);
                    encoderContext.finish();
                    // The buffered writer is never closed, so it must be flushed or its last
                    // characters would not reach the gzip stream.
                    encoderContext.writer.flush();
                } catch (Throwable th) {
                    try {
                        gzipOutputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                gzipOutputStream.close();
            } catch (Throwable th3) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable th4) {
                        th3.addSuppressed(th4);
                    }
                }
                throw th3;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            FixtureTables.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new UploadResponse(500, null, 0L);
        } catch (EncodeFailure | IOException e) {
            FixtureTables.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new UploadResponse(400, null, 0L);
        }
        // The status is read only after the whole body has been written.
        int responseCode = httpURLConnection.getResponseCode();
        String statusTag = FixtureTables.tag("CctTransportBackend");
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", Integer.valueOf(responseCode)));
        }
        FixtureTables.debug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        FixtureTables.debug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new UploadResponse(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
        }
        // Any status other than 200 or a handled redirect is returned with no wait, for example
        // UploadResponse(503, null, 0).
        if (responseCode != 200) {
            return new UploadResponse(responseCode, null, 0L);
        }
        InputStream inputStream = httpURLConnection.getInputStream();
        try {
            // The body is unzipped only when the server labels it gzip, and otherwise the raw
            // stream is parsed.
            InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
            try {
                // A 200 response returns the wait time that the parser reads from the body.
                long waitMillis = ResponseParser.parse(new BufferedReader(new InputStreamReader(responseStream))).waitMillis;
                if (responseStream != null) {
                    responseStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                return new UploadResponse(responseCode, null, waitMillis);
            } catch (Throwable th) {
                if (responseStream != null) {
                    try {
                        responseStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
        } catch (Throwable th3) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable th4) {
                    th3.addSuppressed(th4);
                }
            }
            throw th3;
        }
    }

    public final boolean onCommitContent(ValueBox box, int flags, Bundle bundle) {
        ContentEditText editText = (ContentEditText) this.target;
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 25 and later with flag bit 1 set, permission is requested first, and a failure
        // rejects the content by returning false.
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                ((ClipContent) box.value).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) ((ClipContent) box.value).getContent();
            // The caller's bundle is copied rather than changed, and a new one is made when none
            // was given.
            bundle = bundle == null ? new Bundle() : new Bundle(bundle);
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        ClipContent clipContent = (ClipContent) box.value;
        // The clip item carries the content URI; the link URI is set separately on the builder.
        ClipData clipData = new ClipData(clipContent.getDescription(), new ClipData.Item(clipContent.getContentUri()));
        ContentBuilder contentBuilder;
        // API 31 and later build through DispatchHolder, and older releases through
        // LegacyContentBuilder, both with the same clip and source 2.
        if (sdkInt >= 31) {
            contentBuilder = new DispatchHolder(clipData, 2);
        } else {
            LegacyContentBuilder legacyBuilder = new LegacyContentBuilder();
            contentBuilder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 2;
        }
        contentBuilder.setUri(clipContent.getLinkUri());
        contentBuilder.setExtras(bundle);
        // Returns true only when receiveContent hands back null.
        return WeakInsetsCache.receiveContent(editText, contentBuilder.build()) == null;
    }

    // App members whose owners are absent: nothing in the app creates a handler for the selection
    // event (a library selection tracker) or the in-app update prompt; they stay here, out of the
    // build.

    @Override
    public final void onEvent(SelectionEvent event) {
        SelectionHost host = (SelectionHost) this.target;
        ToggleHolder toggleHolder = host.toggleHolder;
        if (toggleHolder != null) {
            // The toggle holder is optional, but updateState runs for every event.
            toggleHolder.handle(event);
        }
        host.updateState();
    }

    @Override
    public final void onUpdateResult(Object obj) {
        UpdatePrompter prompter = (UpdatePrompter) this.target;
        UpdateInfo info = (UpdateInfo) obj;
        // Nothing is shown for an activity that is finishing or destroyed.
        if (prompter.activity.isFinishing() || prompter.activity.isDestroyed()) {
            return;
        }
        // Install status 11 completes the update instead of prompting.
        if (info.installStatus == 11) {
            prompter.completeUpdate();
            return;
        }
        // Only availability 2 goes on toward a prompt.
        if (info.availability != 2) {
            return;
        }
        byte flags = (byte) ((byte) (0 | 1) | 2);
        if (flags != 3) {
            StringBuilder sb = new StringBuilder();
            if ((flags & 1) == 0) {
                sb.append(" appUpdateType");
            }
            if ((flags & 2) == 0) {
                sb.append(" allowAssetPackDeletion");
            }
            Checks.missing("Missing required properties:".concat(sb.toString()));
            return;
        }
        PendingIntent pendingIntent = info.pendingIntent;
        // Without a pending intent there is nothing to launch.
        if ((pendingIntent == null ? null : pendingIntent) == null) {
            return;
        }
        // This stored time is written by a successful launch below. A missing value reads as 0.
        long lastPrompt = prompter.activity.getSharedPreferences("ucV3Prefs", 0).getLong("update_prompt_last_ms", 0L);
        long now = System.currentTimeMillis();
        // Prompt again only after three days have passed since the last prompt.
        if (lastPrompt > 0L && now >= lastPrompt && now - lastPrompt < 259200000L) {
            // Reached when a prompt was stored, the clock has not gone back past it, and fewer
            // than 259200000 ms (3 × 86400000) have passed. A stored 0, or a time later than now,
            // lets the prompt continue.
            return;
        }
        Activity activity = prompter.activity;
        if (PromptGate.isEligible(activity) && !((UnitConverterApplication) activity.getApplication()).isPremium()) {
            PreferenceUtils.getPreferences(activity).getBoolean("cached_premium", false);
            if (1 == 0) {
                return;
            }
        }
        // No prompt while a full-screen ad or dialog is showing, while the activity is below
        // RESUMED or lacks window focus, or within 60000 ms of the last ad request.
        if (AdState.fullScreenAdShowing || AdState.dialogShowing || prompter.activity.lifecycleRegistry.state.compareTo(LifecycleState.RESUMED) < 0 || !prompter.activity.hasWindowFocus() || AdsUtil.getTimeSinceLastRequest() < 60000L) {
            return;
        }
        // Any exception while launching is swallowed, which leaves the stored prompt time and the
        // shown flag unchanged.
        try {
            UpdateManager updateManager = prompter.updateManager;
            ActivityLauncher launcher = prompter.launcher;
            byte checkFlags = (byte) ((byte) (0 | 1) | 2);
            if (checkFlags != 3) {
                StringBuilder sb = new StringBuilder();
                if ((checkFlags & 1) == 0) {
                    sb.append(" appUpdateType");
                }
                if ((checkFlags & 2) == 0) {
                    sb.append(" allowAssetPackDeletion");
                }
                throw new IllegalStateException("Missing required properties:".concat(sb.toString()));
            }
            // Throws NullPointerException, which the catch swallows, when the prompter has no
            // update manager.
            updateManager.getClass();
            if (launcher == null) {
                return;
            }
            PendingIntent pendingIntent2 = info.pendingIntent;
            // The used flag keeps one update info from launching its intent twice.
            if ((pendingIntent2 != null ? pendingIntent2 : null) == null || info.used) {
                return;
            }
            // Set before the launch, so even a launch that throws still counts the info as used.
            info.used = true;
            IntentSender intentSender = (pendingIntent2 != null ? pendingIntent2 : null).getIntentSender();
            intentSender.getClass();
            launcher.launch(new SenderRequest(intentSender, null, 0, 0), null);
            Context context = prompter.activity;
            long promptTime = System.currentTimeMillis();
            // Recording the time here is what starts the three-day wait checked above.
            context.getSharedPreferences("ucV3Prefs", 0).edit().putLong("update_prompt_last_ms", promptTime).apply();
            AdState.updatePromptShown = true;
        } catch (Exception ignored) {
        }
    }
}
