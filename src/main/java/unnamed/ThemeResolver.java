package unnamed;

public class ThemeResolver {
}
