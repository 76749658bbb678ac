package unnamed;

import java.util.ArrayList;

/**
 * Token work of the settings screen, run on a worker thread while the screen waits for it. The
 * session (fragment.settings) is bound to the token just tapped.
 * 0: writes the try count chosen in the try dialog (selectedIndex): admin tries when
 * optionChecked, PIN tries otherwise. 1: reads the token name into labelText. 2: writes tagName
 * as the token name; tagName is emptied when the write fails, so the title keeps its old name.
 * 3: reads the name, model, hardware, manufacture and activation dates and label count into
 * labelText, worded for the information dialog. 4: writes pinValue (its digits) as the token's PIN list.
 */
public final class TagTask implements Runnable {
    public final PreferencesFragment fragment;
    public final int index;

    public TagTask(PreferencesFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void run() {
        PreferencesFragment fragment = this.fragment;
        NfcKeyStore session = fragment.settings;
        try {
            session.setConnected(true);
            switch (this.index) {
                case 0:
                    if (fragment.optionChecked) {
                        if (session.setAdminMaxTry(fragment.selectedIndex, false)) {
                            fragment.adminTries = fragment.selectedIndex;
                        }
                    } else if (session.setPinCodeTry(fragment.selectedIndex, false)) {
                        fragment.pinTries = fragment.selectedIndex;
                    }
                    break;
                case 1:
                    fragment.labelText = session.readName();
                    break;
                case 2:
                    if (fragment.tagName == null || !session.writeName(fragment.tagName)) {
                        fragment.tagName = "";
                    }
                    break;
                case 3: {
                    int[] version = session.readVersion();
                    byte[] dates = session.readFlashDate();
                    byte[] status = session.readStatus();
                    fragment.labelText = fragment.getResources().getString(com.freemindtronic.EviPro.R.string.pref_info_message,
                            session.readName(), version[0], version[1], dates[0], dates[1], dates[2],
                            dates[3], dates[3] == 0 ? 0 : dates[4] + 1, dates[5], status[0] & 0xFF, status[1] & 0xFF);
                    break;
                }
                default: {
                    ArrayList<Integer> digits = new ArrayList<>();
                    for (char c : fragment.pinValue.toCharArray()) {
                        digits.add(c - '0');
                    }
                    byte[] data = NetUtils.encodeList(digits, session.secret);
                    if (data != null) {
                        session.writeTo(session.eviProVersionRegion.tableRegion(), data, true);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            if (this.index == 2) {
                fragment.tagName = "";
            }
        } finally {
            session.setConnected(false);
        }
    }
}
