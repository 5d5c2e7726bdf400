/*
 * Builds the menu in code: each string id in MENUS becomes a MenuModel with the launcher icon and
 * a shared description. They are shown in a three-column grid inside a RecyclerView that is
 * created without a layout file. The span lookup gives whole rows to positions past the menu
 * items. Last, a MenuDisplayRequest is sent.
 */
package com.alridex.veda.menu;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.noble.R;
import com.alridex.veda.menu.adapter.MenuRecycleViewAdapter;
import com.alridex.veda.menu.model.MenuModel;

import java.util.ArrayList;

/** The launcher: the menu grid with its footer; fetches the features the school restricts. */
public class MenuActivity extends AppCompatActivity {
    /**
     * The layout manager and the span lookup both read this, so they always agree.
     */
    private static final int COLUMNS = 3;
    private static final int[] MENUS = {R.string.complaint, R.string.teacher_evaluation, R.string.entrance_exam,
            R.string.routine, R.string.time_table, R.string.video, R.string.blog, R.string.documents,
            R.string.studentClub, R.string.live_route, R.string.homework, R.string.downloads, R.string.records,
            R.string.attendance, R.string.bus_route, R.string.library, R.string.events, R.string.online_class,
            R.string.notes, R.string.menu_assignment_project_work, R.string.appreciation, R.string.reportCard,
            R.string.gallery, R.string.leaveNote, R.string.accountString, R.string.mcq, R.string.aboutUs,
            R.string.dayReport, R.string.settings, R.string.course_plan, R.string.profile};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<MenuModel> menuModels = new ArrayList<>();
        // The order of MENUS is the grid order: 31 entries in 3 columns give 10 full rows and a
        // last row with one item.
        for (int menu : MENUS) menuModels.add(new MenuModel(R.mipmap.ic_launcher, menu, R.string.menu_desc));

        GridLayoutManager layoutManager = new GridLayoutManager(this, COLUMNS);
        // the footer takes a whole row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For example, position 30, the last menu item, takes one span and position 31
                // takes all three.
                return position < MENUS.length ? 1 : COLUMNS;
            }
        });
        MenuRecycleViewAdapter adapter = new MenuRecycleViewAdapter(this);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.addMenu(menuModels);
        setContentView(recyclerView);

        // The empty lambda drops the status and message, so a failed request shows nothing on this
        // screen.
        new MenuDisplayRequest().menuDisplayRequest(this, (status, message) -> { });
    }
}
