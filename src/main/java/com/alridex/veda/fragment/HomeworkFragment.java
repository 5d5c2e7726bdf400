/*
 * Feeds homework data into a HomeworkAdapter shown in a ListView: eight parallel string lists, a
 * date, and a list of lists. The constructor packs copies of them into the arguments, and
 * onCreateView reads them back before building the adapter, so the fragment shows the same lists
 * after it is recreated.
 */
package com.alridex.veda.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alridex.noble.R;
import com.alridex.veda.adapter.HomeworkAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one homework list. The data arrives through the constructor, which keeps it in the
 * arguments, so the fragment shows the same lists after the system recreates it.
 */
public class HomeworkFragment extends Fragment {

    private View view;
    private ListView assignmentListView;
    /**
     * These empty defaults are used only when the fragment has no arguments; otherwise
     * onCreateView replaces them.
     */
    private List<String> subjectList = new ArrayList<>(), titleList = new ArrayList<>(), hwContentList = new ArrayList<>(), dayList = new ArrayList<>();
    private String date;
    private List<String> statusList = new ArrayList<>();
    private List<List<String>> listOfList =new ArrayList<>();
    private List<String> obtainedPointsList = new ArrayList<>(), totalPointsList = new ArrayList<>();

    /**
     * The system recreates fragments through this no-argument constructor, and the arguments
     * bundle is restored with them.
     */
    public HomeworkFragment() {
    }

    @SuppressLint("ValidFragment")
    public HomeworkFragment(List<String> subjectList, List<String> titleList, List<String> hwContentList, List<String> dayList, String date, List<String> statusList, List<List<String>> listOfList, List<String> obtainedPointsList, List<String> totalPointsList) {
        Bundle bundle = new Bundle();
        // Each list argument must be non-null, because copying a null list throws. The copies are
        // ArrayLists, as putStringArrayList requires, and later changes to the caller's lists do
        // not reach the fragment. The inner lists of listOfList are not copied.
        bundle.putStringArrayList("subjectList", new ArrayList<>(subjectList));
        bundle.putStringArrayList("titleList", new ArrayList<>(titleList));
        bundle.putStringArrayList("hwContentList", new ArrayList<>(hwContentList));
        bundle.putStringArrayList("dayList", new ArrayList<>(dayList));
        bundle.putString("date", date);
        bundle.putSerializable("listOfList", new ArrayList<>(listOfList));
        bundle.putStringArrayList("statusList", new ArrayList<>(statusList));
        bundle.putStringArrayList("obtainedPointsList", new ArrayList<>(obtainedPointsList));
        bundle.putStringArrayList("totalPointsList", new ArrayList<>(totalPointsList));
        setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_homework, container, false);

        Bundle bundle = getArguments();
        // The bundle is null only when the no-argument constructor was used without setting
        // arguments; then the lists stay empty and the date is null.
        if (bundle != null) {
            subjectList = bundle.getStringArrayList("subjectList");
            titleList = bundle.getStringArrayList("titleList");
            hwContentList = bundle.getStringArrayList("hwContentList");
            dayList = bundle.getStringArrayList("dayList");
            date = bundle.getString("date");
            // The cast is unchecked; it holds because the constructor stores an ArrayList of lists
            // under this key.
            listOfList = (List<List<String>>) bundle.getSerializable("listOfList");
            statusList = bundle.getStringArrayList("statusList");
            obtainedPointsList = bundle.getStringArrayList("obtainedPointsList");
            totalPointsList = bundle.getStringArrayList("totalPointsList");
        }

        // This must run before setAdapter, since it assigns assignmentListView.
        initializeViews();

        // The adapter takes the lists in the same order as the constructor's parameters.
        BaseAdapter homeworkAdapter = new HomeworkAdapter(getContext(), subjectList, titleList, hwContentList, dayList, date,statusList, listOfList, obtainedPointsList, totalPointsList);

        assignmentListView.setAdapter(homeworkAdapter);
        homeworkAdapter.notifyDataSetChanged();

        return view;
    }

    private void initializeViews() {
        assignmentListView = view.findViewById(R.id.homeworkListView);
    }
}
