package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.braintreepayments.cardform.view.CardForm;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

/**
 * Headless fragment that scans a payment card with the camera (card.io) and fills cardForm with
 * the number and expiry read. It removes itself once the scan has returned.
 */
public class ScanFragment extends Fragment {
    public static final int scanRequestCode = 12398;
    public CardForm cardForm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        // Only the number and the expiry are scanned; the rest is typed in the form.
        Intent scanIntent = new Intent(getActivity(), CardIOActivity.class)
                .putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true)
                .putExtra(CardIOActivity.EXTRA_USE_PAYPAL_ACTIONBAR_ICON, false)
                .putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true)
                .putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true)
                .putExtra(CardIOActivity.EXTRA_SCAN_EXPIRY, true)
                .putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false)
                .putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false)
                .putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false)
                .putExtra(CardIOActivity.EXTRA_RETURN_CARD_IMAGE, false)
                .putExtra(CardIOActivity.EXTRA_KEEP_APPLICATION_THEME, true);
        startActivityForResult(scanIntent, scanRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != scanRequestCode) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT) && this.cardForm != null) {
            CreditCard card = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
            this.cardForm.getCardEditText().setText(card.cardNumber);
            // Expiry is written MMYY, e.g. month 3 of 2027 gives "0327".
            if (card.isExpiryValid()) {
                this.cardForm.getExpirationDateEditText().setText(String.format("%02d%02d", card.expiryMonth, card.expiryYear % 100));
            }
        }
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
