/*
 * Checks that the practice recycler-view activity lays out ten rows, each a TextView showing its
 * own index.
 */
package com.alridex.veda.pratice_dont_push;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alridex.noble.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HighEndFunctionForRecyclerViewTest {
  @Test
  public void showsTenRows() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), HighEndFunctionForRecyclerView.class);
    HighEndFunctionForRecyclerView activity =
        Robolectric.buildActivity(HighEndFunctionForRecyclerView.class, intent).setup().get();
    // Idling lets the adapter lay out its rows before they are counted.
    shadowOf(getMainLooper()).idle();
    RecyclerView rv = activity.findViewById(R.id.recycler_view);
    assertEquals(10, rv.getChildCount());
    for (int i = 0; i < 10; i++) {
      // Row i shows the text of i.
      assertEquals(String.valueOf(i), ((TextView) rv.getChildAt(i)).getText().toString());
    }
  }
}
