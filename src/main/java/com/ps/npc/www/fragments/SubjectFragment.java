/*
 * Shows rows from the local db_table_name_subject table whose id matches subjectId, and sends the
 * tapped row's "image" value to a NameListener. setSubjectId has to be called before the first
 * onCreateView. Otherwise the int default 0 is used. Because the view is built once and cached, a
 * later setSubjectId does not reload the list.
 */
package com.ps.npc.www.fragments;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ps.npc.www.R;
import com.ps.npc.www.adapter.ThumbnailAdapter2;
import com.ps.npc.www.db.DatabaseHelper;
import com.ps.npc.www.listeners.NameListener;
import com.ps.npc.www.view.HorizontalListView;

import java.util.List;

public class SubjectFragment extends Fragment {
    private View rootView;
    private HorizontalListView listView;
    private ThumbnailAdapter2 adapter;
    private int subjectId;
    private NameListener listener;

    /**
     * Queries every row whose id equals tab and turns the cursor into a list of ContentValues
     * through DatabaseHelper. The list goes into ThumbnailAdapter2. For tab 3 the query ends in
     * "where id = '3'", so the id is compared as quoted text.
     */
    private void loadSubject(int tab) {
        Log.i("aa", "aa==" + tab);

        String sql = "select * from db_table_name_subject where id = '" + tab + "'";
        Log.i("aa", sql + "<<<<<<sql");
        SQLiteDatabase db = DatabaseHelper.getReadableDatabase(getActivity());
        Cursor cursor = db.rawQuery(sql, null);

        // This list is captured by the click handler below, so taps always index the rows from
        // this query.
        List<ContentValues> subjects = DatabaseHelper.getInstance(getActivity()).cursorToList(cursor);

        adapter = new ThumbnailAdapter2();
        adapter.setContext(getActivity());
        adapter.setData(subjects);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // This adapter uses setSelectedIndex rather than setSelectedPosition as the other
                // fragments do.
                adapter.setSelectedIndex(i);
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    // ContentValues.getAsString returns null for a row that has no "image" key.
                    // That null then goes to the listener.
                    String path = subjects.get(i).getAsString("image");
                    listener.onNameChanged(path);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_horizontal_list, container, false);
            listView = rootView.findViewById(R.id.horizontal_list);
            // subjectId is read only here, on the first view creation.
            loadSubject(subjectId);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {

        try {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        super.onDestroyView();
    }

    public void setListener(NameListener listener) {
        this.listener = listener;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }
}
