/*
 * Robolectric tests of the add-site screen against ServerTest's server. They cover filtering the
 * bundled suggestions, what gets stored after a block reply, blocking a typed site, behaviour when
 * offline, and the switch state kept across reopening. Each test starts with GID g1 and TOKEN t1
 * stored, so that requests can be checked for them. The helpers type into the search field, fetch
 * a laid-out row, read the shown snackbar and read the blocklist table straight from the database
 * file.
 */
package com.zenrarex.parental_control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.zenrarex.parental_control.RoomDatabase.add_url_to_blocklist.AddUrlDatabase;
import com.zenrarex.parental_control.SharedPref.SharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AddUrlTest extends ServerTest {
    AddUrlActivity activity;
    RecyclerView suggestions;

    @Before
    public void open() {
        SharedPreference.init(RuntimeEnvironment.getApplication());
        // The block body and header read these values, so the expected g1 and t1 show up in the
        // request.
        SharedPreference.write("GID", "g1");
        SharedPreference.write("TOKEN", "t1");
        activity = Robolectric.setupActivity(AddUrlActivity.class);
        suggestions = activity.findViewById(R.id.recyclerview_csvdata);
    }

    @Test
    public void typingFiltersTheListAndClearBringsItBack() {
        int all = suggestions.getAdapter().getItemCount();
        // More than 10 rows shows that the whole bundled list is displayed before any typing.
        assertTrue(all > 10);
        // The upper-case text still matches exactly one site, so the filter ignores case.
        type("TUBE");
        assertEquals(1, suggestions.getAdapter().getItemCount());
        assertEquals("youtube.com", ((TextView) row(0)).getText().toString());
        activity.findViewById(R.id.imgv_clear).performClick();
        assertEquals(all, suggestions.getAdapter().getItemCount());
    }

    @Test
    public void tappedSuggestionIsStoredOnlyWhenTheServerBlocksIt() throws Exception {
        // The first reply refuses, so its site must not be stored; request() takes that request
        // off the server before the second reply is set.
        answer("{\"status\":false}");
        type("reddit");
        row(0).performClick();
        request();
        answer("{\"status\":true}");
        type("wikipedia");
        row(0).performClick();
        RecordedRequest request = request();
        assertEquals("t1", request.getHeader("token"));
        // The body must match exactly, field order included.
        assertEquals("{\"g_id\":\"g1\",\"data\":[{\"site\":\"wikipedia.org\",\"flag\":\"1\"}]}", request.getBody().readUtf8());
        // The insert runs on Room's executor, so the test waits until the row appears rather than
        // checking at once.
        idleUntil(() -> blocked().contains("wikipedia.org"));
        assertFalse(blocked().contains("reddit.com"));
    }

    @Test
    public void typedSiteIsBlockedAndLeadsBackToTheDashboard() throws Exception {
        answer("{\"status\":true}");
        ((TextView) activity.findViewById(R.id.txt_url)).setText("example.org");
        activity.findViewById(R.id.rl_suggesstion).performClick();
        assertTrue(request().getBody().readUtf8().contains("\"site\":\"example.org\""));
        idleUntil(() -> "example.org has been blocked now".equals(snackbar()));
        // The dashboard is expected only after another second of main-looper time, with
        // FLAG_ACTIVITY_CLEAR_TOP as the sole flag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
    }

    @Test
    public void withoutConnectionNothingIsSent() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes util.isInternetAvailable return false.
        shadowOf(cm).setActiveNetworkInfo(null);
        int requests = server.getRequestCount();
        activity.findViewById(R.id.rl_suggesstion).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No internet connection.", snackbar());
        type("google");
        row(0).performClick();
        // Neither the typed-site row nor a suggestion reached the server, because the request
        // count is unchanged.
        assertEquals(requests, server.getRequestCount());
    }

    @Test
    public void switchStateSurvivesReopening() {
        CompoundButton customSwitch = activity.findViewById(R.id.customSwitch);
        assertTrue(customSwitch.isChecked());
        // A freshly opened activity must show the switch unchecked, so the state is stored rather
        // than held only in the view.
        customSwitch.setChecked(false);
        activity = Robolectric.setupActivity(AddUrlActivity.class);
        assertFalse(((CompoundButton) activity.findViewById(R.id.customSwitch)).isChecked());
    }

    private void type(String text) {
        ((EditText) activity.findViewById(R.id.edt_addurl)).setText(text);
    }

    private View row(int position) {
        // 100 ms of main-looper time lets the filter and the layout run; before that, the holder
        // may be null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return suggestions.findViewHolderForAdapterPosition(position).itemView;
    }

    private String snackbar() {
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        // Null when no snackbar is in the window.
        return text == null ? null : text.getText().toString();
    }

    private static List<String> blocked() {
        // A second Room instance on the same file name sees the rows the app wrote; main-thread
        // queries are allowed only here in the test.
        AddUrlDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AddUrlDatabase.class, "blocklist.db")
                .allowMainThreadQueries().build();
        List<String> sites = new ArrayList<>();
        try (Cursor cursor = db.query("SELECT site FROM blocklist", null)) {
            while (cursor.moveToNext()) {
                sites.add(cursor.getString(0));
            }
        }
        db.close();
        return sites;
    }
}
