/*
 * Shows one category of notifications in a RecyclerView, fetched page by page from a web service,
 * with later pages requested as the user scrolls to the end. updateData picks the endpoint and
 * sends the request. First-page replies are cached in shared preferences under a key built from
 * the category and the user name, after their ids are compared with the previous cache to count
 * new items. Every reply, live or cached, then goes through getNotificationDataFromJson, which
 * parses it, appends it to mNotificationList and moves offset and url on. initializeView must run
 * before any load, since both updateData and the parser touch its views.
 */
package com.alridex.veda.fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.alridex.noble.R;
import com.alridex.veda.Classes.PrepareAlertDialog;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.NotificationRecycler_Adapter;
import com.alridex.veda.helper.MyApplication;
import com.alridex.veda.interfaces.NotificationData;
import com.alridex.veda.json.BasicDataJson;
import com.alridex.veda.model.Notification;
import com.alridex.veda.model.NotificationModelV2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeneralNotificationFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    private RecyclerView notificationRecyclerView;
    private View view;
    private RelativeLayout no_data_placeholder;
    /**
     * Count of notifications merged so far, sent as the next request's offset. For example, it
     * goes from 0 to 20 after a first page of 20, and to 40 after a second page of 20; zero also
     * selects the first-page branch in updateData.
     */
    private int offset = 0;
    /**
     * Latch for the scroll listener: it is set to 1 when the last row comes into view and back to
     * 0 once the last row leaves the view, so each arrival at the end asks for at most one page.
     */
    private int counter = 0;
    private String primaryColor, userName;
    private String notification_category;
    private SwipeRefreshLayout notificationSwipeRefresh;
    private RelativeLayout noDataRl;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Path or next-page URL for the next request. It is empty when there are no more pages, when
     * cached data is shown or while a later page is loading, and an empty value stops scroll paging.
     */
    String url = "";
    List<Notification> mNotificationList = new ArrayList<>();
    NotificationRecycler_Adapter adapter = null;
    private ProgressDialog pDialog;
    /**
     * New-item count from the latest first-page reply, passed to the adapter again with each later
     * page.
     */
    int newNotificationCount=0;
    /**
     * JSON array text of the page being parsed, taken from the live reply or from the cache.
     */
    String notificationResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws every row from the current list when the fragment comes back to the foreground.
        if (notificationRecyclerView != null && notificationRecyclerView.getAdapter() != null) {
            notificationRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The arguments must be present. A category equal to "general", ignoring case, selects the
        // general cache key, while any other value selects the custom key and, for a logged-in
        // user, the other endpoint.
        notification_category = getArguments().getString("notification_category", "");
        view = inflater.inflate(R.layout.fragment_general_notification, container, false);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        primaryColor = sharedPreferences.getString("primaryColor", "");
        editor = sharedPreferences.edit();
        userName = sharedPreferences.getString("userName", "");

        initializeView();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        userName = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("userName", "");

        // First load: true resets offset and url and clears the list before the request.
        updateData("fragment", String.valueOf(offset), true);
        Log.d("GNF", "path -> updateData called check 1");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        //set SwipeRefreshLayout color
        notificationSwipeRefresh.setColorSchemeColors(Color.parseColor(primaryColor));

        //initialize the swipe refresh component
        notificationSwipeRefresh.setOnRefreshListener(this);
    }

    public void initializeView() {

        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
        noDataRl = view.findViewById(R.id.noDataRl);
        notificationRecyclerView = view.findViewById(R.id.notificationRecyclerView);
        notificationSwipeRefresh = view.findViewById(R.id.notificationSwipeRefresh);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        // Item count changes do not change the RecyclerView's own size, so the list skips a full
        // relayout when rows are added.
        notificationRecyclerView.setHasFixedSize(true);
        notificationRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter gets the list object as it is now; getNotificationDataFromJson may later
        // replace that field with a new list and then hands the whole list to the adapter through
        // addData.
        adapter = new NotificationRecycler_Adapter(getContext(), mNotificationList);
        notificationRecyclerView.setAdapter(adapter);

        // Listen for when the list has scrolled
        notificationRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //tracks whether the RecyclerView is currently idle, scrolling, or flinging
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            //when the list has been scrolled.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Index of the last row on screen, compared with the last index of the list to
                // detect the end.
                int pastItemsVisible = linearLayoutManager.findLastVisibleItemPosition();

                if (pastItemsVisible == mNotificationList.size() - 1 && counter == 0) {
                    // End has been reached
                    counter = 1;
                    try {
                        // false keeps offset and url as they are, so this asks for the page after
                        // the rows already shown.
                        updateData("fragment", String.valueOf(offset), false);
                        Log.d("GNF", "path -> updateData called check 3");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (pastItemsVisible != mNotificationList.size() - 1) {
                    counter = 0;
                }

            }
        });
    }

    /**
     * Parses one page and merges it into the list. A non-empty error on the first page falls back
     * to the cached first page for the current category, and the next-page URL is cleared so paging
     * stops; an error on a later page leaves the list as it is.
     */
    public void getNotificationDataFromJson(int offSet, NotificationModelV2 response, String error, int newCount) {
        // This replaces the field for all later reads too, including the loggedIn check in
        // updateData and findNewNotificationCount.
        sharedPreferences = MyApplication.getSharedPreference();

        List<Notification> notificationList = new ArrayList<>();
        if (!error.isEmpty()) {
            // error occured, show cached data
            if(offSet > 0 || !sharedPreferences.contains((notification_category.equalsIgnoreCase("general") ? "notificationResponseGeneral" : "notificationResponseCustom")+userName)){
                return;
            }else {
                if(notification_category.equalsIgnoreCase("general")) {
                    notificationResponse = sharedPreferences.getString("notificationResponseGeneral"+userName, "[]");
                }else{
                    notificationResponse = sharedPreferences.getString("notificationResponseCustom"+userName, "[]");
                }
                // Clearing url stops scroll paging while cached data is shown.
                url = "";
            }
        } else {
            // got new data
            notificationResponse = new Gson().toJson(response.getData());
            // A following request uses this next-page value; the scroll listener only sends one
            // while it is non-empty.
            url = response.getNext_page_url();
        }
        /**
         * It takes rest webservice response and parse it to show in activity
         *
         */


        try {
            // Any missing key or bad value throws here or in the loop. The catch then drops the
            // whole page, so neither offset nor the list changes.
            JSONArray jsonArray = new JSONArray(notificationResponse);

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                Notification notification = new Notification();
                notification.setId(jsonObject.getString("id"));
                notification.setHeader(jsonObject.getString("header"));
                notification.setMessage(jsonObject.getString("message"));
                notification.setImagePath(jsonObject.getString("image"));
                notification.setImageThumbPath(jsonObject.getString("image_thumb"));
                notification.setCanAttend(jsonObject.getString("can_attend"));
                notification.setTeacher_name(jsonObject.getString("teacher_name"));
                notification.setDate(jsonObject.getString("date"));


                notificationList.add(notification);
            }

            // offset is derived from the page's own start, not from the list size. For example,
            // offSet 20 with 15 parsed items gives 35.
            offset = offSet + notificationList.size();
            if (mNotificationList.size() > 0) {
                for (int n = 0; n < notificationList.size(); n++) {
                    mNotificationList.add(notificationList.get(n));

                }

            } else {
                // An empty list is replaced by the new page's list object instead of being filled.
                mNotificationList = notificationList;
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!mNotificationList.isEmpty()) {
            //show recyclerview
            notificationRecyclerView.setVisibility(View.VISIBLE);
            //hide placeholder
            no_data_placeholder.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.newNotificationCount(newCount);
                // The adapter receives the whole accumulated list each time, not only the new
                // page.
                adapter.addData(mNotificationList);
            }


        } else {

            // hide recyclerview
            try {
                // With nothing to show, both the list and the swipe layout are hidden and the
                // placeholder takes their place.
                notificationRecyclerView.setVisibility(View.GONE);
                notificationSwipeRefresh.setVisibility(View.GONE);

                //show placeholder
                no_data_placeholder.setVisibility(View.VISIBLE);

                //set placeholder image
                ImageView noDataIv = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                Glide.with(requireContext()).load(R.mipmap.no_notification).into(noDataIv);

                //set placeholder text
                TextView noDataHeaderTv = no_data_placeholder.findViewById(R.id.no_data_header);
                noDataHeaderTv.setText(R.string.no_notification_ph_title);

                TextView noDataFooterTv = no_data_placeholder.findViewById(R.id.no_data_footer);
                noDataFooterTv.setText(R.string.no_notification_ph_message);


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * currentOffset is not read; the offset field is used instead. fromSwipeadapter true means a
     * fresh load from the first page.
     */
    private void updateData(final String from, String currentOffset, boolean fromSwipeadapter) {
        Log.d("GNF", "path -> updateData called " + fromSwipeadapter);
        /**
         *verify internet connection
         */
        if (new Utilities(getContext()).hasInternetConnection()) {


            // A new dialog is built on each call and kept in pDialog, so hideProgressDialog closes
            // the one from the latest call.
            pDialog = new ProgressDialog(getContext());
            pDialog.setMessage(getResources().getString(R.string.loadingNotification));
            pDialog.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custom_progressbar));

            // The dialog is shown only for this caller tag; the calls shown here pass "fragment",
            // so their loads run without it.
            if (from.equals("studentProfileChanged")) {
                //show progress dialog
                showProgressDialog();
            }


            if (fromSwipeadapter) {
                //we retrieve all latest data so offset=0
                this.offset = 0;
                this.url = "";
                // Logged-in users get a category-specific endpoint; everyone else always gets the
                // general one, whatever the category.
                if (sharedPreferences.getBoolean("loggedIn"+userName, false)) {
                    if(notification_category.equalsIgnoreCase("general")) {
                        url = "json/notificationV3";
                    }else{
                        url = "userControlJson/notificationV4";
                    }
                } else {
                    url = "json/notificationV3";
                }

                // The old rows are cleared before the first page arrives, so the parser's
                // empty-list branch takes the new page as the list.
                mNotificationList.clear();

            }

            // The refresh indicator is stopped here, before the request is sent, not when the
            // reply arrives.
            if (notificationSwipeRefresh.isRefreshing()) {
                notificationSwipeRefresh.setRefreshing(false);
            }

            // offset is 0 on a fresh load, and also on a scroll-triggered call made before any
            // page has been merged.
            if (offset == 0) {
                new BasicDataJson().notificationRequestV2(getContext(), new NotificationData() {
                    @Override
                    public void setNotificationData(String status, NotificationModelV2 response) {
                        hideProgressDialog();

                        String strResponse = new Gson().toJson(response.getData());
                        Log.d("Notification General", "Response saved : " + strResponse);
                        if (notification_category.equalsIgnoreCase("general")) {
                            // The count is computed before the new reply is stored, so it compares
                            // against the previously cached first page.
                            newNotificationCount = findNewNotificationCount(strResponse);
                            editor.putString("notificationResponseGeneral"+userName, strResponse);
                        } else {
                            newNotificationCount = findNewNotificationCount(strResponse);
                            editor.putString("notificationResponseCustom"+userName, strResponse);
                        }


                        editor.apply();


                        getNotificationDataFromJson(offset, response, "", newNotificationCount);

                    }

                    @Override
                    public void statusFalse(String status, String message) {
                        // An error message with offset 0 makes the parser fall back to the cached
                        // first page.
                        getNotificationDataFromJson(offset, new NotificationModelV2(), message, newNotificationCount);
                    }
                }, notification_category, url,String.valueOf(offset));

            } else {

                // An empty url means there is no next page, cached data is shown or this page is
                // already loading, so no request is made. The reply sets the next page's url.
                if (!url.isEmpty()) {
                    String pageUrl = url;
                    // If this page fails, url stays empty, because the parser returns early for a
                    // non-zero offset. Paging then stops until a refresh resets url.
                    url = "";

                    new BasicDataJson().notificationRequestV2(getContext(), new NotificationData() {
                        @Override
                        public void setNotificationData(String status, NotificationModelV2 response) {
                            hideProgressDialog();



                            getNotificationDataFromJson(offset, response, "", newNotificationCount);
                        }

                        @Override
                        public void statusFalse(String status, String message) {
                            // The parser ignores this result, because offset is non-zero here, so
                            // the rows already shown stay as they are.
                            getNotificationDataFromJson(offset, new NotificationModelV2(), message, 0);
                        }
                    }, notification_category, pageUrl,String.valueOf(offset));

                }
            }

        } else if (fromSwipeadapter) {
            // When offline, the first load shows the cached first page for the current category.
            getNotificationDataFromJson(offset, new NotificationModelV2(), "No Internet Connection", newNotificationCount);
            // When offline, scroll-triggered loads do nothing; only fresh loads reach this branch.
            Utilities.CustomToast.noInternetConnectionToast();
        }

    }

    private void showProgressDialog() {
        // Nothing is shown once the activity is finishing, and errors from the dialog are only
        // logged.
        if (Utilities.isActivityFinishing(getActivity())) {
            return;
        }
        try {
            if (!pDialog.isShowing()) {
                /*
                call show function of dialog to show
                ProgressDialog
                 */
                pDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the dialog built by the latest updateData call, which always runs before any reply
     * arrives.
     */
    private void hideProgressDialog() {
        if (Utilities.isActivityFinishing(getActivity())) {
            return;
        }
        try {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pull-to-refresh: online, it reloads from the first page; offline, it stops the indicator and
     * shows an alert instead of the cached data.
     */
    @Override
    public void onRefresh() {

        /**
         * The method calling on the pull down of swipe refresh layout
         */

        if (new Utilities(getContext()).hasInternetConnection()) {
            //set refreshing visible
            notificationSwipeRefresh.setRefreshing(true);

            updateData("fragment", String.valueOf(offset), true);
            Log.d("GNF", "path -> updateData called check 2");
        } else {
            notificationSwipeRefresh.setRefreshing(false);
            new PrepareAlertDialog().alertDialogWithoutTitle(getContext(), getResources().getString(R.string.noInternetConnection));

        }

    }

    /**
     * Counts ids in the new first page that are absent from the cached first page of the same
     * category. For example, cached ids 1, 2, 3 and new ids 4, 1, 2 give 1.
     */
    private int findNewNotificationCount(String newJsonResponse) {

        if (notification_category.equalsIgnoreCase("general")) {

            String storedResponse = sharedPreferences.getString("notificationResponseGeneral"+userName, "");

            // An identical string means no new items, without any parsing.
            if (storedResponse.equals(newJsonResponse)) {
                return 0;
            } else {
                // A single-space response on either side counts as no new items.
                if (newJsonResponse.equals(" ") || storedResponse.equals(" ")) {
                    return 0;
                }
                int count = 0;
                JSONArray responseJsonArray, dbJsonArray;
                try {
                    responseJsonArray = new JSONArray(newJsonResponse);
                    // With no cache yet, the stored value is the empty default. Parsing it throws,
                    // so the first load ever returns 0.
                    dbJsonArray = new JSONArray(storedResponse);
                    List<String> notifId = new ArrayList<>();

                    for (int k = 0; k < dbJsonArray.length(); k++) {
                        JSONObject stored = dbJsonArray.getJSONObject(k);
                        notifId.add(stored.getString("id"));
                    }
                    for (int i = 0; i < responseJsonArray.length(); i++) {
                        JSONObject received = responseJsonArray.getJSONObject(i);
                        if (!notifId.contains(received.getString("id"))) {
                            count++;
                        }
                    }

                } catch (JSONException e) {
                    // A parse error partway through returns whatever had been counted up to that
                    // point.
                    e.printStackTrace();
                }
                return count;
            }

        } else {
            // This is the same comparison as the general branch, but against the custom cache key.
            String storedResponse = sharedPreferences.getString("notificationResponseCustom"+userName, "");
            if (storedResponse.equals(newJsonResponse)) {
                return 0;
            } else {


                if (newJsonResponse.equals(" ") || storedResponse.equals(" ")) {
                    return 0;
                }

                int count = 0;
                JSONArray responseJsonArray, dbJsonArray;
                try {
                    responseJsonArray = new JSONArray(newJsonResponse);
                    dbJsonArray = new JSONArray(storedResponse);
                    List<String> notifId = new ArrayList<>();

                    for (int k = 0; k < dbJsonArray.length(); k++) {
                        JSONObject stored = dbJsonArray.getJSONObject(k);
                        notifId.add(stored.getString("id"));
                    }
                    for (int i = 0; i < responseJsonArray.length(); i++) {
                        JSONObject received = responseJsonArray.getJSONObject(i);
                        if (!notifId.contains(received.getString("id"))) {
                            count++;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return count;
            }
        }
    }

}
