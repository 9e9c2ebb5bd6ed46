/*
 * Wraps a platform View.AccessibilityDelegate so that accessibility calls go through one object.
 * Most methods pass their call unchanged to the wrapped delegate, while
 * getAccessibilityNodeProvider wraps a non-null platform provider in a CacheStore.
 * performAccessibilityAction tries three stages in order: a custom action list kept in the host's
 * view tag, then the wrapped delegate, then a clickable-span action whose span is found through
 * another host tag.
 */
package unnamed;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeProvider;

import com.torlarex.unitconverter.R;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class AccessibilityDelegateCompat {

  /**
   * Shared instance used by the no-argument constructor, so those wrappers get the platform's
   * default delegate behaviour.
   */
  public static final View.AccessibilityDelegate DEFAULT_DELEGATE = new View.AccessibilityDelegate();

  public final View.AccessibilityDelegate delegate;

  /**
   * Built in the constructor with this wrapper as its argument, so each wrapper has its own
   * bridge.
   */
  public final AccessibilityDelegateBridge bridge;

  public AccessibilityDelegateCompat() {
    this(DEFAULT_DELEGATE);
  }

  public AccessibilityDelegateCompat(View.AccessibilityDelegate delegate) {
    this.delegate = delegate;
    this.bridge = new AccessibilityDelegateBridge(this);
  }

  public void sendAccessibilityEvent(View host, int eventType) {
    delegate.sendAccessibilityEvent(host, eventType);
  }

  public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
    delegate.sendAccessibilityEventUnchecked(host, event);
  }

  public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
    return delegate.dispatchPopulateAccessibilityEvent(host, event);
  }

  public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
    delegate.onPopulateAccessibilityEvent(host, event);
  }

  public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
    delegate.onInitializeAccessibilityEvent(host, event);
  }

  public void onInitializeAccessibilityNodeInfo(

      View host, NodeInfoCompat info) {
    // The compat node is unwrapped to its nodeInfo field before it reaches the platform delegate.
    delegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
  }

  public boolean onRequestSendAccessibilityEvent(
      ViewGroup host, View child, AccessibilityEvent event) {
    return delegate.onRequestSendAccessibilityEvent(host, child, event);
  }

  public CacheStore getAccessibilityNodeProvider(View host) {
    AccessibilityNodeProvider provider = delegate.getAccessibilityNodeProvider(host);
    // Returns null when the delegate supplies no provider; otherwise a new CacheStore is created
    // on each call.
    if (provider != null) {
      return new CacheStore(1, provider);
    }
    return null;
  }

  public boolean performAccessibilityAction(View host, int action, Bundle args) {
    // Reads the custom action list stored under the host's tag; a missing tag becomes an empty
    // list, so the loop does nothing.
    List<NodeAction> actions =
        (List<NodeAction>) host.getTag(R.id.tag_accessibility_actions);
    if (actions == null) {
      actions = Collections.emptyList();
    }
    boolean handled = false;
    for (int i = 0; i < actions.size(); i++) {
      NodeAction simpleAction =
          (NodeAction) actions.get(i);
      if (simpleAction.getId() == action) {
        ViewCommand command = simpleAction.command;
        if (command != null) {
          Class<?> commandClass = simpleAction.argumentClass;
          if (commandClass != null) {
            // Any exception from creating the argument instance is caught and logged, and the
            // command still runs below.
            try {
              commandClass.getDeclaredConstructor().newInstance();
              // The created argument cannot be handed to the command, so this always fails.
              throw new ClassCastException();
            } catch (Exception e) {
              Log.e(
                  "A11yActionCompat",
                  "Failed to execute command with argument class ViewCommandArgument: "
                      + commandClass.getName(),
                  e);
            }
          }
          // The command's return value decides whether the later stages are skipped.
          handled = command.perform(host);
        }
        // Only the first action with a matching id is considered.
        break;
      }
    }
    if (!handled) {
      // The wrapped delegate is asked only when no tagged action claimed the request.
      handled = delegate.performAccessibilityAction(host, action, args);
    }
    // Click a stored clickable span, but only while it is still part of the host's text.
    if (!handled && action == R.id.accessibility_action_clickable_span && args != null) {
      // A missing id becomes -1, and an id absent from the SparseArray gives a null reference, so
      // nothing is clicked.
      int id = args.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1);
      SparseArray<WeakReference<ClickableSpan>> clickableSpans =
          (SparseArray<WeakReference<ClickableSpan>>)
              host.getTag(R.id.tag_accessibility_clickable_spans);
      if (clickableSpans != null) {
        WeakReference<ClickableSpan> reference = clickableSpans.get(id);
        if (reference != null) {
          // The span is held weakly, so a span that has been collected ends the lookup without a
          // click.
          ClickableSpan span = reference.get();
          if (span != null) {
            // The span must still appear in the host's current text; if that text is not Spanned,
            // spans stays null and the loop never runs.
            CharSequence text = host.createAccessibilityNodeInfo().getText();
            ClickableSpan[] spans = null;
            if (text instanceof Spanned) {
              spans = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
            }
            for (int i = 0; spans != null && i < spans.length; i++) {
              if (span.equals(spans[i])) {
                span.onClick(host);
                handled = true;
                break;
              }
            }
          }
        }
      }
    }
    // True when any of the three stages handled the action.
    return handled;
  }
}
