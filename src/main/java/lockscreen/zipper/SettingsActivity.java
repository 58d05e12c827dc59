/*
 * Settings screen: four switches bound to preferences through PrefsBinder, a pattern-password
 * switch with its setup dialog, a time-format dialog, two wallpaper pickers and share, rate and
 * privacy links. The pattern dialog is a small state machine held in password, passwordStep and
 * passwordMode: mode 0 takes a new pattern and then a confirmation, while mode 1 first checks the
 * stored pattern and then moves into mode 0 within the same dialog. On success it stores the
 * pattern, sets "passwordEnabled" to 1 and checks patternSwitch.
 */
package lockscreen.zipper;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import common.AppLinks;

import utils.PrefsBinder;
import utils.PrefsStore;
import utils.ScreenMetrics;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.lock.screen.rainbow.R;

import java.util.List;

public class SettingsActivity extends AppCompatActivity {
    Switch patternSwitch;

    /**
     * Stores "timeFormat" as "0" for the 12-hour button and "1" for the 24-hour button, dismissing
     * the dialog either way; the body is 80% of screen width.
     */
    private void showTimeFormatDialog() {
        final Dialog dialog = new Dialog(SettingsActivity.this);
        dialog.setContentView(R.layout.time_format_layout);
        dialog.show();
        View bg = dialog.findViewById(R.id.bg);
        ViewGroup.LayoutParams params = bg.getLayoutParams();
        params.width = (int) (ScreenMetrics.width * 0.8);
        dialog.findViewById(R.id.hour12).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsStore.put("timeFormat", "0", SettingsActivity.this);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.hour24).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsStore.put("timeFormat", "1", SettingsActivity.this);
                dialog.dismiss();
            }
        });
    }

    //placeholder
    void initExtras() {

    }

    /**
     * First pattern entered in mode 0, kept until the confirm step compares against it.
     */
    String password = "";
    int passwordStep = 0;// 0 : set 1: confirm
    int passwordMode;//0:setNew

    /**
     * Resets the step so each dialog starts with a first entry. The dialog is 80% of screen width
     * and 1.1 times that tall, e.g. 864 by 950 px on a 1080 px wide screen.
     */
    public void showPatternDialog(int mode) {
        this.passwordMode = mode;
        this.passwordStep = 0;
        final Dialog dialog = new Dialog(SettingsActivity.this);
        dialog.setContentView(R.layout.set_pattern_layout);
        dialog.show();
        int width = (int) (ScreenMetrics.width * 0.8f);
        ViewGroup.LayoutParams params = dialog.findViewById(R.id.bg).getLayoutParams();
        params.width = width;
        params.height = (int) (width * 1.1);
        final PatternLockView mPatternLockView = dialog.findViewById(R.id.pattern_lock_view);
        final TextView title = dialog.findViewById(R.id.title);
        title.setText(mode == 0 ? "Enter New Password" : "Enter Old Password");
        mPatternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onComplete(List<PatternLockView.Dot> list) {
                // The dot list is turned into a string so it can be length-checked, compared and
                // stored.
                final String pattern=PatternLockUtils.patternToString(mPatternLockView,list);
                if(passwordMode==0)
                {
                    if(passwordStep==0)
                    {
                        // Patterns whose string is shorter than 4 characters are rejected and the
                        // user stays on the first step.
                        if(pattern.length()>=4)
                        {
                            password=pattern;
                            title.setText("Confirm Password");
                            list.clear();
                            passwordStep++;
                        }
                        else
                        {
                            Toast.makeText(SettingsActivity.this, "Password lenght must be 4 or greater", Toast.LENGTH_LONG).show();
                            list.clear();
                        }
                    }else
                    {
                        // A match writes both the pattern and the enabled flag, then checks the
                        // switch, which was left unchecked while the dialog was open.
                        if(pattern.equals(password)||pattern==password)
                        {
                            PrefsStore.put("password" ,pattern,SettingsActivity.this);
                            PrefsStore.put("passwordEnabled" ,"1",SettingsActivity.this);
                            Toast.makeText(SettingsActivity.this, "Password Set Sucessfully", Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                            patternSwitch.setChecked(true);
                        }
                        else
                        {
                            // A mismatch restarts from step 0, so a fresh new pattern is needed,
                            // not just another confirmation.
                            title.setText("Enter New Password");
                            passwordStep=0;
                            Toast.makeText(SettingsActivity.this, "Wrong Password try again", Toast.LENGTH_LONG).show();
                            list.clear();
                        }
                    }

                }else
                {
                    // Mode 1: the entry must match the stored pattern; on a match the dialog
                    // switches to mode 0 so the next two entries set and confirm the new pattern.
                    String realPassword=PrefsStore.getString("password",SettingsActivity.this);
                    if(pattern==realPassword||pattern.equals(realPassword))
                    {
                        title.setText("Enter New Password");
                        list.clear();
                        passwordMode=0;
                        passwordStep=0;
                    }
                    else
                    {
                        Toast.makeText(SettingsActivity.this, "Wrong password, try again", Toast.LENGTH_LONG).show();
                        list.clear();
                    }

                }
            }

            @Override
            public void onCleared() {

            }

            @Override
            public void onProgress(List<PatternLockView.Dot> list) {

            }
        });
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Each call links a view id to a preference key through PrefsBinder.
        PrefsBinder.bind(R.id.showDate, "showDate", this);
        PrefsBinder.bind(R.id.transparentBg, "transparentBg", this);
        PrefsBinder.bind(R.id.vibration, "vibration", this);
        PrefsBinder.bind(R.id.scrollToCenter, "scrollToCenter", this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        patternSwitch = findViewById(R.id.patternPasswordEnable);
        if (PrefsStore.get("passwordEnabled", this) == 1)
            patternSwitch.setChecked(true);
        // A click listener rather than a checked-change one, so setChecked calls made in code
        // write nothing. Turning it on without a stored pattern of at least 4 characters opens the
        // new-pattern dialog and unchecks the switch until setup succeeds; turning it off stores 0
        // and keeps the pattern.
        patternSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (patternSwitch.isChecked()) {
                    if (PrefsStore.getString("password", SettingsActivity.this).length() < 4) {
                        showPatternDialog(0);
                        patternSwitch.setChecked(false);
                    } else
                        PrefsStore.put("passwordEnabled", "1", SettingsActivity.this);
                } else
                    PrefsStore.put("passwordEnabled", "0", SettingsActivity.this);
            }
        });
        findViewById(R.id.setPassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 0 when no pattern of at least 4 characters is stored, otherwise mode 1 so
                // the current pattern must be entered before changing it.
                showPatternDialog(PrefsStore.getString("password", SettingsActivity.this).length() < 4 ? 0 : 1);
            }
        });
        findViewById(R.id.setWallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both wallpaper buttons open the same screen and differ only in the "pref" extra,
                // "wallpaper" here and "zipperWallpaper" below.
                Intent intent = new Intent(SettingsActivity.this, WallpaperActivity.class);
                intent.putExtra("pref", "wallpaper");
                startActivity(intent);
            }
        });
        findViewById(R.id.setZipperWallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsActivity.this, WallpaperActivity.class);
                intent.putExtra("pref", "zipperWallpaper");
                startActivity(intent);

            }
        });
        findViewById(R.id.timeFormat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeFormatDialog();
            }
        });
        initExtras();
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLinks.share(SettingsActivity.this);
            }
        });
        findViewById(R.id.rateUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLinks.rateUs(SettingsActivity.this);
            }
        });
        findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              AppLinks.privacyPolicy(SettingsActivity.this);
            }
        });

    }
}
