/*
 * Robolectric tests that drive the settings screen through clicks and check that each choice lands
 * in AppPreferences and shows again when the screen reopens. Every test reaches SettingActivity
 * through openSettings, which starts CameraActivity, clicks its settings button and builds the
 * settings screen from the intent that click produced, so each test also checks where that button
 * leads. Saved values carry over within a test, and the default checks (touch switch off, size
 * index 4) assume each test starts with no saved settings.
 */
package net.lormetix.icamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.brivolor.camera.AppPreferences;
import com.brivolor.camera.CameraHelper;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Application context for the AppPreferences reads that check what the screen saved.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Opens the settings screen the way a user does: the settings button on the main screen. */
    private SettingActivity openSettings() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        camera.findViewById(R.id.settingsButton).performClick();
        // Robolectric records the started intent instead of launching it; if the click starts
        // nothing this is null and the next line throws.
        Intent intent = shadowOf(camera).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the new activity through create, start and resume, with the same intent
        // and extras CameraActivity sent.
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    private static String text(SettingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void switchesAreSavedAndRestored() {
        SettingActivity activity = openSettings();
        assertFalse(activity.touchTakePhotoSwitch.isChecked());
        // There is no save button: changing a switch must write its preference at once for the
        // next asserts to pass.
        activity.touchTakePhotoSwitch.setChecked(true);
        activity.locationSwitch.setChecked(true);
        assertTrue(AppPreferences.isTouchTakeCamera(context));
        // The sound switch was not touched, so setting the other two must leave it off.
        assertFalse(AppPreferences.isSoundTakeCamera(context));
        assertTrue(AppPreferences.isLocation(context));

        // This builds a new CameraActivity and a new SettingActivity, so the checked states below
        // can only come from stored preferences.
        activity = openSettings();
        // Found by its layout id to check that the touchTakePhotoSwitch field and
        // R.id.cbTouchTakePhoto are the same view.
        assertTrue(((SwitchButton) activity.findViewById(R.id.cbTouchTakePhoto)).isChecked());
        assertFalse(activity.soundSwitch.isChecked());
        assertTrue(activity.locationSwitch.isChecked());
        activity.soundSwitch.setChecked(true);
        assertTrue(AppPreferences.isSoundTakeCamera(context));
    }

    @Test
    public void photoSizeDialogSavesChosenSize() {
        SettingActivity activity = openSettings();
        assertEquals(CameraHelper.photoSizes[4], text(activity, R.id.tvSizeValue));
        activity.findViewById(R.id.llPhotoSize).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lvPhotoSize);
        // The list must hold the six labels in photoSizes order, so a list position equals the
        // index that is stored.
        assertEquals(6, list.getAdapter().getCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(CameraHelper.photoSizes[i], list.getAdapter().getItem(i));
        }
        // Clicking position 1 must store index 1, show photoSizes[1] and close the dialog.
        list.performItemClick(null, 1, 1);
        assertEquals(1, AppPreferences.getPhotoSize(context));
        assertEquals(CameraHelper.photoSizes[1], text(activity, R.id.tvSizeValue));
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.llPhotoSize).performClick();
        // The latest dialog is the one just opened, not the one closed above.
        dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and leaves the saved size at 1.
        dialog.findViewById(R.id.btnHuy).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, AppPreferences.getPhotoSize(context));
    }

    @Test
    public void rateOpensStoreOrWebPage() {
        SettingActivity activity = openSettings();
        activity.findViewById(R.id.llRateApp).performClick();
        // Robolectric does not check by default that any activity handles an intent, so the store
        // intent counts as started.
        assertEquals(Uri.parse("market://details?id=net.lormetix.icamera"),
                shadowOf(activity).getNextStartedActivity().getData());

        // With no store app installed, the web page opens instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=net.lormetix.icamera"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only an intent with this action and URL resolves to the fake browser, so the fallback
        // must use exactly this web address.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(web, browser);
        activity.findViewById(R.id.llRateApp).performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void backButtonAndBackKeyClose() {
        SettingActivity activity = openSettings();
        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());

        activity = openSettings();
        // The handler is called directly rather than through a dispatched key event.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
