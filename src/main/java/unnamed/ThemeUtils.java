package unnamed;

public class ThemeUtils {
}
