/*
 * Shows the app's main menu as a list of icon rows followed by one footer, and turns taps into
 * screen launches. The caller hands over the rows through addMenu; the item count and view type
 * then reserve the position after the last row for the footer. Row taps look up the tapped model
 * and switch on its name's string resource id. Most destinations first check a per-user logged-in
 * flag read from default shared preferences and send a logged-out user to the login screen
 * instead. The footer links to the about screen and to two social pages opened in the browser.
 */
package com.alridex.veda.menu.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.noble.R;
import com.alridex.veda.Account.unused.Account;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.About;
import com.alridex.veda.activities.AboutAlridex;
import com.alridex.veda.activities.AbsentNote;
import com.alridex.veda.activities.Album;
import com.alridex.veda.activities.Appreciation;
import com.alridex.veda.activities.Attendance;
import com.alridex.veda.activities.Blog;
import com.alridex.veda.activities.BusGpsLocations;
import com.alridex.veda.activities.BusRoutes;
import com.alridex.veda.activities.Complain;
import com.alridex.veda.activities.Downloads;
import com.alridex.veda.activities.Events;
import com.alridex.veda.activities.Homework;
import com.alridex.veda.activities.LogIn;
import com.alridex.veda.activities.MCQActivity;
import com.alridex.veda.activities.Profile;
import com.alridex.veda.activities.Routine;
import com.alridex.veda.activities.Settings;
import com.alridex.veda.activities.Videos;
import com.alridex.veda.activities.WebViewResult;
import com.alridex.veda.assignments.AssignmentActivity;
import com.alridex.veda.courseplan.CoursePlanActivity;
import com.alridex.veda.day_report.DayReportActivity;
import com.alridex.veda.documents.DocumentActivity;
import com.alridex.veda.entrance_exam.ui.login.EntranceExamInfoActivity;
import com.alridex.veda.menu.model.MenuModel;
import com.alridex.veda.notes.NotesActivity;
import com.alridex.veda.online_classs.OnlineClassActivity;
import com.alridex.veda.records.RecordsActivity;
import com.alridex.veda.search_books.LibraryActivity;
import com.alridex.veda.student_club.clublist.ClubList;
import com.alridex.veda.teacherevaluation.TeacherEvaluationActivity;

import java.util.ArrayList;

public class MenuRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the list given to addMenu as is; it is null until that first call, and while it is
     * null the list shows nothing, not even the footer.
     */
    private ArrayList<MenuModel> menuModels;
    private Context context;
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; the two must
     * stay distinct.
     */
    private final int MENU_VIEW = 1;
    private final int FOOTER_VIEW = 2;
    /**
     * Read on each row tap, so a login or logout takes effect on the next tap without rebuilding
     * the adapter.
     */
    private SharedPreferences sharedPreferences;

    public MenuRecycleViewAdapter(Context context) {
        this.context = context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Replaces the whole list and rebinds every position, so callers pass the full menu each time
     * rather than appending.
     */
    public void addMenu(ArrayList<MenuModel> menuModels) {
        this.menuModels = menuModels;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Picks the layout by the code from getItemViewType, giving a row holder for menu
        // positions and a footer holder for the extra last one.
        if (viewType == MENU_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_menu_row, parent, false);
            return new MenuVH(view);
        } else if (viewType == FOOTER_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_footer_layout, parent, false);
            return new FooterVH(view);
        }

        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the row count are menu rows, and the one after them is the footer; with
        // three rows, positions 0 to 2 are MENU_VIEW and position 3 is FOOTER_VIEW.
        return position < (menuModels != null ? menuModels.size() : 0) ? MENU_VIEW : FOOTER_VIEW;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class, set by onCreateViewHolder from the view type, decides whether the
        // position indexes menuModels, so the footer position never reads past the list.
        if (holder instanceof MenuVH) {
            MenuVH menuVH = (MenuVH) holder;
            menuVH.ivMenu.setImageResource(menuModels.get(position).getIcon());
            menuVH.tvMenuName.setText(menuModels.get(position).getMenuName());
            menuVH.tvMenuDesc.setText(menuModels.get(position).getMenuDesc());
        } else if (holder instanceof FooterVH) {
            FooterVH footerVH = (FooterVH) holder;
            // Each footer bind shows the first contact block, hides the second and sets the
            // support image, so a recycled footer always ends up in the same state.
            footerVH.vedaContactUs.setVisibility(View.VISIBLE);
            footerVH.bruneiContactUs.setVisibility(View.GONE);
            footerVH.vedaSupportImage.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(),
                    R.mipmap.veda_support));

        }
    }

    @Override
    public int getItemCount() {
        // One more than the row count makes room for the footer; three rows give a count of 4.
        return menuModels != null ? menuModels.size() + 1 : 0;
    }

    /**
     * Footer holder; only footerView, contactUsBrunei and the two social links get the click
     * listener, so the two contact blocks themselves do not react to taps.
     */
    class FooterVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView footerView;
        private LinearLayout fbLike, instaFollow;
        private LinearLayout vedaContactUs;
        private LinearLayout bruneiContactUs;
        private ImageView vedaSupportImage;
        private TextView contactUsBrunei;

        FooterVH(View itemView) {
            super(itemView);
            footerView = itemView.findViewById(R.id.footerView);
            contactUsBrunei = itemView.findViewById(R.id.contactUsBrunei);
            fbLike = itemView.findViewById(R.id.fbLike);
            instaFollow = itemView.findViewById(R.id.instaFollow);
            vedaContactUs = itemView.findViewById(R.id.vedaContactUs);
            bruneiContactUs = itemView.findViewById(R.id.bruneiContactUs);
            vedaSupportImage = itemView.findViewById(R.id.vedaSupportImage);

            footerView.setOnClickListener(this);
            contactUsBrunei.setOnClickListener(this);
            fbLike.setOnClickListener(this);
            instaFollow.setOnClickListener(this);
        }

        /**
         * footerView and contactUsBrunei fall through to the same case and both open the about
         * screen; the two social links start a view intent with a web address, which the system
         * hands to a browser or matching app.
         */
        @Override
        public void onClick(View view) {
            Intent intent;
            switch (view.getId()) {
                case R.id.footerView:
                case R.id.contactUsBrunei:
                    intent = new Intent(context, AboutAlridex.class);
                    context.startActivity(intent);
                    break;

                case R.id.fbLike:
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sampleschoolapp/"));
                    context.startActivity(intent);
                    break;

                case R.id.instaFollow:
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/sample.school.app/"));
                    context.startActivity(intent);
                    break;

            }
        }
    }

    /**
     * Holder for one menu row; taps are taken on the cvMain child rather than on the whole row
     * view.
     */
    class MenuVH extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView tvMenuName, tvMenuDesc;
        private ImageView ivMenu;

        MenuVH(View itemView) {
            super(itemView);
            ivMenu = itemView.findViewById(R.id.ivMenu);
            tvMenuName = itemView.findViewById(R.id.tvMenuName);
            tvMenuDesc = itemView.findViewById(R.id.tvMenuDesc);

            itemView.findViewById(R.id.cvMain).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent;
            // A row without a position (the list being replaced or laid out) ignores the tap.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The login flag is stored per user name, so user "ram" is checked under
            // "loggedInram"; with no saved name the key is just "loggedIn", and a missing key
            // counts as logged out.
            String username = sharedPreferences.getString("userName", "");
            boolean isLoggedIn = sharedPreferences.getBoolean("loggedIn" + username, false);
            // Dispatch is on the string resource id returned by getMenuName, so two menus sharing
            // a name id share a destination.
            switch (menuModels.get(getAdapterPosition()).getMenuName()) {
                // Gated cases open their screen only when isLoggedIn is true and otherwise open
                // LogIn; a name id with no case does nothing.
                case R.string.complaint:
                    if (isLoggedIn) {
                        context.startActivity(new Intent(context, Complain.class));
                    } else
                        context.startActivity(new Intent(context, LogIn.class));
                    break;
                case R.string.teacher_evaluation:
                    if (isLoggedIn) {
                        context.startActivity(new Intent(context, TeacherEvaluationActivity.class));
                    } else
                        context.startActivity(new Intent(context, LogIn.class));
                    break;
                // Entrance exam, video, blog, bus route, events, gallery, about us and settings
                // open without the login check.
                case R.string.entrance_exam:
                    context.startActivity(new Intent(context, EntranceExamInfoActivity.class));
                    break;

                // Routine and time table are two menu names for the same screen.
                case R.string.routine:
                case R.string.time_table:
                    if (isLoggedIn) {
                        intent = new Intent(context, Routine.class);
                        context.startActivity(intent);
                    } else
                        context.startActivity(new Intent(context, LogIn.class));
                    break;

                case R.string.video:
                    context.startActivity(new Intent(context, Videos.class));
                    break;

                case R.string.blog:
                    context.startActivity(new Intent(context, Blog.class));
                    break;

                case R.string.documents:
                    if (isLoggedIn) {
                        context.startActivity(new Intent(context, DocumentActivity.class));
                    } else
                        context.startActivity(new Intent(context, LogIn.class));
                    break;

                case R.string.studentClub:
                    if (isLoggedIn) {
                        context.startActivity(new Intent(context, ClubList.class));
                    } else
                        context.startActivity(new Intent(context, LogIn.class));
                    break;

                case R.string.live_route:
                    if (isLoggedIn) {
                        context.startActivity(new Intent(context, BusGpsLocations.class));
                    } else
                        context.startActivity(new Intent(context, LogIn.class));
                    break;

                case R.string.homework:
                    if (isLoggedIn) {
                        context.startActivity(new Intent(context, Homework.class));
                    } else
                        context.startActivity(new Intent(context, LogIn.class));
                    break;

                case R.string.downloads:
                    if (isLoggedIn) {
                        context.startActivity(new Intent(context, Downloads.class));
                    } else
                        context.startActivity(new Intent(context, LogIn.class));
                    break;

                case R.string.records:
                    if (isLoggedIn) {
                        context.startActivity(new Intent(context, RecordsActivity.class));
                    } else
                        context.startActivity(new Intent(context, LogIn.class));
                    break;

                case R.string.attendance:
                    if (isLoggedIn) {
                        context.startActivity(new Intent(context, Attendance.class));
                    } else
                        context.startActivity(new Intent(context, LogIn.class));
                    break;

                case R.string.bus_route:
                    context.startActivity(new Intent(context, BusRoutes.class));
                    break;

                case R.string.library:
                    if (isLoggedIn) {
                        context.startActivity(new Intent(context, LibraryActivity.class));
                    } else
                        context.startActivity(new Intent(context, LogIn.class));
                    break;

                case R.string.events:
                    intent = new Intent(context, Events.class);
                    context.startActivity(intent);
                    break;

                case R.string.online_class:
                    if (isLoggedIn) {
                        context.startActivity(new Intent(context, OnlineClassActivity.class));
                    } else
                        context.startActivity(new Intent(context, LogIn.class));
                    break;

                case R.string.notes:
                    if (isLoggedIn) {
                        intent = new Intent(context, NotesActivity.class);
                        context.startActivity(intent);
                    } else
                        context.startActivity(new Intent(context, LogIn.class));
                    break;

                // The assignment screen is told by the extra value "assignments" which kind of
                // list to show.
                case R.string.menu_assignment_project_work:
                    if (isLoggedIn) {
                        intent = new Intent(context, AssignmentActivity.class);
                        intent.putExtra("typeNotesOrAssignment", "assignments");
                        context.startActivity(intent);
                    } else
                        context.startActivity(new Intent(context, LogIn.class));
                    break;

                case R.string.appreciation:
                    if (isLoggedIn) {
                        context.startActivity(new Intent(context, Appreciation.class));
                    } else
                        context.startActivity(new Intent(context, LogIn.class));
                    break;

                // The connectivity check runs before the login check, so an offline tap only shows
                // the toast and opens neither the result screen nor LogIn.
                case R.string.reportCard:
                    // A new Utilities is built on each tap just to ask about the network.
                    if (!new Utilities(context).hasInternetConnection()) {
                        Utilities.CustomToast.noInternetConnectionToast();
                        break;
                    }

                    if (isLoggedIn) {
                        intent = new Intent(context, WebViewResult.class);
                        context.startActivity(intent);
                    } else
                        context.startActivity(new Intent(context, LogIn.class));
                    break;

                case R.string.gallery:
                    context.startActivity(new Intent(context, Album.class));
                    break;

                case R.string.leaveNote:
                    if (isLoggedIn) {
                        context.startActivity(new Intent(context, AbsentNote.class));
                    } else
                        context.startActivity(new Intent(context, LogIn.class));
                    break;

                // The account screen is gated by login like the other personal screens.
                case R.string.accountString:
                    if (isLoggedIn) {
                        intent = new Intent(context, Account.class);
                        context.startActivity(intent);
                    } else
                        context.startActivity(new Intent(context, LogIn.class));
                    break;

                case R.string.mcq:
                    if (isLoggedIn) {
                        intent = new Intent(context, MCQActivity.class);
                        context.startActivity(intent);
                    } else
                        context.startActivity(new Intent(context, LogIn.class));
                    break;

                case R.string.aboutUs:
                    intent = new Intent(context, About.class);
                    context.startActivity(intent);
                    break;

                case R.string.dayReport:
                    if (isLoggedIn) {
                        intent = new Intent(context, DayReportActivity.class);
                        context.startActivity(intent);
                    } else
                        context.startActivity(new Intent(context, LogIn.class));
                    break;

                case R.string.settings:
                    intent = new Intent(context, Settings.class);
                    context.startActivity(intent);
                    break;

                case R.string.course_plan:
                    if (isLoggedIn) {
                        intent = new Intent(context, CoursePlanActivity.class);
                        context.startActivity(intent);
                    } else
                        context.startActivity(new Intent(context, LogIn.class));
                    break;

                // The profile is gated by login; the switch ends here, so any other name id falls
                // through without opening a screen.
                case R.string.profile:
                    if (isLoggedIn) {
                        intent = new Intent(context, Profile.class);
                        context.startActivity(intent);
                    } else
                        context.startActivity(new Intent(context, LogIn.class));
                    break;

            }
        }
    }
}
