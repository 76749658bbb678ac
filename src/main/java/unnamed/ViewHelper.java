package unnamed;

/**
 * Told of the words suggested for a language.
 */
public interface ViewHelper {
    void onSelected(String language, String[] words);
}
