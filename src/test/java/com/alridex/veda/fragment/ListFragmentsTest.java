/*
 * Mounts list fragments in a plain Robolectric activity and checks the rows they lay out. show
 * resumes a new activity, adds the fragment synchronously, idles the main looper and returns the
 * fragment's root view. It also stores the controller in the static screen field so a test can
 * later recreate that activity.
 */
package com.alridex.veda.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.alridex.noble.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ListFragmentsTest {
  /**
   * Holds the controller from the latest show call; each call overwrites it.
   */
  private static ActivityController<AppCompatActivity> screen;

  private static View show(Fragment fragment) {
    screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
    AppCompatActivity activity = screen.get();
    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    // Idling runs the layout work the adapter posts, so child counts are final when they are read.
    shadowOf(getMainLooper()).idle();
    return fragment.getView();
  }

  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  @Test
  public void messageShowsItsMessagesAndThePrincipalImageUnlessBareFolder() {
    // HTML in a message is rendered, so tags do not show; trim removes the whitespace left after
    // the paragraph.
    RecyclerView rv = show(new Message().newInstance(
        new ArrayList<>(Arrays.asList("<p>Welcome <i>all</i></p>", "Second")), "/none/principal.png"))
        .findViewById(R.id.messageRecyclerView);
    assertEquals(2, rv.getChildCount());
    assertEquals("Welcome all", text(rv.getChildAt(0), R.id.messageTV).trim());
    assertEquals("Second", text(rv.getChildAt(1), R.id.messageTV));
    // Only the first message row shows the principal's image.
    assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.principal_image).getVisibility());
    assertEquals(View.GONE, rv.getChildAt(1).findViewById(R.id.principal_image).getVisibility());

    // For a path ending in a slash, the image is hidden even on the first row.
    rv = show(new Message().newInstance(new ArrayList<>(Collections.singletonList("Hi")),
        "http://www.app-vendor.example/school/assets/about/")).findViewById(R.id.messageRecyclerView);
    assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.principal_image).getVisibility());
  }

  @Test
  public void homeworkShowsOneRowPerAssignmentAlsoWhenRecreated() {
    // The constructor takes parallel lists, one entry per assignment: subject, title, content,
    // day, status, file names, points obtained and full points, plus one date string shared by all
    // rows.
    ListView list = show(new HomeworkFragment(Arrays.asList("Maths", "Science"), Arrays.asList("Sums", "Plants"),
        Arrays.asList("Do <b>page 4</b>", "Draw a leaf"), Arrays.asList("Sunday", "Sunday"), "2024-03-05",
        Arrays.asList("Pending", "Checked"), Arrays.asList(Collections.emptyList(), Arrays.asList("leaf.pdf", "tip.png")),
        Arrays.asList("", "8"), Arrays.asList("10", "10"))).findViewById(R.id.homeworkListView);
    assertEquals(2, list.getChildCount());
    View r = list.getChildAt(1);
    assertEquals("Science", text(r, R.id.hwSubjectTV));
    assertEquals("Plants", text(r, R.id.hwTitleTV));
    assertEquals("Draw a leaf", text(r, R.id.hwContentTV));
    // Each row joins its day with the shared date, using ", ".
    assertEquals("Sunday, 2024-03-05", text(r, R.id.hwDateTV));
    assertEquals("Checked", text(r, R.id.hwStatusTV));
    // Obtained and full points are shown as obtained/full, here "8" and "10".
    assertEquals("8/10", text(r, R.id.hwPointsTV));
    // File names are joined with newlines; an empty file list still gives a row.
    assertEquals("leaf.pdf\ntip.png", text(r, R.id.hwFilesTV));
    // The bold tags in the first row's content are rendered, not shown.
    assertEquals("Do page 4", text(list.getChildAt(0), R.id.hwContentTV));

    // recreate destroys and rebuilds the activity; the test expects the restored fragment to show
    // the same two rows afterwards.
    screen.recreate();
    shadowOf(getMainLooper()).idle();
    list = screen.get().findViewById(R.id.homeworkListView);
    assertEquals(2, list.getChildCount());
    assertEquals("8/10", text(list.getChildAt(1), R.id.hwPointsTV));
  }
}
