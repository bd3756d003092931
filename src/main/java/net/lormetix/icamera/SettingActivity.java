/*
 * Settings screen that loads the saved touch, sound and location flags into three switches, gives
 * each switch a listener that writes changes back to AppPreferences, and shows the saved photo
 * size label. The photo size row opens a bottom dialog whose list updates both the preference and
 * the label. Back, from the button or the key, finishes the screen with a slide transition.
 */
package net.lormetix.icamera;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.brivolor.adapters.PhotoSizeAdapter;
import com.brivolor.camera.AppPreferences;
import com.brivolor.camera.CameraHelper;

public class SettingActivity extends Activity implements View.OnClickListener {

    private ImageView backButton;

    /**
     * Package-private so that the switch listeners can set them again after a change.
     */
    SwitchButton touchTakePhotoSwitch;
    SwitchButton soundSwitch;
    SwitchButton locationSwitch;
    private LinearLayout photoSizeLayout;
    private LinearLayout rateAppLayout;
    private LinearLayout savePathLayout;
    /**
     * Also updated by PhotoSizeItemClickListener when a size is picked.
     */
    TextView sizeValueText;

    /**
     * Syncs the three switches with the stored preferences; because it runs in onCreate before any
     * listener is attached, this initial sync writes nothing back.
     */
    private void refreshSwitches() {
        if (AppPreferences.isTouchTakeCamera(this)) {
            touchTakePhotoSwitch.setChecked(true);
        }else {
            touchTakePhotoSwitch.setChecked(false);
        }
        if (AppPreferences.isSoundTakeCamera(this)){
            soundSwitch.setChecked(true);
        }else {
            soundSwitch.setChecked(false);
        }
        if (AppPreferences.isLocation(this)){
            locationSwitch.setChecked(true);
        }else {
            locationSwitch.setChecked(false);
        }
    }

    public void openRateApp(){
        // Tries the Play Store market scheme first; if no activity handles it, the web page for
        // the same package is opened instead.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goMarket = new Intent(Intent.ACTION_VIEW,uri);
        try {
            startActivity(goMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Builds a dialog at the bottom of the screen with no title and a transparent background that
     * lists the photo sizes; picking one saves it and closes the dialog.
     */
    public void showPhotoSizeDialog(){

        final Dialog dialog = new Dialog(this);
        // requestFeature has to come before setContentView, or the window throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ll_photo_size_lv);
        // The dialog is full width and as tall as its list.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        ListView listView = dialog.findViewById(R.id.lvPhotoSize);
        Button buttonCancel = dialog.findViewById(R.id.btnHuy);

        PhotoSizeAdapter photoSizeAdapter = new PhotoSizeAdapter(this,
                CameraHelper.photoSizes);

        listView.setAdapter(photoSizeAdapter);
        listView.setOnItemClickListener(new PhotoSizeItemClickListener(SettingActivity.this, dialog));

        buttonCancel.setOnClickListener(new DialogDismissListener(this,dialog));
        // Replaces the default window background with a transparent one, so only the layout's own
        // drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams wLP = dialog.getWindow().getAttributes();
        wLP.windowAnimations = R.style.dialog_animation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }
    @Override
    public void onClick(View v) {
        // Dispatches by view id; only the back button, photo size row and rate row have a case.
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
                break;
            case R.id.llPhotoSize:
                showPhotoSizeDialog();
                break;
            case R.id.llRateApp:
                openRateApp();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up only after setContentView; the switches must exist before
        // refreshSwitches runs.
        setContentView(R.layout.control_layout);

        backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);

        touchTakePhotoSwitch = findViewById(R.id.cbTouchTakePhoto);
        soundSwitch = findViewById(R.id.cbSound);
        locationSwitch = findViewById(R.id.cbLocation);
        photoSizeLayout = findViewById(R.id.llPhotoSize);
        rateAppLayout = findViewById(R.id.llRateApp);
        savePathLayout = findViewById(R.id.llSavepath);
        sizeValueText = findViewById(R.id.tvSizeValue);

        refreshSwitches();

        touchTakePhotoSwitch
                .setOnCheckedChangeListener(new TouchPhotoSwitchListener(SettingActivity.this));

        soundSwitch.setOnCheckedChangeListener(new SoundSwitchListener(SettingActivity.this));

        locationSwitch.setOnCheckedChangeListener(new LocationSwitchListener(SettingActivity.this));

        photoSizeLayout.setOnClickListener(this);
        savePathLayout.setOnClickListener(this);
        rateAppLayout.setOnClickListener(this);

        // The stored photo size is an index into CameraHelper.photoSizes; a value outside its
        // range throws here.
        sizeValueText.setText(CameraHelper.photoSizes[AppPreferences
                .getPhotoSize(this)]);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with a different transition pair than the back button, and still
        // passes the event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
        }
        return super.onKeyDown(keyCode, event);
    }
}
