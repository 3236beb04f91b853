/*
 * Checks that RandomProvider gives each thread its own Random and that AndroidCompat's cached SDK
 * level matches the platform's.
 */
package app.functional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.os.Build;
import app.compat.AndroidCompat;
import app.random.RandomProvider;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FunctionalTest {

  @Test
  public void randomIsPerThread() throws Exception {
    RandomProvider provider = new RandomProvider();
    Random mine = provider.random();
    // Repeated calls on one thread return the same instance, while a second thread gets another;
    // its result is read after join, so its write is visible.
    assertSame(mine, provider.random());
    AtomicReference<Random> other = new AtomicReference<>();
    Thread thread = new Thread(() -> other.set(provider.random()));
    thread.start();
    thread.join();
    assertNotSame(mine, other.get());
  }

  @Test
  public void sdkLevelIsReadByReflection() {
    // The cached level must equal Build.VERSION.SDK_INT as Robolectric reports it, compared as
    // Integer objects.
    assertEquals(Integer.valueOf(Build.VERSION.SDK_INT), AndroidCompat.SdkIntHolder.sdkInt);
  }

}
