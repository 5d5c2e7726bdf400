/*
 * Shows a student's report cards as a list. When online it fetches the report JSON through
 * MprcJson and caches a successful response in shared preferences under a key tied to the user
 * name. When offline it parses that cached copy instead. getMprcFromJson walks mprc_result once,
 * filling parallel heading and type lists for the adapter and two maps keyed by position: one for
 * "normal" periodic reports and one for "mprc_terminal" summaries. Tapping a row opens MPRC_Detail
 * or MPRCTerminalResult with the matching model, and while resumed a local broadcast with action
 * "1000" pops up an alert.
 */
package com.alridex.veda.school_meridian;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.alridex.noble.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.school_meridian.Json.MprcJson;
import com.alridex.veda.school_meridian.adapter.MPRC_Adapter;
import com.alridex.veda.school_meridian.interfaces.MprcDataHolder;
import com.alridex.veda.school_meridian.model.ChapterModel;
import com.alridex.veda.school_meridian.model.MPRC_Model;
import com.alridex.veda.school_meridian.model.MprcTerminalDetailModel;
import com.alridex.veda.school_meridian.model.MprcTerminalModel;
import com.alridex.veda.school_meridian.model.Mprc_detail_Model;
import com.alridex.veda.school_meridian.model.RemarksModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MPRC extends AppCompatActivity {

    /**
     * Created only on the online path; the offline branch of onCreate never assigns or shows it.
     */
    private ProgressDialog progressDialog;
    private String userName;
    /**
     * Read once in onCreate and passed to Color.parseColor twice, which throws
     * IllegalArgumentException on a missing or malformed value, so the activity needs this
     * preference set.
     */
    private String primaryColor;
    private Toolbar toolbar;
    private SharedPreferences prefs;
    private LinearLayout noDataLayout;
    private ListView mprcListView;
    /**
     * Parallel to mprcTypeList: entry i of each comes from element i of mprc_result, so both
     * always have the same size and row order.
     */
    private List<String> mprcHeadingsList = new ArrayList<>();
    private List<String> mprcTypeList = new ArrayList<>();
    /**
     * Keyed by the index in mprc_result, which is also the list row position, so a row click can
     * look its model up directly. An index lands in this map or terminalMprcHashMap depending on
     * its type, or in neither for any other type.
     */
    private HashMap<Integer, MPRC_Model> mprcHashMap = new HashMap<>();
    private HashMap<Integer, MprcTerminalModel> terminalMprcHashMap = new HashMap<>();

    /**
     * Shows the broadcast's title and message extras in a dialog whose only button has an empty
     * handler; the button press alone closes the dialog. The isFinishing check keeps it from
     * opening a dialog on an activity that is closing.
     */
    protected BroadcastReceiver mNotificationReceiver =  new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(!isFinishing()){
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(MPRC.this);
                alertBuilder.setTitle(intent.getStringExtra("title"));
                alertBuilder.setMessage(intent.getStringExtra("message"));

                alertBuilder.setPositiveButton(R.string.dismiss, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog dialog = alertBuilder.create();
                dialog.show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meridian_activity_mprc);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        primaryColor = prefs.getString("primaryColor","");
        // userName becomes part of the cache key, so each user who signs in on the device gets a
        // separate cached report.
        userName = prefs.getString("userName","");

        initializeView();
        configureToolbar();

        // HSVToColor takes a float array, so generateDarkColor yields an HSV triple for a darker
        // shade of primaryColor, which is used for the status bar.
        ColorGenerator colorGenerator = new ColorGenerator(Color.parseColor(primaryColor));
        getWindow().setStatusBarColor(Color.HSVToColor(colorGenerator.generateDarkColor()));

        // The connectivity check picks the source: a fresh network request, or else the cached
        // copy from the last successful fetch.
        if(new Utilities(this).hasInternetConnection()){
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.loading_bar_color_primary));
            progressDialog.setMessage(getResources().getString(R.string.loading));
            progressDialog.show();

            // Missing preferences become empty strings and are passed to the request unchanged.
            final String app_user_id = prefs.getString("app_user_id", "");
            final String studentId = prefs.getString("studentId", "");
            final String className = prefs.getString("class", "");
            final String publicKey=prefs.getString("publicKey","");


            MprcJson mprcJson = new MprcJson();
            mprcJson.requestMprc(app_user_id,studentId,className,publicKey,new MprcDataHolder() {
                @Override
                public void setMprcDataHolder(String response) {
                    // The response is handled only after the dialog is dismissed. A JSONException
                    // leaves the list unset and shows the no-data view.
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        if(status.equals("true")){
                            // Caching happens only when status is "true", so a failed or false
                            // response never overwrites the last good copy. For userName "s1" the
                            // key is "mprcResponses1".
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("mprcResponse"+userName,response);
                            editor.apply();
                            getMprcFromJson(response);
                        }

                        else {
                            // Shows the empty view only if both maps are still empty, so data from
                            // an earlier parse stays on screen.
                            setNoDataBackground();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        setNoDataBackground();
                    }

                }
            });

        }

        else {
            // Offline: show the last cached report for this user
            String mprcResponse = prefs.getString("mprcResponse"+userName,"");
            // If no response was ever cached, the empty string makes the JSONObject constructor
            // throw. The exception is caught inside getMprcFromJson, which shows the no-data view.
            getMprcFromJson(mprcResponse);
        }

    }

    /**
     * Unregisters here as well as in onPause. LocalBroadcastManager ignores a receiver that is not
     * registered, so the second call is harmless.
     */
    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver((mNotificationReceiver));
    }

    @Override
    protected void onResume() {
        // Registered while the activity is resumed and unregistered in onPause.
        LocalBroadcastManager.getInstance(this).registerReceiver((mNotificationReceiver), new IntentFilter("1000"));
        super.onResume();
    }

    /**
     * Unregistering before super.onPause means no alert is raised once the activity leaves the
     * foreground.
     */
    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver((mNotificationReceiver));
        super.onPause();
    }

    /**
     * Called only from failure paths. If either map already holds entries, the list stays visible
     * and the no-data view stays hidden.
     */
    private void setNoDataBackground(){
        if(terminalMprcHashMap.size()<1 && mprcHashMap.size()<1){
            mprcListView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any missing key throws JSONException and stops the parse before the adapter is set. Entries
     * parsed before the failure remain in the maps, so setNoDataBackground finds them and leaves
     * the list as it was.
     */
    private void getMprcFromJson(String jsonData){
        // The lists are cleared so that a second parse does not duplicate rows. The maps are only
        // overwritten key by key.
        mprcHeadingsList.clear();
        mprcTypeList.clear();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonData);
            JSONObject mprc_chapterJson;
            // Final and local so the click listener can capture it. It maps each normal report
            // title to its chapter names and is handed whole to the detail screen.
            final HashMap<String, List<String>> chapterHashMap = new HashMap<>();
            JSONArray mprcResult = jsonObject.getJSONArray("mprc_result");

            // The loop index doubles as the map key. For mprc_result [normal A, terminal B, normal
            // C], rows 0 to 2 show A, B and C, while mprcHashMap holds {0:A, 2:C} and
            // terminalMprcHashMap holds {1:B}.
            for (int i = 0; i < mprcResult.length(); i++) {
                JSONObject mprcObject = mprcResult.getJSONObject(i);

                final String mprc = mprcObject.getString("mprc");
                final String mprcType = mprcObject.getString("type");
                mprcHeadingsList.add(mprc);
                mprcTypeList.add(mprcType);

                if (mprcType.equals("normal")) {
                    // Chapters are looked up by the report's own title, so every normal entry
                    // needs a matching key in mprc_chapters. Two entries with the same title share
                    // one chapterHashMap slot, and the later one wins.
                    mprc_chapterJson = jsonObject.getJSONObject("mprc_chapters");
                    JSONArray chapterArray = mprc_chapterJson.getJSONArray(mprc);
                    List<String> chapterNameList = new ArrayList<>();
                    for (int j = 0; j < chapterArray.length(); j++) {
                        // get(j).toString() accepts numbers or other JSON values as chapter names,
                        // not only strings.
                        String chapterName = chapterArray.get(j).toString();
                        chapterNameList.add(chapterName);
                    }
                    chapterHashMap.put(mprc, chapterNameList);

                    JSONArray mprcDetail = mprcObject.getJSONArray("detail");
                    final MPRC_Model mprc_mprc_model = new MPRC_Model();
                    mprc_mprc_model.setMprc(mprc);
                    mprc_mprc_model.setType("normal");

                    List<Mprc_detail_Model> mprc_detail_models = new ArrayList<>();
                    for (int k = 0; k < mprcDetail.length(); k++) {
                        JSONObject detailObject = mprcDetail.getJSONObject(k);
                        String subject = detailObject.getString("subject");
                        // The JSON keys gp and pats are stored through setGpa and setPath, so the
                        // model names differ from the wire names.
                        String gpa = detailObject.getString("gp");
                        String path = detailObject.getString("pats");
                        String comment = detailObject.getString("comments");

                        Mprc_detail_Model currentSubjectModel = new Mprc_detail_Model();
                        currentSubjectModel.setSubject(subject);
                        currentSubjectModel.setGpa(gpa);
                        currentSubjectModel.setComments(comment);
                        currentSubjectModel.setPath(path);

                        List<ChapterModel> chapterModels_list = new ArrayList<>();
                        JSONArray chapterMark = detailObject.getJSONArray("chapter_marks");
                        for (int l = 0; l < chapterMark.length(); l++) {
                            JSONObject chapterObject = chapterMark.getJSONObject(l);
                            String chapterName = chapterObject.getString("chapter");
                            String chapterMarks = chapterObject.getString("marks");

                            ChapterModel chapterModels = new ChapterModel();
                            chapterModels.setChapter(chapterName);
                            chapterModels.setMarks(chapterMarks);
                            chapterModels_list.add(chapterModels);
                        }
                        currentSubjectModel.setChapterModelList(chapterModels_list);
                        mprc_detail_models.add(currentSubjectModel);
                    }

                    mprc_mprc_model.setMprc_detailListModels(mprc_detail_models);
                    mprcHashMap.put(i, mprc_mprc_model);
                } else if (mprcType.equals("mprc_terminal")) {
                    MprcTerminalModel mprcTerminalModel = new MprcTerminalModel();
                    mprcTerminalModel.setMprcType(mprcType);
                    mprcTerminalModel.setMprcTitle(mprcObject.getString("mprc"));
                    mprcTerminalModel.setGpa(mprcObject.getString("gpa"));
                    mprcTerminalModel.setAverageGrade(mprcObject.getString("averageGrade"));

                    JSONArray remarksAttendanceArray = mprcObject.getJSONArray("remarks_attendance");
                    List<RemarksModel> remarksModelList = new ArrayList<>();
                    for (int l=0;l<remarksAttendanceArray.length();l++){
                        JSONObject remarksAttendanceObject = remarksAttendanceArray.getJSONObject(l);
                        RemarksModel remarksModel = new RemarksModel();
                        remarksModel.setTitle(remarksAttendanceObject.getString("title"));
                        remarksModel.setRemarks(remarksAttendanceObject.getString("remarks"));
                        remarksModelList.add(remarksModel);
                    }
                    mprcTerminalModel.setRemarksModelList(remarksModelList);

                    List<MprcTerminalDetailModel> mprcTerminalDetailModelList = new ArrayList<>();
                    JSONArray resultArray = mprcObject.getJSONArray("result");
                    for(int j=0;j<resultArray.length();j++){
                        JSONObject detailObject=resultArray.getJSONObject(j);

                        MprcTerminalDetailModel mprcTerminalDetailModel = new MprcTerminalDetailModel();

                        // The serial label is 1-based with a trailing dot, so j = 0 gives "1.".
                        mprcTerminalDetailModel.setSn( (j+1)+".");
                        mprcTerminalDetailModel.setSubject(detailObject.getString("subject"));


                        // Each subject's three period grades, final grade, gp and pats sit in a
                        // nested "detail" object rather than on the row itself.
                        JSONObject eachSubjectDetailObject = detailObject.getJSONObject("detail");
                        mprcTerminalDetailModel.setMprc1(eachSubjectDetailObject.getString("mprc1"));
                        mprcTerminalDetailModel.setMprc2(eachSubjectDetailObject.getString("mprc2"));
                        mprcTerminalDetailModel.setMprc3(eachSubjectDetailObject.getString("mprc3"));
                        mprcTerminalDetailModel.setFinalGrade(eachSubjectDetailObject.getString("finalGrade"));
                        mprcTerminalDetailModel.setGp(eachSubjectDetailObject.getString("gp"));
                        mprcTerminalDetailModel.setPats(eachSubjectDetailObject.getString("pats"));
                        mprcTerminalDetailModelList.add(mprcTerminalDetailModel);
                    }
                    mprcTerminalModel.setMprcTerminalDetailModelList(mprcTerminalDetailModelList);
                    terminalMprcHashMap.put(i,mprcTerminalModel);

                }

            }
            // Built only after every entry parsed, so a partial parse never reaches the list.
            MPRC_Adapter mprc_adapter = new MPRC_Adapter(MPRC.this, mprcHeadingsList, mprcTypeList);
            mprcListView.setAdapter(mprc_adapter);

            mprcListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The type is read back from the row view, so the adapter must put each row's
                    // type text into R.id.mprcTypeTV for either branch to run.
                    TextView type = view.findViewById(R.id.mprcTypeTV);

                    String postType = (String) type.getText();
                    if (postType.equals("normal")) {
                        // Because the row position equals the mprc_result index used as the key,
                        // this finds the model parsed for the tapped row.
                        MPRC_Model mprc_mprc_model = mprcHashMap.get(position);
                        Intent intent = new Intent(MPRC.this, MPRC_Detail.class);
                        Bundle b = new Bundle();
                        b.putSerializable("periodicMprc", mprc_mprc_model);
                        b.putSerializable("chapterHashMap", chapterHashMap);
                        // The cast is needed because the List type does not declare Serializable,
                        // although the ArrayList behind it does. Position lets the detail screen
                        // locate this report among the headings.
                        b.putSerializable("mprcHeadingsList", (Serializable) mprcHeadingsList);
                        b.putInt("position", position);
                        intent.putExtras(b);
                        startActivity(intent);
                    }

                    // The two checks are independent, so a row of any other type opens nothing.
                    if(postType.equals("mprc_terminal")){
                        MprcTerminalModel mprcTerminalModel = terminalMprcHashMap.get(position);
                        Intent intent = new Intent(MPRC.this,MPRCTerminalResult.class);
                        Bundle b = new Bundle();
                        b.putSerializable("terminalMprc",mprcTerminalModel);
                        intent.putExtras(b);
                        startActivity(intent);
                    }

                }
            });



        } catch (JSONException e) {
            e.printStackTrace();
            setNoDataBackground();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow simply closes this screen, returning to whatever started it.
        if(id==android.R.id.home){
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Must run before configureToolbar, which uses the toolbar field found here.
     */
    private void initializeView(){
        mprcListView = findViewById(R.id.mprcListView);
        toolbar = findViewById(R.id.mprcToolbar);
        noDataLayout = findViewById(R.id.noDataLayout);
    }

    /**
     * Relies on primaryColor already being read from preferences, which onCreate does before
     * calling this.
     */
    private void configureToolbar(){
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
            setTitle(getResources().getString(R.string.reportCard));
        }
    }

}
