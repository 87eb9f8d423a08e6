/*
 * Runnable that sets the connecting popup's wait-tip text to one of the popup's two stored tip
 * strings, chosen by kind. The target must be a ConnectingPop.
 */
package unnamed;

import com.cyvivik.android.zlink.rainbow.features.popupWindow.ConnectingPop;

// kind 0 把等待提示设为 USB 文案，kind 1 设为 Wi-Fi 文案
public final class ConnectingTipUpdater implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ConnectingPop popup = (ConnectingPop)target;
                popup.waitTipTextView.setText(popup.usbTip);
                return;
            }
            case 1: {
                ConnectingPop popup = (ConnectingPop)target;
                popup.waitTipTextView.setText(popup.wifiTip);
                return;
            }
        }
        // Any kind other than 0 or 1 ends here, because throwing null raises a
        // NullPointerException.
        throw null;
    }

    public ConnectingTipUpdater(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
