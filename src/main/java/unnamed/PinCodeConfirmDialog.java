/*
 * Full-screen dialog that asks for a PIN a second time on a keypad whose digit labels are
 * reshuffled each time onCreate runs. onCreate inflates the layout, wires the ten digit buttons
 * and the delete button to one shared DigitClickListener, and builds two rows of dots, visible
 * outlines and hidden filled circles, one per PIN digit. onPinMatched fades the input area out
 * before a success animation, and onPinMismatch shows the message and shakes the input area. The
 * static fields are overwritten by each constructor, so they belong to whichever dialog was built
 * last.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.FullKey.FullKeyActivity;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;

public final class PinCodeConfirmDialog extends Dialog {
    /**
     * Digits supplied by the caller; this class stores the list but does not modify it.
     */
    public final ArrayList expectedDigits;
    /**
     * Static and replaced by each constructor, so every instance sees the activity of the most
     * recently built dialog; being weak, it does not by itself keep that activity reachable.
     */
    public static WeakReference contextRef;
    public static ViewLifecycleListener callback;
    /**
     * Number of PIN digits, set to 4 by the constructor; it sizes both dot arrays in onCreate.
     */
    public static int pinLength;
    /**
     * Display width in pixels captured at construction; onCreate derives the dot size from it.
     */
    public final int screenWidth;
    public LinearLayout keyButton0;
    public LinearLayout keyButton1;
    public LinearLayout keyButton2;
    public LinearLayout keyButton3;
    public LinearLayout keyButton4;
    public LinearLayout keyButton5;
    public LinearLayout keyButton6;
    public LinearLayout keyButton7;
    public LinearLayout keyButton8;
    public LinearLayout keyButton9;

    public LinearLayout deleteButton;
    public TextView messageText;
    /**
     * Created empty in onCreate, so it exists only once the dialog has been created.
     */
    public ArrayList enteredDigits;
    public RelativeLayout inputLayout;
    public ImageView successImage;
    /**
     * Filled-circle views, one per PIN digit, all created invisible in onCreate.
     */
    public ImageView[] pinDots;
    /**
     * One listener instance handles every keypad button and the delete button.
     */
    public final DigitClickListener digitListener = new DigitClickListener(23, this);
    public TextView keyLabel0;
    public TextView keyLabel1;
    public TextView keyLabel2;
    public TextView keyLabel3;
    public TextView keyLabel4;
    public TextView keyLabel5;
    public TextView keyLabel6;
    public TextView keyLabel7;
    public TextView keyLabel8;
    public TextView keyLabel9;

    public PinCodeConfirmDialog(FullKeyActivity context, ArrayList array, DispatchingCallbacks listener) {
        // The fullscreen no-title theme, together with the match-parent window size set in
        // onCreate, makes the dialog cover the whole screen.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        callback = listener;
        contextRef = new WeakReference<Context>(context);
        pinLength = 4;
        this.expectedDigits = array;
        // Reads the width through the reference set two lines above, which still holds the passed
        // activity at this point.
        this.screenWidth = ((BaseActivity) contextRef.get()).getResources().getDisplayMetrics().widthPixels;
    }


    @Override
    public final void dismiss() {
        super.dismiss();
    }


    public final void onPinMatched() {
        // First step: fade the input area out over 250 ms, accelerating.
        AlphaAnimation hideTextAnim = new AlphaAnimation(1.0f, 0.0f);
        hideTextAnim.setInterpolator(new AccelerateInterpolator());
        hideTextAnim.setDuration(250L);
        // Second step: a slower 500 ms decelerating fade-in, which this method does not start
        // itself.
        AlphaAnimation showImageAnim = new AlphaAnimation(0.0f, 1.0f);
        showImageAnim.setInterpolator(new DecelerateInterpolator());
        showImageAnim.setDuration(500L);

        // The success path uses mode 0 of the shared animation listener class; the mismatch path
        // uses mode 1.
        showImageAnim.setAnimationListener(new PinAnimationListener(this, 0));
        // The fade-in is handed to the fade-out's listener, so when it starts depends on that
        // listener rather than on this method.
        hideTextAnim.setAnimationListener(new FadeOutListener(this, showImageAnim, 1));

        inputLayout.startAnimation(hideTextAnim);
    }


    public final void onPinMismatch() {
        // The message is made visible first, then the input area shakes; the shake's listener in
        // mode 1 handles what follows.
        messageText.setVisibility(View.VISIBLE);
        final Animation anim = AnimationUtils.loadAnimation(
                (Context) contextRef.get(), R.anim.shake);

        anim.setAnimationListener(new PinAnimationListener(this, 1));
        inputLayout.startAnimation(anim);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before any findViewById below, which would otherwise return
        // null.
        setContentView(R.layout.dialog_pin_code_confirm);

        // -1 is MATCH_PARENT for both width and height.
        getWindow().setLayout(-1, -1);
        setOnKeyListener(new PinKeyListener(this, 1));

        messageText = findViewById(R.id.TV_msg);
        messageText.setVisibility(View.VISIBLE);
        messageText.setText(((BaseActivity) ((PinCodeConfirmDialog) this).contextRef.get())
                .getString(R.string.Double_check));

        keyButton0 = findViewById(R.id.LL_0);
        keyButton1 = findViewById(R.id.LL_1);
        keyButton2 = findViewById(R.id.LL_2);
        keyButton3 = findViewById(R.id.LL_3);
        keyButton4 = findViewById(R.id.LL_4);
        keyButton5 = findViewById(R.id.LL_5);
        keyButton6 = findViewById(R.id.LL_6);
        keyButton7 = findViewById(R.id.LL_7);
        keyButton8 = findViewById(R.id.LL_8);
        keyButton9 = findViewById(R.id.LL_9);
        deleteButton = findViewById(R.id.LL_back);
        LinearLayout pinEnterLayout = findViewById(R.id.LL_pin_enter);

        inputLayout = findViewById(R.id.RL_input);
        successImage = findViewById(R.id.IV_success);

        keyButton0.setOnClickListener(digitListener);
        keyButton1.setOnClickListener(digitListener);
        keyButton2.setOnClickListener(digitListener);
        keyButton3.setOnClickListener(digitListener);
        keyButton4.setOnClickListener(digitListener);
        keyButton5.setOnClickListener(digitListener);
        keyButton6.setOnClickListener(digitListener);
        keyButton7.setOnClickListener(digitListener);
        keyButton8.setOnClickListener(digitListener);
        keyButton9.setOnClickListener(digitListener);
        deleteButton.setOnClickListener(digitListener);

        keyLabel0 = findViewById(R.id.TV_0);
        keyLabel1 = findViewById(R.id.TV_1);
        keyLabel2 = findViewById(R.id.TV_2);
        keyLabel3 = findViewById(R.id.TV_3);
        keyLabel4 = findViewById(R.id.TV_4);
        keyLabel5 = findViewById(R.id.TV_5);
        keyLabel6 = findViewById(R.id.TV_6);
        keyLabel7 = findViewById(R.id.TV_7);
        keyLabel8 = findViewById(R.id.TV_8);
        keyLabel9 = findViewById(R.id.TV_9);
        ArrayList initialDigits = new ArrayList();
        // Pool of the digits 0 through 9 from which the keypad labels are drawn.
        for (int digit = 0; digit < 10; digit++) {
            initialDigits.add(digit);
        }
        Random randomGen = new SecureRandom();
        ArrayList shuffledDigits = new ArrayList();
        // Shuffle the keypad digits by drawing each one at random from the remaining pool
        int digitCount = initialDigits.size();
        // The count is taken once because the pool shrinks on every draw; testing
        // initialDigits.size() in the loop condition would stop after five digits.
        for (int i = 0; i < digitCount; i++) {
            // Example: if the first nextInt(10) returns 3, digit 3 leaves the pool, which becomes
            // 0,1,2,4…9; a second nextInt(9) returning 3 then yields 4. Each digit is drawn
            // exactly once.
            int randIndex = randomGen.nextInt(initialDigits.size());
            int value = (Integer) initialDigits.get(randIndex);
            shuffledDigits.add(value);
            initialDigits.remove(randIndex);
        }

        // Label i shows the i-th drawn digit, so the button with id LL_0 need not show 0.
        keyLabel0.setText(String.valueOf(shuffledDigits.get(0)));
        keyLabel1.setText(String.valueOf(shuffledDigits.get(1)));
        keyLabel2.setText(String.valueOf(shuffledDigits.get(2)));
        keyLabel3.setText(String.valueOf(shuffledDigits.get(3)));
        keyLabel4.setText(String.valueOf(shuffledDigits.get(4)));
        keyLabel5.setText(String.valueOf(shuffledDigits.get(5)));
        keyLabel6.setText(String.valueOf(shuffledDigits.get(6)));
        keyLabel7.setText(String.valueOf(shuffledDigits.get(7)));
        keyLabel8.setText(String.valueOf(shuffledDigits.get(8)));
        keyLabel9.setText(String.valueOf(shuffledDigits.get(9)));
        // Reset on each onCreate, so a recreated dialog starts with no digits entered.
        enteredDigits = new ArrayList();
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(-2, -2, 1.0f);
        containerParams.setMargins(0, 0, 0, 0);
        // Dots are one eighteenth of the screen width: a 1080-pixel screen gives 60-pixel dots.
        int dotSize = ((PinCodeConfirmDialog) this).screenWidth / 18;
        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dotSize, dotSize);
        dotParams.setMargins(0, 0, 0, 0);
        LinearLayout dotContainer = findViewById(R.id.LL_option);
        ImageView[] dotViews = new ImageView[pinLength];
        // Each dot sits in its own weight-1 row with gravity 17 (center), so the pinLength dots
        // share the container width evenly.
        for (int i = 0; i < pinLength; i++) {
            LinearLayout rowLayout = new LinearLayout(dotContainer.getContext());
            rowLayout.setLayoutParams(containerParams);
            rowLayout.setWeightSum(1.0f);
            rowLayout.setGravity(17);
            dotContainer.addView(rowLayout);
            ImageView dotImage = new ImageView(dotContainer.getContext());
            dotViews[i] = dotImage;
            dotImage.setLayoutParams(dotParams);
            // These outlines stay visible and mark each position of the PIN.
            dotViews[i].setBackgroundResource(R.drawable.circle_empty);
            rowLayout.addView(dotViews[i]);
        }

        LinearLayout.LayoutParams fillContainerParams = new LinearLayout.LayoutParams(-2, -2, 1.0f);
        fillContainerParams.setMargins(0, 0, 0, 0);
        RelativeLayout.LayoutParams fillDotParams = new RelativeLayout.LayoutParams(dotSize, dotSize);
        fillDotParams.setMargins(0, 0, 0, 0);
        // Rules 15 and 13 are the RelativeLayout constants CENTER_VERTICAL and CENTER_IN_PARENT.
        fillDotParams.addRule(15);
        fillDotParams.addRule(13);
        LinearLayout fillDotContainer = findViewById(R.id.LL_option_fill);
        pinDots = new ImageView[pinLength];
        // The filled row repeats the outline row: same count, same dot size, same weighting and
        // centering.
        for (int j = 0; j < pinLength; j++) {
            LinearLayout fillRow = new LinearLayout(fillDotContainer.getContext());
            fillRow.setWeightSum(1.0f);
            fillRow.setLayoutParams(fillContainerParams);
            fillRow.setGravity(17);
            fillRow.setVerticalGravity(17);
            fillDotContainer.addView(fillRow);
            pinDots[j] = new ImageView(fillDotContainer.getContext());
            pinDots[j].setLayoutParams(fillDotParams);
            pinDots[j].setBackgroundResource(R.drawable.circle_fill);
            // Filled dots start invisible; nothing in this class makes them visible.
            pinDots[j].setVisibility(View.INVISIBLE);
            fillRow.addView(pinDots[j]);
        }
    }
}
