/*
 * Observes a Boolean connection flag and updates MainActivity according to kind. Kind 0 handles a
 * Bluetooth change: it can stop or start screen capture through ProjectionHub and can finish a
 * pending Bluetooth wait. Kind 1 records the connecting state and refreshes the Wi-Fi popup's
 * confirm button. Any other kind throws.
 */
package unnamed;

import android.os.Build;
import android.widget.Button;

import androidx.lifecycle.Observer;

import com.cyvivik.android.zlink.rainbow.features.main.MainActivity;
import com.cyvivik.android.zlink.rainbow.features.popupWindow.WifiConnectPop;

import core.app.base.common.util.LinkState;
import core.app.base.common.util.ProjectionHub;
import timber.log.Timber;

/**
 * 连接状态回调：kind 0 处理蓝牙连接状态，kind 1 处理 Wi-Fi 连接状态。
 */
public final class WifiConnectionHandler implements Observer<Boolean> {
    public final int kind;
    public final Object target;

    @Override
    public final void onChanged(Boolean connected) {
        // Both kinds cast target to MainActivity. In kind 0 a null value fails once it is unboxed.
        switch (kind) {
            case 0: {
                Timber.d("bt connect: " + connected);
                MainActivity mainActivity = (MainActivity)target;
                // The flag is saved on the activity first, because the binding and the later
                // connect-mode check both read it back from there.
                mainActivity.hotspotEnabled = connected;
                mainActivity.getBinding().setBluetoothConnected(mainActivity.hotspotEnabled);
                if (LinkState.INSTANCE.autoProjection) {
                    // With auto projection on, true stops the capturer only while projection is
                    // active. False starts it on API 29 or above with the activity's
                    // mediaProjection, marks projection active and mutes audio; below API 29,
                    // false does nothing here.
                    if (connected) {
                        if (((MainActivity)target).projectionActive) {
                            ProjectionHub.current.session.capturer.stop();
                        }
                    } else if (Build.VERSION.SDK_INT >= 29) {
                        ProjectionHub.current.session.capturer.start(((MainActivity)target).mediaProjection);
                        MainActivity activity1 = (MainActivity)target;
                        activity1.projectionActive = true;
                        activity1.setAudioMuted(true);
                    }
                }
                // Popups are dismissed, the wait is cleared and screen capture is requested only
                // if the binding is awaiting Bluetooth, connectMode is 1 and the saved flag is
                // true. Otherwise nothing more happens.
                if (Boolean.TRUE.equals(mainActivity.getBinding().mAwaitBluetooth)) {
                    if (LinkState.INSTANCE.connectMode == 1 && ((MainActivity)target).hotspotEnabled) {
                        mainActivity.dismissPopups();
                        mainActivity.getBinding().setAwaitBluetooth(Boolean.FALSE);
                        ((MainActivity)target).requestScreenCapture();
                        return;
                    }
                    return;
                }
                return;
            }
            case 1: {
                MainActivity mainActivity = (MainActivity)target;
                mainActivity.isConnecting = connected;
                WifiConnectPop wifiPop = ((MainActivity)target).wifiConnectPop;
                if (wifiPop != null) {
                    Button connectConfirmBtn = wifiPop.connectConfirmBtn;
                    // The enabled state comes from the popup's connectEnabled field, not from the
                    // new value, and no popup means no button update.
                    connectConfirmBtn.setEnabled(wifiPop.connectEnabled);
                    return;
                }
                return;
            }
        }
        throw null;
    }

    public WifiConnectionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
