/*
 * Shows a list of quick settings loaded from a bundled JSON resource. onCreate reads the raw
 * resource into one string, turns each top-level entry into a QuickSettingsModel with its title,
 * description and url, and hands the list to a QuickSettingsAdapter drawn by a vertical
 * LinearLayoutManager. The toolbar's up arrow closes the activity.
 */
package com.example.myapplication;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingsActivity extends AppCompatActivity {

    public int counter = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_settings);

        Toolbar toolbar = findViewById(R.id.toolbara);
        toolbar.setTitle("Quick Settings");
        setSupportActionBar(toolbar);
        // The up arrow enabled here arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        ArrayList<QuickSettingsModel> subModelArrayList = new ArrayList<>();

        try {
            // Any failure in reading or parsing is caught below and only logged, so the screen
            // still opens with the entries added before the failure, possibly none.
            InputStream inputStream = getResources().openRawResource(R.raw.settings);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder jsonString = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Lines are joined without separators; JSON treats newlines only as whitespace, so
                // parsing is unaffected.
                jsonString.append(line);
            }
            bufferedReader.close();

            JSONObject jsonObject = new JSONObject(jsonString.toString());
            // names() returns null for an empty object, so an empty file ends in the catch block
            // with an empty list.
            JSONArray keys = jsonObject.names();
            for (int i = 0; i < keys.length(); i++) {
                String key = keys.getString(i);
                // Each value must be an object holding title, description and url strings; a
                // missing field throws and stops the loop at that entry.
                JSONObject value = jsonObject.getJSONObject(key);
                String title = value.getString("title");
                String description = value.getString("description");
                String url = value.getString("url");
                subModelArrayList.add(new QuickSettingsModel(title, description, url));
            }
        } catch (Exception e) {
            Log.e("JsonReader", "Error reading JSON file", e);
        }

        QuickSettingsAdapter quickSettingsAdapter = new QuickSettingsAdapter(subModelArrayList, SettingsActivity.this);
        recyclerView.setAdapter(quickSettingsAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home item closes the screen but still falls through to the superclass call.
        if (menuItem.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(menuItem);
    }
}
