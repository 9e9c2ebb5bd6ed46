/*
 * Binder interface (IInterface) for a native ad. It has getters for text assets, ratings, ratios,
 * images and extras. Other calls record an impression or cancel an unconfirmed click. WrappedView
 * methods attach or detach views for tracking and return the AdChoices, cover and media views.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface NativeAdInterface extends IInterface {
    VideoControllerInterface getVideoController();

    void recordImpression();

    Bundle getExtras();

    boolean getOverrideClickHandling();

    boolean hasVideoContent();

    void cancelUnconfirmedClick();

    float getAspectRatio();

    float getMediaRatio();

    float getStarRating();

    String getAdvertiser();

    String getBody();

    String getCallToAction();

    String getHeadline();

    String getPrice();

    String getStore();

    double getStoreRating();

    List getImages();

    void trackView(WrappedView view);

    /**
     * Tracks three views in one call.
     */
    void trackViews(WrappedView view, WrappedView view2, WrappedView view3);

    void untrackView(WrappedView view);

    WrappedView getAdChoicesView();

    WrappedView getCoverView();

    WrappedView getMediaView();

    ImageAsset getImage();

    IconAsset getIcon();
}
