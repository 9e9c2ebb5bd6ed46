/*
 * Implements several unrelated callback interfaces in one class, where target holds whatever the
 * current use needs and kind picks between behaviors in shared methods. Each interface method
 * casts target to the type it expects, so a mismatched target fails with ClassCastException, and
 * the constructor used decides which methods make sense. Lifecycle calls are forwarded under the
 * instance lock, proto reading goes through the wrapped message's parser, and the billing path
 * passes on the result before finishing the proxy activity.
 */
package unnamed;

import android.content.Intent;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.view.View;

import com.android.billingclient.api.ProxyBillingActivityV2;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Iterator;

public final class TextFilterConfig
    implements ReportSender,
        LifecycleCallbacks,
        RequestBuilder,
        IConsumer,
        ProtoSerializer,
        Unwrappable,
        ResultCallback4 {

  public final int kind;
  public Object target;

  public TextFilterConfig(int i, Object obj) {
    this.kind = i;
    this.target = obj;
  }

  public TextFilterConfig(int kind) {
    this.kind = kind;
    // Only kind 10 gets a target here; every other kind starts with target null.
    switch (kind) {
      case 10:
        this.target = Lists.listOf(new Object[]{1, 5}, 2);
        return;
      default:
        break;
    }
  }

  public TextFilterConfig(TrackSession session, TrackOutput2 trackOutput, TrackOptions options) {
    // Kind 11 holds the track output; session and options are not kept.
    this.kind = 11;
    this.target = trackOutput;
  }

  public static TextFilterConfig randomSecret(int size) {
    // Kind 9 holds a TransformationMethodWrapper built from size fresh random bytes.
    return new TextFilterConfig(9, TransformationMethodWrapper.copyFrom(RandomBytes.generate(size)));
  }

  @Override
  public final IRequest buildRequest(RequestSpec requestSpec) {
    return ((RequestFactory) this.target).create(requestSpec);
  }

  @Override
  public final void checkAllOf(Object o) {
    // Kind 4 passes target's value and kind to the writer; every other kind has the visitor visit
    // target as a TrackOutput2.
    switch (this.kind) {
      case 4:
        ElementWriter elementWriter = (ElementWriter) o;
        elementWriter.write(((WriterConfig) this.target).value,
            (WriterKind) ((WriterConfig) this.target).kind);
        return;
      default:
        ((Visitor) o).visit((TrackOutput2) this.target);
        return;
    }
  }

  @Override
  public final void finishActivity(Object o) {
    ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
    ActivityResult activityResult = (ActivityResult) o;
    Intent intent = activityResult.data;
    int responseCodeFromIntent = BillingUtils.getBillingResultFromIntent(intent, "ProxyBillingActivityV2").responseCode;
    ResultReceiver resultReceiver = proxyBillingActivityV2.M;
    if (resultReceiver != null) {
      // The receiver gets the billing response code and the intent's extras, or null extras when
      // no intent came back.
      resultReceiver.send(responseCodeFromIntent, intent == null ? null : intent.getExtras());
    }
    int resultCode = activityResult.resultCode;
    // A result code of -1 is Activity.RESULT_OK; anything else, or a nonzero billing code, is
    // logged as a warning, and the activity finishes either way.
    if (resultCode != -1 || responseCodeFromIntent != 0) {
      BillingUtils.logWarn("ProxyBillingActivityV2",
          "Billing program info dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCodeFromIntent);
    }
    proxyBillingActivityV2.finish();
  }

  @Override
  public final Iterator iterate(SplitterConfig splitter, CharSequence sequence) {
    return new SplittingIterator(splitter, sequence, (CharSeparator) this.target, 0);
  }

  @Override
  public final void onPause() {
    synchronized (this) {
      LifecycleCallbacks lifecycleCallbacks = (LifecycleCallbacks) this.target;
      // A null target makes this and the other lifecycle calls no-ops.
      if (lifecycleCallbacks == null) {
        return;
      }
      lifecycleCallbacks.onPause();
    }
  }

  public final void onRemoteFailure(RemoteException e) {
    ((AdsTarget) this.target).reset();
    if (true == ((Boolean) AdsSettings.settingsManager.flags.get(AdsFlagKeys.PRECONNECT_REMOTE_FLAG)).booleanValue()) {
      AppGlobals.INSTANCE.logger.error("Preconnect Remote", e);
    }
  }

  @Override
  public final void onResume() {
    synchronized (this) {
      LifecycleCallbacks lifecycleCallbacks = (LifecycleCallbacks) this.target;
      if (lifecycleCallbacks == null) {
        return;
      }
      lifecycleCallbacks.onResume();
    }
  }

  @Override
  public final void onViewAttached(View view) {
    synchronized (this) {
      LifecycleCallbacks lifecycleCallbacks = (LifecycleCallbacks) this.target;
      if (lifecycleCallbacks == null) {
        return;
      }
      lifecycleCallbacks.onViewAttached(view);
    }
  }

  @Override
  public final Object readProto(FileInputStream fileInputStream) {
    try {
      MessageParser parser = ((GeneratedProto) (ProtoWrapper) this.target).parser();
      ExtensionRegistry extensionRegistry = ExtensionRegistry.EMPTY_REGISTRY;
      int defaultFlags = ProtoUtil.DEFAULT_FLAGS;
      ExtensionRegistry globalRegistry = ExtensionRegistry.GLOBAL_REGISTRY;
      MessageParserImpl parserImpl = (MessageParserImpl) parser;
      StreamCodedInput input = new StreamCodedInput(fileInputStream);
      // Parses against the parser's default instance with the global extension registry.
      GeneratedProto message = GeneratedProto.parsePartialFrom(parserImpl.defaultInstance, input, globalRegistry);
      // Requiring the last tag to be 0 means the input must end cleanly at the message boundary
      // rather than at a stray end-group tag.
      input.checkLastTagWas(0);
      // A message missing required fields becomes an InvalidProtocolException, which the catch
      // below wraps as ProtoReadException like any other parse error.
      if (!GeneratedProto.isInitialized(message, true)) {
        Throwable e = new UninitializedProtoException();
        throw new InvalidProtocolException(e.getMessage());
      }
      return message;
    } catch (InvalidProtocolException e) {
      throw new ProtoReadException("Cannot read proto.", e);
    }
  }

  public final void sendReport() {
    // Nothing is sent unless the flag is on; the task comes from the target's host and carries the
    // two fixed key and value pairs shown.
    if (((Boolean) AdsSettings.settingsManager.flags.get(AdsFlagKeys.SEND_REPORT_FLAG)).booleanValue()) {
      TaskHolder createTask = ((AdsHost) ((AdsTarget) this.target).host).createTask();
      createTask.put("action", "ptard");
      createTask.put("ptard", "r");
      createTask.send();
    }
  }

  @Override
  public final Object unwrap() {
    return (ProtoWrapper) this.target;
  }

  /**
   * Writes the given message, not target, to the stream.
   */
  @Override
  public final void writeProto(Object o, FileOutputStream fileOutputStream) {
    ((ProtoWrapper) o).writeTo(fileOutputStream);
  }
}
