package unnamed;

/**
 * Tells whether the code runs on an Android device (not on a JVM host such as Robolectric).
 */
public final class Platform {
  private Platform() {
  }

  public static boolean isAndroid() {
    return classExists("libcore.io.Memory") && !classExists("org.robolectric.Robolectric");
  }

  private static boolean classExists(String name) {
    try {
      return Class.forName(name) != null;
    } catch (Throwable e) {
      return false;
    }
  }
}
