package unnamed;

import com.lorrobex.NetworkManage.autoconnect.RemoteConnectionActivity;

import java.security.SecureRandom;

/**
 * Answer to "add an account" asked by the paired computer. Yes opens the login entry dialog for
 * the website with a generated password; no (or closing the question) ends the request. The two
 * settings sent with the request shape the password: the character classes as bits (1 lower case,
 * 2 upper case, 4 digits, 8 symbols; none set means all) and the length, at least 8.
 */
public final class ConnectionDialogHandler implements ChoiceCallback {
    private static final String[] CHARACTER_CLASSES = {
            "abcdefghijklmnopqrstuvwxyz", "ABCDEFGHIJKLMNOPQRSTUVWXYZ", "0123456789", "!#$%&*+-=?@_"};
    private static final int MIN_LENGTH = 8;
    private static final int MAX_LABEL_LENGTH = 15;

    public final RemoteConnectionActivity activity;
    public final String website;
    public final byte characterClasses;
    public final byte length;
    public boolean answered;

    public ConnectionDialogHandler(RemoteConnectionActivity activity, String website, byte characterClasses, byte length) {
        this.activity = activity;
        this.website = website;
        this.characterClasses = characterClasses;
        this.length = length;
    }

    @Override
    public final void onChoiceChanged(boolean choice) {
        answered = true;
        if (!choice) {
            activity.releaseServices();
            activity.finish();
            return;
        }
        BaseDialogFragment2.hostActivity = activity;
        LoginDialogFragment.prefillLabel = website.length() > MAX_LABEL_LENGTH ? website.substring(0, MAX_LABEL_LENGTH) : website;
        LoginDialogFragment.prefillLogin = null;
        LoginDialogFragment.prefillPassword = generatePassword();
        new LoginDialogFragment().show(activity.getSupportFragmentManager(), "showAddNumericIDDialog");
    }

    /** A label chosen from this question: it is used for the request like one chosen from a list. */
    @Override
    public final void onLabelSelected(Label label, boolean cancelled) {
        answered = true;
        if (label == null || cancelled) {
            activity.releaseServices();
            activity.finish();
            return;
        }
        activity.onLabelSelected(label, true);
    }

    @Override
    public final void onDismissed() {
        if (!answered) {
            activity.releaseServices();
            activity.finish();
        }
    }

    public final String generatePassword() {
        final StringBuilder alphabet = new StringBuilder();
        for (int i = 0; i < CHARACTER_CLASSES.length; i++) {
            if ((characterClasses & (1 << i)) != 0) {
                alphabet.append(CHARACTER_CLASSES[i]);
            }
        }
        if (alphabet.length() == 0) {
            for (final String characterClass : CHARACTER_CLASSES) {
                alphabet.append(characterClass);
            }
        }
        final int size = Math.max(MIN_LENGTH, length & 0xff);
        final SecureRandom random = new SecureRandom();
        final StringBuilder password = new StringBuilder(size);
        for (int i = 0; i < size; i++) {
            password.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return password.toString();
    }
}
