/*
 * Contract for a native ad's host view: it handles clicks and touches, maps asset names to views,
 * and exposes media, video control, images, extras and JSON data.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import java.util.Map;

import org.json.JSONObject;

public interface NativeAdViewHost extends View.OnClickListener, View.OnTouchListener {
    void setAssetView(View view, String assetName);

    MediaContentInfo getMediaContent();

    View getIconView();

    View getAssetView(String assetName);

    VideoControl getVideoController();

    Map getImages();

    Map getAssetViews();

    FrameLayout getContainer();

    String getHeadline();

    Map getExtras();

    JSONObject getInfoJson();

    JSONObject getMetaJson();
}
