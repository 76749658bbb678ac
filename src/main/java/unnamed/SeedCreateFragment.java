package unnamed;

/**
 * Told by AdminAuthDialog when the admin password was accepted and its dialog closed.
 */
public interface SeedCreateFragment {
    void onAuthenticated();
}
