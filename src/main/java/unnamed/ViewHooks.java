/*
 * Callback contract for describing activities, views, contexts and locales as strings, and for
 * receiving stack traces, touch events, attached views and recorded events; implementations decide
 * what each hook does.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hooks for view, touch and stack trace signals.
 */
public interface ViewHooks {
    String describeActivityView(Context ctx, String eventName, View rootView, Activity act);

    void dumpStackTrace(StackTraceElement[] elements);

    String describeContext(Context ctx);

    String describeLocale(Context ctx);

    void attachView(View v);

    void recordEvent(int resId, int counter, int index);

    void handleTouch(MotionEvent event);

    String describeView(Context act, String eventName, View rootView);

    String describeViewActivity(Context act, View rootView, Activity activity);
}
