/*
 * Robolectric tests drive YoutubeActivity against the shared mock server: each test queues an
 * answer, starts the activity, checks the request it sent, then runs the main looper until the
 * callback has changed the screen. login stores a group id first, which the request carries as
 * g_id. The tests cover the title list and its filter, the no-data view, and the error toast.
 */
package com.zenrarex.parental_control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrarex.parental_control.SharedPref.SharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class YoutubeTest extends ServerTest {

    @Before
    public void login() {
        SharedPreference.init(RuntimeEnvironment.getApplication());
        SharedPreference.write("GID", "g1");
        SharedPreference.write("TOKEN", "t1");
    }

    @Test
    public void listsTheTitlesAndFiltersThem() throws Exception {
        // Queued before the activity starts, so the request it sends during setup finds this
        // answer waiting.
        answer("{\"status\":true,\"data\":[{\"video_title\":\"Cat video\"},{\"video_title\":\"Maths\"},{\"video_title\":\"Funny CATS\"}]}");
        YoutubeActivity activity = Robolectric.setupActivity(YoutubeActivity.class);
        assertEquals("/youtube_history?g_id=g1", request().getPath());
        RecyclerView list = activity.findViewById(R.id.recyclerview_youtube_history);
        // The adapter appears only once the response callback runs on the main looper.
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());

        EditText filter = activity.findViewById(R.id.edt_filter);
        filter.setText("cat");
        // The filter ignores case: "cat" keeps "Cat video" and "Funny CATS" but drops "Maths",
        // leaving 2.
        assertEquals(2, list.getAdapter().getItemCount());
        filter.setText("dog");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_nodataview).getVisibility());
        activity.findViewById(R.id.imgv_clear).performClick();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_nodataview).getVisibility());

        ((CompoundButton) activity.findViewById(R.id.customSwitch)).setChecked(false);
        // Unchecking the switch stores the string "false" under the key "Name".
        assertEquals("false", SharedPreference.read("Name", ""));
    }

    @Test
    public void falseStatusOrEmptyListShowsTheNoDataView() throws Exception {
        // Each round queues exactly one answer and starts a fresh activity, so every activity
        // consumes its own answer.
        for (String answer : new String[]{"{\"status\":false}", "{\"status\":true,\"data\":[]}"}) {
            answer(answer);
            YoutubeActivity activity = Robolectric.setupActivity(YoutubeActivity.class);
            request();
            View noData = activity.findViewById(R.id.rl_nodataview);
            idleUntil(() -> noData.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void failedCallShowsItsMessage() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        YoutubeActivity activity = Robolectric.setupActivity(YoutubeActivity.class);
        request();
        idleUntil(() -> "Server Error".equals(ShadowToast.getTextOfLatestToast()));
        // A failed call leaves the list without any adapter.
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerview_youtube_history)).getAdapter());
    }
}
