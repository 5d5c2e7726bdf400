/*
 * Robolectric tests that lay out five list adapters and read the shown rows by view id. The show
 * helper attaches a RecyclerView adapter as the activity's content and runs the main looper so
 * rows exist as children. The ListView test does the same by hand. Model rows are built with Gson
 * from short JSON strings. The tests cover text formatting, score colours and visibility, HTML
 * rendering, how recycled holders reset, and the tap handlers that pass a model back or start
 * FullImage.
 */
package com.alridex.veda.adapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alridex.noble.R;
import com.alridex.veda.activities.FullImage;
import com.alridex.veda.model.Complaint;
import com.alridex.veda.model.MCQChapterModel;
import com.alridex.veda.model.Reply;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The h1000dp qualifier gives a 1000dp-tall screen, so every short list below is fully laid out
 * and can be read with getChildAt by index.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ListAdaptersTest {
  private AppCompatActivity activity;

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
  }

  /**
   * Uses a vertical LinearLayoutManager, so child index matches adapter position until the list
   * scrolls.
   */
  private RecyclerView show(RecyclerView.Adapter<?> adapter) {
    RecyclerView rv = new RecyclerView(activity);
    rv.setLayoutManager(new LinearLayoutManager(activity));
    rv.setAdapter(adapter);
    activity.setContentView(rv);
    // Idling runs the pending layout pass; without it the RecyclerView would have no children yet.
    shadowOf(getMainLooper()).idle();
    return rv;
  }

  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  @Test
  public void mcqRowsShowScoreByRulesAndHandTheirModelOnTap() {
    // Gson's fromJson accepts single quotes and unquoted names. The placeholders fill subject,
    // chapter title, chapter number (name), percent, is_submitted and can_review.
    String row = "{subject_name:'%s',exam_detail_title:'%s',start_date:'2024-03-05',end_date:'2024-03-09',"
        + "name:'%s',percent_obtained:'%s',is_submitted:'%s',can_review:'%s'}";
    // The four rows are: a submitted score of 39.6, a submitted 39.4 with empty title and number,
    // an unsubmitted 80, and an 80 whose can_review is 2.
    List<MCQChapterModel> items = new Gson().fromJson("[" + String.join(",",
        String.format(row, "Maths", "Algebra", "1", "39.6", "true", "1"),
        String.format(row, "Science", "", "", "39.4", "true", "0"),
        String.format(row, "English", "Poems", "2", "80", "false", "1"),
        String.format(row, "Nepali", "Essay", "3", "80", "true", "2")) + "]",
        new TypeToken<List<MCQChapterModel>>() {}.getType());
    List<MCQChapterModel> clicked = new ArrayList<>();
    RecyclerView rv = show(new MCQChapterListAdapter(activity, items, clicked::add));

    View r0 = rv.getChildAt(0), r1 = rv.getChildAt(1);
    assertEquals("Maths", text(r0, R.id.subject));
    assertEquals("Algebra", text(r0, R.id.chapterName));
    // Both dates are reformatted to day and short month and joined with " - ".
    assertEquals("05 Mar - 09 Mar", text(r0, R.id.date));
    assertEquals("1", text(r0, R.id.chapterNumber));
    // 39.6 is rounded to 40 for both the label and the bar, and it gets the green tint.
    assertEquals("40%", text(r0, R.id.progressPercentage));
    ProgressBar bar0 = r0.findViewById(R.id.progressBar);
    assertEquals(40, bar0.getProgress());
    assertEquals(activity.getColor(R.color.mcq_green), bar0.getProgressTintList().getDefaultColor());
    assertEquals(View.VISIBLE, r0.findViewById(R.id.percentageFL).getVisibility());

    // An empty title or chapter number is shown as "-".
    assertEquals("-", text(r1, R.id.chapterName));
    assertEquals("-", text(r1, R.id.chapterNumber));
    // 39.4 rounds to 39 and is tinted red, so the colour switches between these two scores.
    assertEquals("39%", text(r1, R.id.progressPercentage));
    assertEquals(activity.getColor(R.color.mcq_red),
        ((ProgressBar) r1.findViewById(R.id.progressBar)).getProgressTintList().getDefaultColor());

    // Row 2 (not submitted) and row 3 (can_review 2) hide the score frame even though each has a
    // percent.
    assertEquals(View.GONE, rv.getChildAt(2).findViewById(R.id.percentageFL).getVisibility());
    assertEquals(View.GONE, rv.getChildAt(3).findViewById(R.id.percentageFL).getVisibility());

    // The tap listener sits on parentLayoutLL and passes the row's own model instance, which
    // assertSame checks.
    r1.findViewById(R.id.parentLayoutLL).performClick();
    assertEquals(1, clicked.size());
    assertSame(items.get(1), clicked.get(0));

    // the holders that showed a score, bound again to rows whose score is empty, show none
    String empty = String.format(row, "Maths", "Algebra", "1", "", "true", "1");
    ((MCQChapterListAdapter) rv.getAdapter()).setData(new Gson().fromJson("[" + String.join(",", empty, empty, empty,
        empty) + "]", new TypeToken<List<MCQChapterModel>>() {}.getType()));
    // Idling lets setData's rebind run on the same holders before they are checked.
    shadowOf(getMainLooper()).idle();
    for (int i = 0; i < 4; i++) {
      assertEquals(View.GONE, rv.getChildAt(i).findViewById(R.id.percentageFL).getVisibility());
    }
  }

  @Test
  public void resultRowsShowTitlePercentAndTintedCircle() {
    // The circle tint is read from the stored primaryColor, so it is set before the adapter binds.
    PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("primaryColor", "#1565C0").commit();
    ListView list = new ListView(activity);
    // Titles and percents are parallel lists matched by index.
    list.setAdapter(new ResultAdapter(activity, Arrays.asList("First Term", "Second Term"),
        Arrays.asList("72.5", "64")));
    activity.setContentView(list);
    shadowOf(getMainLooper()).idle();

    assertEquals(2, list.getChildCount());
    View r1 = list.getChildAt(1);
    assertEquals("Second Term", text(r1, R.id.examTitleTV));
    // The percent text is passed through with "%" added: "64" gives "64%" and "72.5" keeps its
    // decimal.
    assertEquals("64%", text(r1, R.id.resultPercentageTV));
    assertEquals("72.5%", text(list.getChildAt(0), R.id.resultPercentageTV));
    ImageView circle = r1.findViewById(R.id.circleIV);
    // getCreatedFromResId shows which resource the circle drawable was loaded from.
    assertEquals(R.mipmap.ic_circle_holo, shadowOf(circle.getDrawable()).getCreatedFromResId());
    // The tint is applied as a SRC_ATOP colour filter, so the assertion relies on
    // PorterDuffColorFilter equality.
    assertEquals(new PorterDuffColorFilter(Color.parseColor("#1565C0"), PorterDuff.Mode.SRC_ATOP),
        circle.getColorFilter());
  }

  @Test
  public void ruleRowsShowTheirHtml() {
    // Rows are rendered as HTML, so tags are dropped and &amp; is decoded to &.
    RecyclerView rv = show(new RulesRecyclerViewAdapter(Arrays.asList("<b>Be on time</b>", "Wear &amp; uniform")));
    assertEquals(2, rv.getChildCount());
    assertEquals("Be on time", text(rv.getChildAt(0), R.id.rulesTV));
    assertEquals("Wear & uniform", text(rv.getChildAt(1), R.id.rulesTV));
  }

  @Test
  public void onlyTheFirstMessageRowShowsThePrincipalImageAlsoAfterScrolling() {
    // Sixty rows are far taller than the screen, so scrolling recycles holders. The image path
    // names a file the test never creates.
    RecyclerView rv = show(new MessageRecyclerViewAdapter(Collections.nCopies(60, "Paragraph"), "/none/p.png"));
    assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.principal_image).getVisibility());
    assertEquals(View.GONE, rv.getChildAt(1).findViewById(R.id.principal_image).getVisibility());
    // After the scroll, the holder first bound at position 0 is reused for later rows and must
    // hide the image again.
    rv.scrollBy(0, 100000);
    for (int i = 0; i < rv.getChildCount(); i++) {
      assertEquals(View.GONE, rv.getChildAt(i).findViewById(R.id.principal_image).getVisibility());
    }
  }

  @Test
  public void complaintThreadShowsHeaderThenRepliesAndOpensItsImages() {
    Gson gson = new Gson();
    // The header is added first, so it takes position 0 and the replies follow in the order they
    // were added.
    ReplyRecyclerAdapter adapter = new ReplyRecyclerAdapter(activity);
    adapter.addHeader(gson.fromJson("{title:'Bus late',description:'Again today',name:'Ram',date:'2024-03-05',"
        + "image:'/none/u.png',imageSuggestionModelList:[{file:'/none/a.png',caption:'gate'},"
        + "{file:'/none/b.png',caption:'road'}]}", Complaint.class));
    adapter.addChild(gson.fromJson("{replyBy:'Principal',replyMessage:'Noted',replyAddedDate:'2024-03-06'}",
        Reply.class));
    adapter.addChild(gson.fromJson("{replyBy:'Driver',replyMessage:'Sorry',replyAddedDate:'2024-03-07'}",
        Reply.class));
    RecyclerView rv = show(adapter);

    assertEquals(3, rv.getChildCount());
    View header = rv.getChildAt(0);
    assertEquals("Bus late", text(header, R.id.title));
    assertEquals("Again today", text(header, R.id.message));
    assertEquals("Ram", text(header, R.id.from));
    // The header date is shown with its year, while reply dates show only day and month.
    assertEquals("05 Mar, 2024", text(header, R.id.date));
    View r2 = rv.getChildAt(2);
    assertEquals("Driver", text(r2, R.id.added_by));
    assertEquals("Sorry", text(r2, R.id.replyMessage));
    assertEquals("07 Mar", text(r2, R.id.date));

    // Tapping the header image opens FullImage with the suggestion files and captions as parallel
    // lists, starting at position 0.
    View image = header.findViewById(R.id.imageView);
    assertEquals(View.VISIBLE, image.getVisibility());
    image.performClick();
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(FullImage.class.getName(), started.getComponent().getClassName());
    assertEquals(Arrays.asList("/none/a.png", "/none/b.png"), started.getSerializableExtra("imagePathList"));
    assertEquals(Arrays.asList("gate", "road"), started.getSerializableExtra("imageCaptionList"));
    assertEquals(0, started.getIntExtra("position", -1));
  }
}
