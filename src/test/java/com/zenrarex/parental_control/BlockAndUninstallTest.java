/*
 * Robolectric tests of the block message screen and the uninstall screen. The first test checks
 * that both exits from the message lead to a view intent for the search page. The others check
 * that an active device admin must be removed before the button offers uninstalling, and that
 * without one the button asks the system to delete this package.
 */
package com.zenrarex.parental_control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BlockAndUninstallTest {

    @Test
    public void blockMessageLeavesForTheSearchPage() {
        BlockMsgActivity activity = Robolectric.setupActivity(BlockMsgActivity.class);
        assertEquals("This site has been blocked by your parent.", ((TextView) activity.findViewById(R.id.txt_msg)).getText().toString());
        activity.findViewById(R.id.btn_go_back).performClick();
        activity.onBackPressed();
        // Two started intents are expected, one from the button and one from back, in that order.
        for (int i = 0; i < 2; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("http://www.google.com", intent.getDataString());
        }
    }

    @Test
    public void activeAdminIsRemovedFirst() {
        ComponentName admin = new ComponentName(RuntimeEnvironment.getApplication(), AdminReceiver.class);
        DevicePolicyManager dpm = (DevicePolicyManager) RuntimeEnvironment.getApplication().getSystemService(Context.DEVICE_POLICY_SERVICE);
        // The app's AdminReceiver is made active, so the screen starts in its deactivate state.
        shadowOf(dpm).setActiveAdmin(admin);
        UninstallActivity activity = Robolectric.setupActivity(UninstallActivity.class);
        TextView button = activity.findViewById(R.id.btn_uninstall);
        assertEquals("Deactivate Device Admin", button.getText().toString());
        button.performClick();
        assertFalse(dpm.isAdminActive(admin));
        // The label changes only after main-looper time passes; the test allows two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Uninstall App", button.getText().toString());
    }

    @Test
    public void withoutAdminTheSystemUninstallsThisPackage() {
        UninstallActivity activity = Robolectric.setupActivity(UninstallActivity.class);
        ChipGroup chips = activity.findViewById(R.id.chipGroup);
        // Checking the second chip logs its reason under tag Log332, and the test reads the first
        // entry there.
        chips.check(chips.getChildAt(1).getId());
        assertEquals("Too many restrictions", ShadowLog.getLogsForTag("Log332").get(0).msg);
        activity.findViewById(R.id.btn_uninstall).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, intent.getAction());
        // The delete intent's data names this app's own package.
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
    }
}
