/*
 * Global-layout callback that keeps popups in step with their anchors after each layout pass. kind
 * decides how data is treated: 0 is a host with a list of popup entries, 1 a host with a single
 * popup, 2 a dropdown spinner, and any other value an anchored popup. Popups are shown again while
 * their anchor is visible and dismissed otherwise. The spinner branch shows its popup once and
 * then unregisters itself.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.WeakHashMap;

/**
 * 帮助将 {@link ViewTreeObserver.OnGlobalLayoutListener} 应用到各种UI组件的简单 {@link ViewTreeObserver.OnGlobalLayoutListener} 功能类。
 */
public final class GlobalLayoutHandler implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Must match the runtime type of data, or the cast in onGlobalLayout throws
     * ClassCastException.
     */
    public final int kind;

    /** 需要布局监听的容器。 */
    public final Object data;

    public GlobalLayoutHandler(final int kind, final Object data) {
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind) {
            case 0:
                RecyclerHost recyclerHost = (RecyclerHost) data;
                // Nothing happens unless the host is showing, has at least one entry and the first
                // entry's popup is not modal. An empty list ends the check before get(0) is
                // reached.
                if (recyclerHost.isShowing()
                        && recyclerHost.entries.size() > 0
                        && !recyclerHost.entries.get(0).popup.modal) {
                    if (recyclerHost.anchorView != null && recyclerHost.anchorView.isShown()) {
                        // 重新显示每个弹出窗口
                        for (final ListEntry listEntry : recyclerHost.entries) {
                            listEntry.popup.show();
                        }
                    } else {
                        recyclerHost.dismiss();
                    }
                }
                break;
            case 1:
                PopupHost popupHost = (PopupHost) data;
                if (popupHost.isShowing()
                        && !popupHost.popup.isModal()) {
                    if (popupHost.anchorView != null && popupHost.anchorView.isShown()) {
                        popupHost.popup.show();
                    } else {
                        popupHost.dismiss();
                    }
                }
                break;
            case 2:
                final DropDownSpinner spinner = (DropDownSpinner) data;
                if (!spinner.getInternalPopup().isShowing()) {
                    // 弹出窗口未显示时将其显示。
                    final int textDirection = spinner.getTextDirection();
                    final int textAlignment = spinner.getTextAlignment();
                    spinner.popup.show(textDirection, textAlignment);
                }
                // Removing the listener makes this branch one-shot, so later layouts do not reopen
                // the popup; a null observer is tolerated.
                final ViewTreeObserver vto = spinner.getViewTreeObserver();
                if (vto != null) {
                    vto.removeOnGlobalLayoutListener(this);
                }
                break;
            default:
                AnchorPopup anchorPopup = (AnchorPopup) data;
                final View anchor = anchorPopup.getAnchorView();
                final WeakHashMap viewMap = ViewRegistry.views;
                // getGlobalVisibleRect fills visibleRect and returns false when no part of the
                // anchor is on screen, so a scrolled-away or detached anchor dismisses the popup.
                if (ViewAttachHelper.isAttachedToWindow(anchor) && anchor.getGlobalVisibleRect(anchorPopup.visibleRect)) {
                    anchorPopup.updateLayout();
                    anchorPopup.show();
                } else {
                    anchorPopup.dismiss();
                }
                break;
        }
    }
}
