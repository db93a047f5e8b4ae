/*
 * Robolectric tests of the first-run path, from the consent screens through the language choice
 * and login to the dashboard's three buttons. Each test checks what is written to SharedPreference
 * and which activity is started next; started(activity) gives null when nothing was started. The
 * login tests set the server's reply first and then read back the request it received.
 */
package com.zenrarex.parental_control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.zenrarex.parental_control.SharedPref.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest extends ServerTest {

    @Test
    public void consentNeedsTheTickedBox() {
        UserConsentActivity activity = Robolectric.setupActivity(UserConsentActivity.class);
        activity.findViewById(R.id.txt_iagree).performClick();
        // Without the ticked box, agreeing only shows a toast and starts nothing.
        assertEquals("Please accept privacy policy.", ShadowToast.getTextOfLatestToast());
        assertNull(started(activity));

        ((CheckBox) activity.findViewById(R.id.checkbox_privacypolicy)).setChecked(true);
        activity.findViewById(R.id.txt_iagree).performClick();
        // Agreeing stores "true" under IAGREE and moves on to the accessibility consent.
        assertEquals("true", SharedPreference.read("IAGREE", ""));
        assertEquals(Accessibility_Consent_Activity.class.getName(), started(activity));
    }

    @Test
    public void policyOpensInBrowserAndBackLeaves() {
        UserConsentActivity activity = Robolectric.setupActivity(UserConsentActivity.class);
        activity.findViewById(R.id.txt_readpolicy).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The policy page opens in the browser through a view intent.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.vendor.example/parental_control_privacy_policy", intent.getDataString());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void accessibilityConsentGoesToLanguageUntilOneIsStored() {
        Accessibility_Consent_Activity activity = Robolectric.setupActivity(Accessibility_Consent_Activity.class);
        activity.findViewById(R.id.txt_savenaccept).performClick();
        assertEquals("true", SharedPreference.read("IAGREEACCESSIBILITY", ""));
        // With no language stored yet, the accessibility step leads to the language screen.
        assertEquals(LanguageActivity.class.getName(), started(activity));

        // Once "lang" is stored, the same button skips straight to login.
        SharedPreference.write("lang", "en");
        activity.findViewById(R.id.txt_savenaccept).performClick();
        assertEquals(LoginActivity.class.getName(), started(activity));
        activity.findViewById(R.id.txt_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void choosingALanguageStoresItAndOpensLogin() {
        LanguageActivity activity = Robolectric.setupActivity(LanguageActivity.class);
        ListView list = activity.findViewById(R.id.list_language);
        // The first code is shown by its own name, English for en.
        assertEquals("English", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        assertEquals("en", SharedPreference.read("lang", ""));
        assertEquals(LoginActivity.class.getName(), started(activity));
    }

    @Test
    public void loginStoresGidAndTokenAndOpensDashboard() throws Exception {
        LoginActivity activity = login("parent@example.org", "secret", "{\"status\":true,\"g_id\":\"g7\",\"token\":\"t7\"}");
        RecordedRequest request = request();
        assertEquals("/login", request.getPath());
        // The form body encodes the at sign as %40 and sends the password as typed.
        assertEquals("email=parent%40example.org&password=secret", request.getBody().readUtf8());
        // The reply is handled on the main looper after the request, so the test idles until TOKEN
        // is written.
        idleUntil(() -> "t7".equals(SharedPreference.read("TOKEN", "")));
        assertEquals("g7", SharedPreference.read("GID", ""));
        assertEquals(DashboardActivity.class.getName(), started(activity));
    }

    @Test
    public void emptyFieldOrRefusedLoginStays() throws Exception {
        int requests = server.getRequestCount();
        // An empty password is caught before any request is made, so the server's request count
        // stays the same.
        LoginActivity activity = login("parent@example.org", "", null);
        assertEquals("Please enter email and password.", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, server.getRequestCount());

        activity = login("parent@example.org", "wrong", "{\"status\":false}");
        // request() takes the refused login off the server before the toast is awaited.
        request();
        idleUntil(() -> "Login failed.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(started(activity));
        // A refused login leaves TOKEN unset.
        assertEquals("", SharedPreference.read("TOKEN", ""));
    }

    @Test
    public void dashboardOpensEachScreen() {
        DashboardActivity activity = Robolectric.setupActivity(DashboardActivity.class);
        activity.findViewById(R.id.txt_addurl).performClick();
        assertEquals(AddUrlActivity.class.getName(), started(activity));
        activity.findViewById(R.id.txt_youtube).performClick();
        assertEquals(YoutubeActivity.class.getName(), started(activity));
        activity.findViewById(R.id.txt_uninstall).performClick();
        assertEquals(UninstallActivity.class.getName(), started(activity));
    }

    private static LoginActivity login(String email, String password, String answer) {
        // A null answer sets no reply, for a case that must not reach the server.
        if (answer != null) {
            // The reply is set before the activity opens, so it is ready when the click sends the
            // request.
            answer(answer);
        }
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.edt_email)).setText(email);
        ((EditText) activity.findViewById(R.id.edt_password)).setText(password);
        activity.findViewById(R.id.txt_login).performClick();
        return activity;
    }
}
