/*
 * Click listener that runs one SettingActivity action chosen by kind: going back, opening an
 * update prompt, or showing one of the activity's two helper fragments in root_frame. Every kind
 * casts the shared target to SettingActivity, so target must be one, and a kind outside 0 to 3
 * throws a NullPointerException at the end.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.cyvivik.android.zlink.rainbow.R;
import com.cyvivik.android.zlink.rainbow.features.view.SettingActivity;

import app.update.install.RainbowUpdateParser;
import core.app.base.common.util.UpdateSupport;
import core.updates.prompt.dialog.UpdatePromptBuilder;

// 设置页点击：0 返回，1 检查更新，2/3 显示对应的设置页 fragment（未添加时先添加）
public final class SettingClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ((SettingActivity)target).onBackPressed();
                return;
            }
            case 1: {
                Activity activity = (SettingActivity)target;
                // The prompt is fully configured before launch is called: its source url, response
                // parser, APK installer and theme.
                UpdatePromptBuilder dialog = new UpdatePromptBuilder(activity);
                dialog.url = "https://apis.vendor.example/updates/default?channel=default";
                dialog.parser = new RainbowUpdateParser();
                dialog.installer = new UpdateSupport.ApkInstaller(activity);

                dialog.theme.setThemeColor(activity.getColor(R.color.update_theme_color));
                dialog.theme.setButtonTextColor(Color.WHITE);
                dialog.theme.setTopResId(R.mipmap.bg_update_top);
                dialog.theme.setWidthRatio(0.7F);
                dialog.launch();
                return;
            }
            case 2: {
                SettingActivity activity = (SettingActivity)target;
                // The first click adds the fragment to root_frame. Once isAttached reports true,
                // later clicks only show it again, so an attached fragment is not added a second
                // time.
                if (!activity.overlayHelper.isAttached()) {
                    activity.getSupportFragmentManager().beginTransaction()
                            .add(R.id.root_frame, activity.overlayHelper, null).commit();
                    // This forces the queued add to run now rather than later on the main thread,
                    // so the fragment is in place before onClick returns.
                    activity.getSupportFragmentManager().executePendingTransactions();
                    return;
                }
                activity.getSupportFragmentManager().beginTransaction().show(activity.overlayHelper).commit();
                return;
            }
            case 3: {
                SettingActivity activity = (SettingActivity)target;
                // Same add-or-show flow as kind 2, applied to writeHelper.
                if (!activity.writeHelper.isAttached()) {
                    activity.getSupportFragmentManager().beginTransaction()
                            .add(R.id.root_frame, activity.writeHelper, null).commit();
                    activity.getSupportFragmentManager().executePendingTransactions();
                    return;
                }
                activity.getSupportFragmentManager().beginTransaction().show(activity.writeHelper).commit();
                return;
            }
        }
        throw null;
    }

    public SettingClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
