/*
 * Handles touch forwarding for one of two kinds of host, chosen by the constructor: mode 0 serves
 * an ActionMenuItemView and mode 1 an OverflowButton. Each override switches on mode and reaches
 * its popup through the host's presenter or popup callback.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;

public final class ActionMenuItemProvider extends TouchForwardingListener {

    // 0: forwards for an action menu item view, 1: for an overflow button
    public final int mode;

    public final View host;

    public ActionMenuItemProvider(ActionMenuItemView actionMenuItemView) {
        super(actionMenuItemView);
        this.mode = 0;
        this.host = actionMenuItemView;
    }

    @Override // unnamed.TouchForwardingListener
    public boolean onForwardingStopped() {
        boolean stopped;
        switch (this.mode) {
            case 1:
                ActionMenuController presenter = ((OverflowButton) this.host).presenter;
                stopped = false;
                if (presenter.postedOpenRunnable == null) {
                    presenter.hideOverflowMenu();
                    stopped = true;
                    break;
                }
                break;
            default:
                stopped = super.onForwardingStopped();
                break;
        }
        return stopped;
    }

    @Override // unnamed.TouchForwardingListener
    public final boolean onForwardingStarted() {
        Dismissible popup;
        switch (this.mode) {
            case 0:
                ActionMenuItemView actionMenuItemView = (ActionMenuItemView) this.host;
                MenuItemInvoker itemInvoker = actionMenuItemView.mItemInvoker;
                return itemInvoker != null && itemInvoker.invokeItem(actionMenuItemView.mItemData) && (popup = getItemTooltip()) != null && popup.isShowing();
            default:
                ((OverflowButton) this.host).presenter.showOverflowMenu();
                return true;
        }
    }

    @Override // unnamed.TouchForwardingListener
    public final Dismissible getItemTooltip() {
        PopupHelper popupHelper;
        switch (this.mode) {
            case 0:
                MenuPopupCallback popupCallback = ((ActionMenuItemView) this.host).mPopupCallback;
                if (popupCallback == null || (popupHelper = ((PresenterPopupCallback) popupCallback).presenter.actionButtonPopup) == null) {
                    return null;
                }
                break;
            default:
                popupHelper = ((OverflowButton) this.host).presenter.overflowPopup;
                if (popupHelper != null) {
                    break;
                } else {
                    return null;
                }
        }
        return popupHelper.getPopup();
    }

    /**
     * The superclass receives source, while the mode-1 overrides act on overflowButton's
     * presenter.
     */
    public ActionMenuItemProvider(OverflowButton overflowButton, OverflowButton source) {
        super(source);
        this.mode = 1;
        this.host = overflowButton;
    }
}
