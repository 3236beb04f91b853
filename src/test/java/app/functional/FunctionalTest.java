package app.functional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Build;
import app.compat.AndroidCompat;
import app.error.WrappedException;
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
  public void invokeTakesItsArguments() {
    NullaryFunction<String> f0 = () -> "none";
    UnaryFunction<Integer, Integer> f1 = a -> a + 1;
    BinaryFunction<Integer, Integer, Integer> f2 = (a, b) -> a * b;
    TernaryFunction<String, String, String, String> f3 = (a, b, c) -> a + b + c;
    QuaternaryFunction<Integer, Integer, Integer, Integer, Integer> f4 = (a, b, c, d) -> a - b - c - d;
    assertEquals("none", f0.invoke());
    assertEquals(Integer.valueOf(2), f1.invoke(1));
    assertEquals(Integer.valueOf(6), f2.invoke(2, 3));
    assertEquals("abc", f3.invoke("a", "b", "c"));
    assertEquals(Integer.valueOf(4), f4.invoke(10, 3, 2, 1));
  }

  @Test
  public void randomIsPerThread() throws Exception {
    RandomProvider provider = new RandomProvider();
    Random mine = provider.random();
    assertSame(mine, provider.random());
    AtomicReference<Random> other = new AtomicReference<>();
    Thread thread = new Thread(() -> other.set(provider.random()));
    thread.start();
    thread.join();
    assertNotSame(mine, other.get());
  }

  @Test
  public void sdkLevelIsReadByReflection() {
    assertEquals(Integer.valueOf(Build.VERSION.SDK_INT), AndroidCompat.SdkIntHolder.sdkInt);
  }

  @Test
  public void wrappedExceptionCarriesItsCause() {
    WrappedException e = new WrappedException("wrapped");
    assertNull(e.getCause());
    IllegalStateException cause = new IllegalStateException();
    e.cause = cause;
    assertSame(cause, e.getCause());
    assertEquals("wrapped", e.getMessage());
  }
}
