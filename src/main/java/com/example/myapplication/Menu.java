/*
 * Shows the tool cards in a RecyclerView, each pairing the id that selects what a tap opens with
 * its label. MainListAdapter is given the list and this activity.
 */
package com.example.myapplication;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The tool list. Only the entries whose target this program holds are listed.
 */
public class Menu extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        List<MainActivityButtonModel> list = new ArrayList<>();
        // A card's id, not its place in the list, selects its target, so cards can be reordered
        // without changing where they lead.
        list.add(new MainActivityButtonModel(1, "Download album photos"));
        list.add(new MainActivityButtonModel(16, "Download post photos"));
        list.add(new MainActivityButtonModel(13, "View profile picture"));
        list.add(new MainActivityButtonModel(9, "Quick settings"));
        list.add(new MainActivityButtonModel(2, "Friends tracker"));
        list.add(new MainActivityButtonModel(3, "Delete messages"));
        list.add(new MainActivityButtonModel(4, "Friends ranking"));
        list.add(new MainActivityButtonModel(8, "Share this app"));
        list.add(new MainActivityButtonModel(14, "Rate this app"));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // A LinearLayoutManager with default settings lays the cards out in one vertical column.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MainListAdapter(list, this));
    }
}
