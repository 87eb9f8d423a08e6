package app.client.main.core.common.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvivik.android.zlink.rainbow.R;

/**
 * Binding of activity_main, written the way data binding generates it: the status line shows the
 * variables mirroring, bluetoothConnected and awaitBluetooth.
 */
public class ActivityMainBinding {

  public final LinearLayout mainLayout;
  public final TextView status;
  public final Button usbConnect;
  public final Button wifiConnect;
  public final Button setting;
  public Boolean mMirroring;
  public Boolean mBluetoothConnected;
  public Boolean mAwaitBluetooth;

  public ActivityMainBinding(View root) {
    mainLayout = (LinearLayout) root;
    status = root.findViewById(R.id.status);
    usbConnect = root.findViewById(R.id.usb_connect);
    wifiConnect = root.findViewById(R.id.wifi_connect);
    setting = root.findViewById(R.id.setting);
    showStatus();
  }

  public void setMirroring(Boolean mirroring) {
    mMirroring = mirroring;
    showStatus();
  }

  public void setBluetoothConnected(Boolean bluetoothConnected) {
    mBluetoothConnected = bluetoothConnected;
    showStatus();
  }

  public void setAwaitBluetooth(Boolean awaitBluetooth) {
    mAwaitBluetooth = awaitBluetooth;
    showStatus();
  }

  private void showStatus() {
    status.setText(status.getContext().getString(R.string.main_status,
        Boolean.TRUE.equals(mMirroring), Boolean.TRUE.equals(mBluetoothConnected),
        Boolean.TRUE.equals(mAwaitBluetooth)));
  }
}
