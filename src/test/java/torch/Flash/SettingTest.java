/*
 * Exercises the Setting screen through Robolectric: launching it as the app's entry activity, the
 * rate and about actions, and the two checkboxes. Both boxes persist to shared preferences, and
 * the shake box also starts or stops MyService. Persistence is checked by destroying the activity
 * and building a new one, which only passes if the state is read back from storage. A shadow that
 * makes the camera unavailable checks the shake box's failure path.
 */
package torch.Flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    Application app = RuntimeEnvironment.getApplication();

    ActivityController<Setting> open() {
        // Fails early if the package's launcher activity is not Setting, then runs the create,
        // start and resume setup.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("torch.Flash");
        assertEquals(Setting.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(Setting.class, launch).setup();
    }

    int stored(String file, String key) {
        // -1 marks a key that was never written, keeping it apart from a stored 0.
        return app.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, -1);
    }

    @Test
    public void startsOnTheSettingsScreen() {
        Setting setting = open().get();
        assertEquals("Shake to Move", ((TextView) setting.findViewById(R.id.tx1)).getText().toString());
        assertEquals("Auto on", ((TextView) setting.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void rateOpensTheStoreOrElseItsWebPage() {
        Setting setting = open().get();
        setting.findViewById(R.id.tx5).performClick();
        // Without activity checking, Robolectric records the store intent whether or not anything
        // handles it. Reading it here also removes it from the queue before the later assertion.
        Intent store = shadowOf(setting).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=torch.Flash"), store.getData());
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK, store.getFlags());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=torch.Flash"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        // Now only the web page intent resolves, so the store intent can no longer start and the
        // click is expected to open the web page instead.
        shadowOf(app).checkActivities(true);
        setting.findViewById(R.id.tx5).performClick();
        assertEquals(web.getData(), shadowOf(setting).getNextStartedActivity().getData());
    }

    @Test
    public void aboutShowsTheDeveloperUntilOk() {
        Setting setting = open().get();
        setting.findViewById(R.id.tx4).performClick();
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = ((TextView) about.findViewById(android.R.id.message)).getText().toString();
        assertTrue(text, text.contains("Jane Doe") && text.contains("jane.doe@example.com") && text.contains("+15550100000"));
        about.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dismissal is posted, so the main looper must run before the dialog reports that it is
        // hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(about.isShowing());
    }

    @Test
    public void autoOnIsStoredAndShownAgain() {
        ActivityController<Setting> controller = open();
        CheckBox box = controller.get().findViewById(R.id.checkbox_meat);
        // Checking writes 12 under idName and unchecking writes 0. The third click leaves the box
        // checked for the reopen.
        box.performClick();
        assertEquals(12, stored(Setting.MY_PREFS_NAME, "idName"));
        box.performClick();
        assertEquals(0, stored(Setting.MY_PREFS_NAME, "idName"));
        box.performClick();
        // A fresh activity is built after this one is destroyed, so the checked box must come from
        // stored state.
        controller.pause().stop().destroy();
        assertTrue(((CheckBox) open().get().findViewById(R.id.checkbox_meat)).isChecked());
    }

    @Test
    public void shakeBoxStartsAndStopsTheService() {
        ActivityController<Setting> controller = open();
        // Checking the shake box stores 12, starts MyService and toasts Yes. Unchecking it after a
        // reopen stores 0, stops the service and toasts No.
        controller.get().findViewById(R.id.shakebox).performClick();
        assertEquals(12, stored(Setting.MY_PREFS_NAME1, "idName1"));
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("Yes", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();

        CheckBox box = open().get().findViewById(R.id.shakebox);
        assertTrue(box.isChecked());
        box.performClick();
        assertEquals(0, stored(Setting.MY_PREFS_NAME1, "idName1"));
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("No", ShadowToast.getTextOfLatestToast());
    }

    @Implements(Camera.class)
    public static class BusyCamera {
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Camera is in use");
        }
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void busyCameraLeavesTheShakeSettingAlone() {
        open().get().findViewById(R.id.shakebox).performClick();
        assertEquals("Camera is in use", ShadowToast.getTextOfLatestToast());
        // -1 shows that nothing was stored, and no service start was recorded: the failed open
        // stops the setting before either happens.
        assertEquals(-1, stored(Setting.MY_PREFS_NAME1, "idName1"));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
