package app.client.main.core.common.databinding;

import android.view.View;
import android.widget.Button;

import app.client.main.core.common.features.view.CheckedStateSwitch;
import com.cyvivik.android.zlink.rainbow.R;

/** Binding of activity_setting, written the way data binding generates it. */
public class ActivitySettingBinding {

  public final Button buttonSetting;
  public final Button buttonLog;
  public final Button buttonRestart;
  public final Button button360ImageResolution;
  public final CheckedStateSwitch switchAdaptiveResolution;

  public ActivitySettingBinding(View root) {
    buttonSetting = root.findViewById(R.id.button_setting);
    buttonLog = root.findViewById(R.id.button_log);
    buttonRestart = root.findViewById(R.id.button_restart);
    button360ImageResolution = root.findViewById(R.id.button_360_image_resolution);
    switchAdaptiveResolution = root.findViewById(R.id.switch_adaptive_resolution);
  }
}
