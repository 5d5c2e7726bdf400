package com.alridex.veda;

import static org.junit.Assert.assertEquals;

import com.alridex.veda.activities.About;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildSmokeTest {
  @Test
  public void starts() {
    About a = Robolectric.buildActivity(About.class).setup().get();
    assertEquals("Noble School", a.getString(com.alridex.noble.R.string.app_name));
  }
}
