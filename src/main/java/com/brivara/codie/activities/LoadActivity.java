/*
 * Shows a fixed list of five save names in a vertical RecyclerView through LoadAdapter. The names
 * are built in onCreate and do not come from storage.
 */
package com.brivara.codie.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brivara.codie.R;
import com.brivara.codie.adapters.LoadAdapter;

import java.util.ArrayList;

public class LoadActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private LoadAdapter adapter;

    private ArrayList<String> saves;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load);

        recyclerView = (RecyclerView) findViewById(R.id.list_saves);
        // The list is filled before the adapter is created and is passed straight to it.
        saves = new ArrayList<>();

        saves.add("Teszt");
        saves.add("Teszt2");
        saves.add("Teszt3");
        saves.add("Teszt4");
        saves.add("Teszt5");

        // The list's size does not depend on its contents, which lets RecyclerView skip
        // re-measuring it.
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(new LoadAdapter(this, saves));
    }
}
