/*
 * Checks that SettingsActivity's list mirrors res/raw/settings.json: one row per top-level entry,
 * in the order names() gives, each showing the entry's title and description. A tap on a row must
 * start an ACTION_VIEW intent for that entry's url.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /** One row a settings.json entry, in its order; a tap opens the entry's url. */
    @Test
    public void rowsComeFromSettingsJsonAndTapOpensUrl() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Idling lets any work the screen posted while loading its rows finish before the list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The "\A" delimiter makes Scanner return the whole stream as one token, so the full file
        // reaches JSONObject.
        JSONObject json = new JSONObject(new Scanner(activity.getResources().openRawResource(R.raw.settings)).useDelimiter("\\A").next());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(json.length(), list.getAdapter().getItemCount());

        JSONObject second = json.getJSONObject(json.names().getString(1));
        // Row 1 is compared with the second key from names(), so the order of names() must match
        // the adapter's order.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals(second.getString("title"), ((TextView) row.itemView.findViewById(R.id.title)).getText().toString());
        assertEquals(second.getString("description"), ((TextView) row.itemView.findViewById(R.id.subHeader)).getText().toString());
        row.itemView.performClick();
        // The tap must have started exactly this intent, taken from the activity's shadow.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(second.getString("url"), started.getDataString());
    }
}
