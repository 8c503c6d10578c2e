/*
 * Subclasses supply a list address and what a tap does. onCreate shows an empty ListView and has
 * ThemeCountRequest.readList fetch the list on a background thread. Back on the main thread, it
 * fills the view with each item's first field and sends taps to openItem with that item's second
 * field. No error listener is passed, so a failed read leaves the list without an adapter.
 */
package com.calrelio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestCallbacks;
import unnamed.ThemeCountRequest;

/**
 * A page listing the first field of each item of a served list; a tap opens the item's second
 * field. A list that cannot be read leaves the page empty.
 */
abstract class ServedListActivity extends BaseActivity {
    /**
     * Read once per onCreate. For RingtonesActivity it can be null, and new URL then fails inside
     * readList, which with no error listener reports nothing.
     */
    abstract String listAddress();

    /**
     * Receives fields[1] of the tapped item; readList rejects lines with fewer than two fields, so
     * that index always exists.
     */
    abstract void openItem(String value);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ListView list = new ListView(this);
        setContentView(list);
        ThemeCountRequest.readList(listAddress(), new RequestCallbacks.ResultListener() {
            @Override
            public void onResult(Object result) {
                // The same items list backs both the names and the taps, so position p maps to
                // items.get(p). For example, lines Night|x and Sea|y show Night, Sea, and a tap on
                // Sea passes y.
                final List<String[]> items = (List<String[]>) result;
                List<String> names = new ArrayList<>();
                for (String[] item : items) {
                    names.add(item[0]);
                }
                list.setAdapter(new ArrayAdapter<>(ServedListActivity.this,
                        android.R.layout.simple_list_item_1, names));
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        openItem(items.get(position)[1]);
                    }
                });
            }
        }, null);
    }
}
