/*
 * Acts as one callback object for many unrelated interfaces. The final kind field picks the branch
 * a multi-case method runs, and the final target field holds the object that branch casts and acts
 * on, so each instance only suits the methods its kind and target type were built for. Scan
 * results are written into the fields and views of the dialog or fragment held in target. Card
 * callbacks size and redraw the RoundedDrawable kept on a CardHolder, and font callbacks score
 * candidate fonts and build a Typeface through a temporary file. Progress, read and error
 * callbacks go to whichever activity or fragment the kind selects, and RecyclerView helpers
 * measure children along x for kind 0 and along y otherwise.
 */
package unnamed;

import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import android.app.Activity;
import android.content.ClipDescription;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.braintreepayments.cardform.utils.CardType;
import com.braintreepayments.cardform.view.CardForm;
import com.freemindtronic.EviPro.R;
import com.lorrobex.Autofill.ui.AutofillSearchActivity;
import com.lorrobex.Bluetooth.BluetoothInputStickActivity;
import com.lorrobex.app.EviFile.EviFileActivity;
import com.lorrobex.app.FullKey.FullKeyActivity;
import com.lorrobex.app.PairingListActivity;
import com.lorrobex.app.UserActivity;
import com.lorrobex.app.startActivity_newTag;


import io.card.payment.CardIOActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each method casts target to the type its kind expects, so calling a method on an instance built
 * for another kind throws ClassCastException at that cast.
 */
public class DispatchingCallbacks implements MenuPresenterCallback, ScrollCallback, TouchListener, ResultCallback6, StateListener, LayoutCallback, OnSeekChangeListener, ScrollListener, ViewLifecycleListener, ScanResultCallback, ChoiceCallbackListener, ChoiceCallback, LifecycleWatcher, ComparatorListener, AdapterCallbacks {
    /**
     * Fixed at construction; it selects the switch branch in the progress, scan and finish
     * callbacks, and 0 selects the horizontal axis in the RecyclerView bound helpers.
     */
    public final int kind;
    public volatile static DispatchingCallbacks instance;
    /**
     * Its runtime type comes from the constructor: a HashSet or ConcurrentHashMap from the
     * one-argument form, a wrapped helper object from the typed forms, or any caller-supplied
     * object from the two-argument forms.
     */
    public final Object target;
    public DispatchingCallbacks() {this.kind = 0;this.target = new RectF();}
    /** The insets last applied to the target CoordinatorLayout (its own record is private). */
    public WindowInsetsCompat2 lastInsets;

    /**
     * Scores each item as twice the gap between getItemWidth and a target weight, 400 when bit 0
     * of ds is clear and 700 when it is set, plus 1 when isItemPrimary differs from bit 1 of ds.
     * The lowest score wins. For example, with ds = 3 an item of weight 700 that is not primary
     * scores 1, and a primary item of weight 650 scores 100. An empty array returns null.
     */
    public static Object pickBestMatch(Object[] items, int ds, ScrollCallback inner){
        int target = (ds & 1) == 0 ? 400:700;
        boolean matchPrimary = (ds & 2) !=0;
        Object bestMatch=null;
        int BestScore = Integer.MAX_VALUE;
        for (Object item:items){
            // Doubling the gap keeps every difference in weight at 2 or more, so the style
            // mismatch cost of 1 only decides between items with equal gaps.
            int score = 2*Math.abs(inner.getItemWidth(item)-target) + (inner.isItemPrimary(item)==matchPrimary ? 0:1);
            // A null bestMatch admits the first item whatever its score, and the strict comparison
            // keeps the earliest of several equal scores.
            if (bestMatch== null || BestScore > score){
                bestMatch=item;
                BestScore=score;
            }
        }
        return bestMatch;
    }

    /**
     * Works only with a CoordinatorLayout as target. Insets equal to lastInsets are returned at
     * once, with no redraw flag change and no relayout, so repeated identical dispatches cost
     * nothing.
     */
    @Override
    public WindowInsetsCompat2 onApplyWindowInsets(View view, final WindowInsetsCompat2 windowInsets) {
        CoordinatorLayout mParentDispatch = (CoordinatorLayout)target;
        if (!Objects.equals(lastInsets, windowInsets)) {
            lastInsets = windowInsets;
            // With no top inset and no background of its own, the layout has nothing to paint, so
            // setWillNotDraw(true) lets the framework skip its drawing. A top inset keeps drawing
            // on.
            boolean drawStatusBarBackground = windowInsets.getTopInset() > 0;
            mParentDispatch.setWillNotDraw((!drawStatusBarBackground && mParentDispatch.getBackground() == null));

            WindowInsetsImpl insetsImpl = windowInsets.impl;
            if (!insetsImpl.isConsumed()) {
                final int childCount = mParentDispatch.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    final View child = mParentDispatch.getChildAt(i);
                    WeakHashMap viewMap = ViewRegistry.views;
                    // Only children that fit system windows and carry a CoordinatorLayout Behavior
                    // are looked at, and the loop stops early once the insets report consumed.
                    if (ClipboardCompat.fitsSystemWindows(child) && ((CoordinatorLayout.LayoutParams)child.getLayoutParams()).getBehavior() != null) {
                        // Stop once the insets are consumed
                        if (insetsImpl.isConsumed()) {
                            break;
                        }
                    }
                }
            }

            // Reached only when the insets changed, so the layout pass matches the newly stored
            // lastInsets.
            mParentDispatch.requestLayout();
        }
        return windowInsets;
    }

    /**
     * Passes the drawable's current shadowSize as the first argument and the new value as the
     * second. setElevation uses the reverse arrangement and keeps maxShadowSize second.
     * roundedCorners then re-derives the card's minimum size and shadow padding from the updated
     * drawable.
     */
    @Override
    public void setShadowSize(CardHolder cardView, float shadowSize) {
        RoundedDrawable roundedDrawable = (RoundedDrawable) cardView.background;
        roundedDrawable.updateShadowSize(roundedDrawable.shadowSize, shadowSize);
        roundedCorners(cardView);
    };
    @Override
    public void onItemsLoaded(List items) {}

    @Override
    public void onStart() {}

    @Override
    public void onItemSelected(Label b, boolean first) {}

    @Override
    public void onMenuChanged(MenuModel menu) {
        // The menu view's own menu tells its builder callback of the mode change.
        ((MenuBuilder) ((ActionMenuView)target).getMenu()).changeMenuMode();
    }

    /**
     * Builds the RoundedDrawable from the surface colour and the three sizes and copies the
     * CardView's preventCornerOverlap flag into it. It then stores the drawable both on the
     * holder, where every other card callback reads it, and as the CardView background. The holder
     * field must be set before roundedCorners runs, because that method reads it.
     */
    @Override
    public void initCardBackground(CardHolder cardView, Context context, ColorStateList surface, float y, float height, float min) {
        RoundedDrawable roundedDrawable = new RoundedDrawable(context.getResources(), surface, y, height, min);
        boolean usePadding = ((CardView) cardView.card).getPreventCornerOverlap();
        roundedDrawable.preventCornerOverlap = usePadding;
        // Redraws so the copied corner-overlap flag takes effect before the drawable is attached.
        roundedDrawable.invalidateSelf();
        cardView.background = (roundedDrawable);
        ((CardView) cardView.card).setBackgroundDrawable(roundedDrawable);
        roundedCorners(cardView);
    }

    @Override
    public void onStop() {}

    /**
     * The drawable keeps its own copy of the corner-overlap flag, so it is read again from the
     * CardView here, followed by a redraw and a resize as in initCardBackground.
     */
    @Override
    public void onPreventCornerChanged(CardHolder cardView) {
        RoundedDrawable mBackground = (RoundedDrawable)cardView.background;
        mBackground.preventCornerOverlap = ((CardView) cardView.card).getPreventCornerOverlap();
        mBackground.invalidateSelf();
        roundedCorners(cardView);

        };

    @Override
    public void onEnabledChanged(boolean enabled) {}


    @Override
    public void onPause() {}

    @Override
    public void onResume() {}

    /**
     * Minimum height, derived like getMinWidth except that the shadow counts 1.5 times vertically.
     * With maxShadowSize 4, cornerRadius 8 and inset 2: content = max(4, 3 + 10) * 2 = 26, and the
     * result is (6 + 2) * 2 + 26 = 42.
     */
    @Override
    public float getMaxHeight(CardHolder cardView) {
        RoundedDrawable roundedDrawable = (RoundedDrawable) cardView.background;
        float maxShadow = roundedDrawable.maxShadowSize;
        float content = Math.max(maxShadow, maxShadow * 1.5F / 2.0F + (roundedDrawable.cornerRadius + roundedDrawable.inset)) * 2.0F;
        return (roundedDrawable.maxShadowSize * 1.5F + roundedDrawable.inset) * 2.0F + content;
    }

    /**
     * Routes one scan, the DataPacket in the output field, by kind. Kinds 15 and 16 store key
     * bytes on a dialog, 22 to 24 fill fragment inputs, 25 and 26 parse a label payload, and every
     * other kind imports a key into startActivity_newTag. Each branch casts target to a different
     * class.
     */
    @Override
    public void onKeyLoaded(final KeyInfo fb) {
        DataPacket idx = fb.output;
        switch (kind) {
            case 15:
                // Key bytes come from the QR text's ISO-8859-1 bytes first (see ByteUtil), then from Base64 without line wraps,
                // then from the raw text. A null or empty result at either stage also falls back
                // to the raw text bytes.
                try {
                    ((PinEntryDialog) target).sealedKey = idx.text.getBytes(StandardCharsets.ISO_8859_1);
                    if (((PinEntryDialog) target).sealedKey == null) {
                        ((PinEntryDialog) target).sealedKey = idx.text.getBytes();
                    }
                    if (((PinEntryDialog) target).sealedKey.length == 0) {
                        ((PinEntryDialog) target).sealedKey = idx.text.getBytes();
                    }
                } catch (Exception e) {
                    try {
                        ((PinEntryDialog) target).sealedKey = Base64.decode(idx.text, Base64.NO_WRAP);
                        if (((PinEntryDialog) target).sealedKey == null) {
                            ((PinEntryDialog) target).sealedKey = idx.text.getBytes();
                        }
                        if (((PinEntryDialog) target).sealedKey.length == 0) {
                            ((PinEntryDialog) target).sealedKey = idx.text.getBytes();
                        }
                    } catch (Exception e2) {
                        ((PinEntryDialog) target).sealedKey = idx.text.getBytes();
                    }
                }

                ((PinEntryDialog) this.target).scannerView.pause();
                ((PinEntryDialog) this.target).container.setVisibility(View.GONE);
                // When a text is also asked for, the panel stays open after a scan instead of
                // moving on.
                if (!((PinEntryDialog) this.target).payload.hasText) {
                    ((PinEntryDialog) this.target).submit();
                }
                break;
            // Uses the same fallback chain as kind 15 but stores into scanData. The scanner is
            // paused and its layout hidden, and nothing is submitted, so the dialog waits for the
            // user's next step.
            case 16:
                try {
                    ((AddBlockchainDialog) target).scanData = idx.text.getBytes(StandardCharsets.ISO_8859_1);
                    if (((AddBlockchainDialog) target).scanData == null) {
                        ((AddBlockchainDialog) target).scanData = idx.text.getBytes();
                    }
                    if (((AddBlockchainDialog) target).scanData.length == 0) {
                        ((AddBlockchainDialog) target).scanData = idx.text.getBytes();
                    }
                } catch (Exception e) {
                    try {
                        ((AddBlockchainDialog) target).scanData = Base64.decode(idx.text, Base64.NO_WRAP);
                        if (((AddBlockchainDialog) target).scanData == null)
                            ((AddBlockchainDialog) target).scanData = idx.text.getBytes();
                        if (((AddBlockchainDialog) target).scanData.length == 0)
                            ((AddBlockchainDialog) target).scanData = idx.text.getBytes();
                    } catch (Exception e2) {
                        ((AddBlockchainDialog) target).scanData = idx.text.getBytes();
                    }
                }
                ((AddBlockchainDialog) this.target).barcodeView.pause();
                ((AddBlockchainDialog) this.target).scanLayout.setVisibility(View.GONE);
                break;
            case 22:
                // Passes a copy of the text made through the default charset, and
                // AddCryptoFragment.validateAndSetInput decides whether it is accepted.
                AddCryptoFragment.validateAndSetInput((AddCryptoFragment) target, new String(idx.text.getBytes()));
                break;
            case 23: {
                // Only a non-empty text is decoded; an empty one leaves keyBytes as it was and the
                // scanner running.
                ElPairFragment pairFragment = (ElPairFragment) target;
                String scanned = new String(idx.text.getBytes());
                if (scanned.length() > 0) {
                    try {
                        byte[] bytes = ByteCodec.decode(-1, scanned);
                        // A pairing key must be exactly 32 bytes long
                        if ((pairFragment.keyBytes = Arrays.copyOfRange(bytes, 0, bytes.length)).length == 32) {
                            pairFragment.scanner.pause();
                            pairFragment.scanner.setVisibility(View.GONE);
                            pairFragment.scanHint.setVisibility(View.GONE);
                        } else {
                            // A wrong length here, or any decode failure below, sets keyBytes to
                            // null and leaves the scanner shown, so a bad scan keeps no partial
                            // key for this fragment.
                            pairFragment.keyBytes = null;
                        }
                    } catch (Exception e) {
                        pairFragment.keyBytes = null;
                    }
                }
                break;
            }
            case 24: {
                FdltFragment fdltFragment = (FdltFragment) target;
                fdltFragment.numberInput.setText(new String(idx.text.getBytes()));
                // Keeps the barcode format's enum ordinal as a single byte code.
                fdltFragment.cardTypeCode = (byte) idx.format.ordinal();
                // Shows the format's enum name with underscores replaced by spaces, so a name such
                // as A_B appears as A B.
                fdltFragment.formatText.setText(idx.format.name().replace("_", " "));
                // A value of -2 is WRAP_CONTENT in both directions, so the key container is
                // resized to fit its content.
                fdltFragment.keyContainer.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
                fdltFragment.primaryScanner.pause();
                fdltFragment.loadingView.setVisibility(View.GONE);
                // Confirm is enabled only when the number field holds text after the scan.
                fdltFragment.confirmButton.setEnabled(InputUtils.textLength(fdltFragment.numberInput) > 0);
                break;
            }
            case 25:
                try {
                    String previousExternalId = idx.text;
                    // A scan equal to the static lastScannedData, which every
                    // LoadLabelFromQrDialog shares, is not parsed again, so a code held in front
                    // of the camera is handled once.
                    if (previousExternalId != null && !previousExternalId.equals(LoadLabelFromQrDialog.lastScannedData)) {
                        byte[] key = idx.text.getBytes(StandardCharsets.ISO_8859_1);
                        // ISO-8859-1 maps each character from 0 to 255 to one byte. Those bytes
                        // are re-encoded as URL-safe Base64 with no wrap and no padding for
                        // parseScannedData, and the scanner is hidden only when parsing returns
                        // true.
                        boolean isDecrypted = ((LoadLabelFromQrDialog) this.target).parseScannedData(Base64.encodeToString(key, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
                        if (isDecrypted) {
                            ((LoadLabelFromQrDialog) target).hideScanner();
                        }
                    }
                    // Reached only when nothing above threw. The text is recorded and the scanner
                    // paused even when parsing returned false. A thrown exception skips this step
                    // and shows the invalid-data toast instead.
                    LoadLabelFromQrDialog.lastScannedData = idx.text;
                    ((LoadLabelFromQrDialog) target).scannerView.pause();
                } catch (Exception e) {
                    Toast toast = DialogFactory.createToast(Toast.LENGTH_SHORT, LoadLabelFromQrDialog.activity.getApplicationContext(), ((LoadLabelFromQrDialog) target).requireContext().getString(R.string.toast_Evicryt_invalid_data));
                    toast.show();
                }
                break;
            case 26:
                try {
                    String previousExternalId = idx.text;
                    // Uses the same duplicate check and Base64 re-encoding as kind 25, but against
                    // this fragment's own pendingText rather than a static field.
                    if (previousExternalId != null && !previousExternalId.equals(((LabelDisplayFragment) target).pendingText)) {
                        byte[] key = idx.text.getBytes(StandardCharsets.ISO_8859_1);
                        boolean isDecrypted = ((LabelDisplayFragment) this.target).parseDataString(Base64.encodeToString(key, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
                        if (isDecrypted) {
                            // The scanner areas are swapped for the label and side buttons only on
                            // the first successful parse. After that, firstScan stays false, so
                            // later successful scans only pause both scanners.
                            if (((LabelDisplayFragment) target).firstScan) {
                                ((LabelDisplayFragment) target).scannerWrapLayout.setVisibility(View.GONE);
                                ((LabelDisplayFragment) target).labelLayout.setVisibility(View.VISIBLE);
                                ((LabelDisplayFragment) target).lateralButtonsLayout.setVisibility(View.VISIBLE);
                                ((LabelDisplayFragment) target).scannerLayout.setVisibility(View.GONE);
                            }
                            ((LabelDisplayFragment) target).barcodeScanner.pause();
                            ((LabelDisplayFragment) target).barcodeScannerFill.pause();
                            ((LabelDisplayFragment) target).firstScan = false;
                        }
                    }
                    ((LabelDisplayFragment) target).pendingText = idx.text;
                    ((LabelDisplayFragment) target).barcodeScanner.pause();
                } catch (Exception e) {
                    Toast toast = DialogFactory.createToast(Toast.LENGTH_SHORT, LabelDisplayFragment.activity.getApplicationContext(), ((LabelDisplayFragment) target).requireContext().getString(R.string.toast_Evicryt_invalid_data));
                    toast.show();
                }
                break;
            default:

                // Imports the text only when it is non-null and differs from the last imported
                // value. The text is then recorded and scanning stops, so a repeated read of the
                // same code is ignored.
                if ((idx.text != null) && !idx.text.equals(((startActivity_newTag) this.target).brut_valueQrCode)) {
                    ((startActivity_newTag) this.target).importKeyFromString(idx.text);
                    ((startActivity_newTag) this.target).brut_valueQrCode = idx.text;
                    ((startActivity_newTag) this.target).stopScanning();
                }
                break;
        }
    }

    /** The answer to the removal question (YesNoDialog): yes removes every pairing. */
    @Override
    public void onChoiceChanged(boolean choice) {
        onDeleteConfirmed(choice);
    }

    /** The removal question picks no label. */
    @Override
    public void onLabelSelected(Label label, boolean cancelled) {}

    /** Closing the removal question without an answer removes nothing. */
    @Override
    public void onDismissed() {}

    /**
     * On confirmation, target must be a PairingListActivity. Every row of the browser table is
     * deleted, the in-memory list is emptied, and the adapter is told that the old number of items
     * was removed from index 0. A false answer changes nothing.
     */
    @Override
    public void onDeleteConfirmed(boolean confirmed) {
        if (confirmed) {
            PairingListActivity activity = (PairingListActivity) target;
            // The count is taken before clearing, because notifyItemRangeRemoved needs the number
            // of items the adapter showed.
            int size = activity.pairings.size();
            CredentialStore store = activity.tagDatabase;
            // An exception while opening or deleting is caught and ignored. The finally block
            // closes the handle after both success and failure, and the list is cleared either
            // way.
            try {
                store.ensureOpen();
                ((SQLiteDatabase) store.handle).execSQL("DELETE from browser");
            } catch (Exception e) {
            } finally {
                ((SQLiteDatabase) store.handle).close();
            }
            activity.pairings.clear();
            BrowserAdapter adapter = activity.pairingAdapter;
            ArrayList entries = activity.pairings;
            // The adapter receives its own copy of the now empty list rather than sharing the
            // activity's list.
            if (entries != null) {
                adapter.items = new ArrayList<>(entries);
            }
            activity.pairingAdapter.notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Sets the drawable's shadow size to the elevation and keeps its current maxShadowSize. It
     * does not call roundedCorners, so the card's minimum size is left as it was.
     */
    @Override
    public void setElevation(CardHolder cardView, float elevation) {
        RoundedDrawable roundedDrawable = (RoundedDrawable) cardView.background;
        roundedDrawable.updateShadowSize(elevation, roundedDrawable.maxShadowSize);
    }

    /**
     * Stores the bar's float progress as radius, scales it through NetUtils.scaleValue, and shows
     * the result. Values below 1.11 show the fixed text 11 cm, values above 1000 are divided by
     * 1000 and shown in km, and all others are shown in m. The selection area around
     * currentLocation is then redrawn.
     */
    @Override
    public void onSeeking(SeekParams locationInfo){
        ((LocationPickerDialog)target).radius = locationInfo.progressFloat;
        double newDist = NetUtils.scaleValue(((LocationPickerDialog)this.target).radius);
        // The %s format prints the double as it stands: a scaled 2500 shows as 2.5 km and a scaled
        // 350 as 350.0 m.
        if (newDist<1.11){
            ((LocationPickerDialog)this.target).progressText.setText("11 cm");
        }else if (newDist>1000){
            ((LocationPickerDialog)this.target).progressText.setText(String.format("%s km", (newDist / 1000)));
        }else{
            ((LocationPickerDialog)this.target).progressText.setText(String.format("%s m", (newDist)));
        }
        ((LocationPickerDialog)this.target).updateSelectionArea(((LocationPickerDialog)this.target).currentLocation,((LocationPickerDialog)this.target).radius,true);
    };

    /** Start of a touch on the seek bar: nothing to do. */
    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {}

    /** End of a touch on the seek bar: nothing to do. */
    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {}
    /**
     * Returns maxShadowSize, the value setShadowSize passes as the second updateShadowSize
     * argument.
     */
    @Override
    public float getElevation(CardHolder cardView) {
        return ((RoundedDrawable)cardView.background).maxShadowSize;
    }

    /**
     * Picks the family entry closest to style i through pickBestMatch, builds the Typeface through
     * FontsLoader.impl, and caches it under a key made from resources, resource id and style. An
     * empty entry list, or a build that yields no typeface, returns null.
     */
    public Typeface createTypeface(Context context, FontFamilyEntry family, Resources resources, int i) {
        ThreadData fontMatcher = new ThreadData(6, this);
        ItemMeasure bestFont = (ItemMeasure) pickBestMatch(family.entries, i, fontMatcher);
        if (bestFont == null) {
            return null;
        }
        int fontResourceId = bestFont.resourceId;
        String source = bestFont.fileName;

        Typeface typeface = FontsLoader.impl.createTypefaceFromResources(context, resources, fontResourceId, source, i);
        if (typeface != null) {
            String key = FontsLoader.cacheKey(resources, fontResourceId, i);
            FontsLoader.cache.store(key, typeface);
        }

        // Stays 0 when the typeface is null or when reflection cannot find or read the private
        // native_instance field, and in that case no mapping is stored.
        long ni = 0;
        if (typeface != null) {
            try {
                Field nativeInstance = Typeface.class.getDeclaredField("native_instance");
                nativeInstance.setAccessible(true);
                Object nativeInstanceObject = nativeInstance.get(typeface);
                ni = ((Number) nativeInstanceObject).longValue();
            } catch (NoSuchFieldException | IllegalAccessException ignored) {
            }
        }

        // target must be a ConcurrentHashMap<Long, FontFamilyEntry>, as the one-argument
        // constructor creates for kind 5. A later entry under the same native handle replaces the
        // earlier family.
        if (ni != 0) {
            ((ConcurrentHashMap<Long, FontFamilyEntry>) target).put(ni, family);
        }
        return typeface;
    }

    /**
     * Returns null for an empty file list or for an IOException while opening or reading the
     * chosen font's URI. Otherwise the typeface comes from createTypefaceFromStream, and the
     * stream is closed in finally.
     */
    public Typeface createTypefaceFromProvider(Context context, FontFile[] files, int style) {
        if (files.length < 1) {
            return null;
        }
        // Picks the file by weight and italic flag against the requested style bits.
        FontFile file = this.findBestFont(style, files);
        ContentResolver resolver = context.getContentResolver();
        InputStream input = null;
        try {
            input = resolver.openInputStream(file.uri);
            return this.createTypefaceFromStream(context, input);
        } catch (IOException e) {
            return null;
        } finally {
            CryptoUtils.closeQuietly(input);
        }
    }


    /**
     * Typeface.createFromFile needs a path, so the stream is copied into a temporary file first. A
     * missing temporary file, a failed copy, or a RuntimeException from createFromFile gives null,
     * and the file is deleted in finally once the typeface exists.
     */
    public Typeface createTypefaceFromStream(Context context, InputStream is) {
        File tmpFile = CryptoUtils.createTempFile(context);
        if (tmpFile == null) {
            return null;
        }
        Typeface typeface = null;
        try {
            // copyStream reporting failure skips createFromFile and leaves typeface null.
            if (CryptoUtils.copyStream(tmpFile, is)) {
                typeface = Typeface.createFromFile(tmpFile.getPath());
            }
        } catch (RuntimeException e) {
            return null;
        } finally {
            tmpFile.delete();
        }

        return typeface;
    }

    /**
     * Follows the same temporary-file route as createTypefaceFromStream, with the file filled from
     * resource id instead of a stream.
     */
    public Typeface createTypefaceFromResources(Context containerContext, Resources resources, int id, String path, int cookie) {
        File tmpFile = CryptoUtils.createTempFile(containerContext);
        if (tmpFile == null) {
            return null;
        }
        Typeface typeface = null;
        try {
            if (CryptoUtils.copyResource(tmpFile, resources, id)) {
                typeface = Typeface.createFromFile(tmpFile.getPath());
            }
        } catch (RuntimeException e) {
            return null;
        } finally {
            tmpFile.delete();
        }
        return typeface;
    }

    /**
     * The kind-4 wrapper only supplies getItemWidth, the weight, and isItemPrimary, the italic
     * flag. A style of 3 therefore asks for weight 700 and italic, and a style of 0 for weight 400
     * and upright.
     */
    public FontFile findBestFont(int desiredWeight, final FontFile[] fonts) {
        return (FontFile) pickBestMatch(fonts, desiredWeight,new DispatchingCallbacks(4,this));
    }
    @Override
    public  void   onCreate(){};

    /**
     * Gives the end of the padded area: width minus right padding for kind 0, and height minus
     * bottom padding for any other kind. A width of 1080 with right padding 16 gives 1064.
     */
    public int getInnerSpace() {
        switch (kind) {
            case 0:
                return  ((RecyclerView.LayoutManager)target).getWidth() -(((RecyclerView.LayoutManager)target).getPaddingRight());
            default:
                return  ((RecyclerView.LayoutManager)target).getHeight() -(((RecyclerView.LayoutManager)target).getPaddingBottom());
        }
    }
    /**
     * res must be a Label. It starts a LabelReadTask for the AutofillSearchActivity in target,
     * using that activity's lastLocation.
     */
    @Override
    public void onResult(int tag, ActivityMode mode, Object res) {
        Label packet = (Label)res;
        new LabelReadTask(packet,((AutofillSearchActivity)target),((AutofillSearchActivity)target).lastLocation).execute();
    };

    /**
     * Returns a read-only view of the target set, not a copy, so later changes to the set show
     * through it. The set's lock is held only while the view is made.
     */
    public Set<Object> getUnmodifiableSet() {
        synchronized (((Set)this.target)) {
            return Collections.unmodifiableSet(((Set<Object>)this.target));
        }
    }

    @Override
    public float getMinHeight(CardHolder cardView) {
        return ((RoundedDrawable) cardView.background).shadowSize;
    }
    public void refreshView() {
        ((ViewCallbackHolder)target).host.refresh();
    };
    /**
     * Forwards a progress value to the object the kind selects. Kinds 14 and 18 and the default
     * call the target's own update method, kind 19 sets the EviFileActivity progress dialog
     * directly, and kind 20 passes it on to the fragment's selectListener.
     */
    @Override
    public void onSizeChanged(int chunkSize) {
        switch (kind) {
            case 14:
                ((BluetoothInputStickActivity) target).updateProgress(chunkSize);
                break;
            case 18:
                ((NfcMainActivity) target).updateProgress(chunkSize);
                break;
            case 19:
                ((EviFileActivity) target).progressDialog.setProgress(chunkSize);
                break;
            case 20:
                ((LabelListDialogFragment)target).selectListener.onSizeChanged(chunkSize);
                break;
            default:
                ((UserActivity) target).updateProgressDialog(chunkSize);
                break;
        }

    }

    /**
     * Rounds the minimum width from getMinWidth and the minimum height from getMaxHeight up to
     * whole pixels, so 41.2 becomes 42. It then passes the drawable's padding to the holder as
     * shadow padding.
     */
    public void roundedCorners(CardHolder cardView) {
        Rect shadowPadding = new Rect();
        ((RoundedDrawable) cardView.background).getPadding(shadowPadding);
        int minWidth = (int) Math.ceil((double) this.getMinWidth(cardView));
        int minHeight = (int) Math.ceil((double) this.getMaxHeight(cardView));
        // The minimums are only ever raised, so a larger minimum already set on the CardView is
        // kept.
        if (minWidth > ((CardView) cardView.card).getMinimumWidth()) {
            ((CardView) cardView.card).setMinimumWidth(minWidth);
        }

        if (minHeight > ((CardView) cardView.card).getMinimumHeight()) {
            ((CardView) cardView.card).setMinimumHeight(minHeight);
        }

        // Gives the holder the same padding the drawable reports, so the content sits inside the
        // shadow.
        cardView.setShadowPadding(shadowPadding.left, shadowPadding.top, shadowPadding.right, shadowPadding.bottom);
    }

    /**
     * Restarts the progress display for a label list read on the kind's target. Every branch that
     * shows a dialog uses the same title and passes 5 last. Kind 14 dismisses any open progress
     * first, and kind 20 only forwards the reset to its selectListener.
     */
    @Override
    public void onReset() {
        switch (kind) {
           case 14:
                BluetoothInputStickActivity activity =(BluetoothInputStickActivity)target;
                activity.dismissProgress();
                activity.showProgressDialog(true, activity.cancelListener, activity.getResources().getString(R.string.menu_ama_read_label_list), activity.getResources().getString(R.string.progress_ama_read_label_list), activity.getResources().getString(R.string.progress_reading), 5);
                break;
            case 18:
               ((NfcMainActivity) target).showMessageDialog(R.string.menu_ama_read_label_list, R.string.progress_ama_read_label_list, R.string.progress_reading, 5);
               break;
            case 19:
                EviFileActivity activity17 =(EviFileActivity)target;
                activity17.showProgressDialog(true, new ActivityCancelListener(3, activity17, OperationMode.NONE), activity17.getResources().getString(R.string.menu_ama_read_label_list), activity17.getResources().getString(R.string.progress_ama_read_label_list), activity17.getResources().getString(R.string.progress_reading), 5);
                break;
            case 20:
                ((LabelListDialogFragment)target).selectListener.onReset();
                break;
            default:
                UserActivity activity5 = (UserActivity)target;
                activity5.showProgressDialog(true, activity5.progressListener, activity5.getResources().getString(R.string.menu_ama_read_label_list), activity5.getResources().getString(R.string.progressDialog_msg), activity5.getResources().getString(R.string.progress_reading), 5);
                break;
        }
    }
    /**
     * The menu view's menu hands the item to the view's item listener, that is the toolbar's menu
     * listeners (for the card form, ClickRelay, which handles the card scan item). Returns whether
     * one of them handled it.
     */
    @Override
    public boolean onMenuItemSelected(MenuModel featureId, MenuItem item) {
        return ((ActionMenuView)target).getMenu().performIdentifierAction(item.getItemId(), 0);
    }

    /**
     * Dismisses the progress display of the kind's target. onFinish routes kinds 14, 18, 19, 20
     * and 28 here, and kind 28 falls to the default branch, so its target must be a UserActivity.
     */
    @Override
    public void onStart2() {
        switch (kind) {
            case 14:
                ((BluetoothInputStickActivity) target).dismissProgress();
                break;
            case 18:
                ((NfcMainActivity) target).dismissDialogs();
                break;
            case 19:
                ((EviFileActivity) target).dismissDialogs();
                break;
            case 20:
                ((LabelListDialogFragment)target).selectListener.onFinish();
                break;
            default:
                ((UserActivity) target).dismissProgressDialog();
                break;
        }
    }

    @Override
    public void onHide(){};
    @Override
    public void onCardAttached(CardHolder cardView) {};
    /**
     * Shows a notice with messageId for kinds 14 and 20, and kind 20 dismisses its dialog fragment
     * first and shows the notice over the host activity. Every other kind shows the fixed
     * toast_ma_err9 text instead of messageId.
     */
    @Override
    public void onIndexChanged(int messageId) {
        switch (kind) {
            case 14:
                BluetoothInputStickActivity activity =(BluetoothInputStickActivity)target;
                DialogFactory.createNotice(activity, activity.getResources().getString(messageId)).show();
                break;
            case 20:
                LabelListDialogFragment fragment = (LabelListDialogFragment)target;
                fragment.dismiss();
                DialogFactory.createNotice(LabelListDialogFragment.getHostActivity(), fragment.getContext().getString(messageId)).show();
                break;
            default:
                UserActivity activity6 = (UserActivity)target;
                DialogFactory.createNotice(activity6, activity6.getResources().getString(R.string.toast_ma_err9)).show();
                break;
        }
    }

    /**
     * Minimum width. With maxShadowSize 4, cornerRadius 8 and inset 2: content = max(4, 2 + 10) *
     * 2 = 24, and the result is (4 + 2) * 2 + 24 = 36.
     */
    @Override
    public float getMinWidth(CardHolder cardView) {
        RoundedDrawable roundedDrawable = (RoundedDrawable) cardView.background;
        float maxShadow = roundedDrawable.maxShadowSize;
        float content = Math.max(maxShadow, maxShadow / 2.0F + (roundedDrawable.cornerRadius + roundedDrawable.inset)) * 2.0F;
        return (roundedDrawable.maxShadowSize + roundedDrawable.inset) * 2.0F + content;
    }

    /**
     * A null label does nothing. Kind 18 shows the waiting dialog and queues a READ for the
     * label's name with pendingAction 6 on the NfcMainActivity. Every other kind puts the
     * EviFileActivity in WRITE mode with the label as its pending payload.
     */
    @Override
    public void onSelected(Label s, boolean first) {
        switch (kind) {
            case 18:
                if (s != null) {
                    NfcMainActivity activity14 = (NfcMainActivity)target;
                    activity14.showWaitingDialog();
                    activity14.pendingAction = 6;
                    activity14.currentState = OperationMode.READ;
                    activity14.pendingLabel = s.name;
                }
                break;
            default:
                if (s != null) {
                    EviFileActivity activity8 =(EviFileActivity)target;
                    activity8.setMode(OperationMode.WRITE);
                    activity8.pendingPayload = s;
                }
                break;
        }
    }
    /** A label picked in the label list dialog (AdapterCallbacks): as onSelected. */
    @Override
    public void setSelected(Label label, boolean selected) {
        onSelected(label, selected);
    }

    /**
     * Mirrors onIndexChanged but uses a short toast. Kinds 14 and 20 show resId, and every other
     * kind shows the fixed toast_ma_err9 text.
     */
    @Override
    public void onErrorCode(int resId) {
        switch (kind) {
            case 14:
                BluetoothInputStickActivity activity =(BluetoothInputStickActivity)target;
                DialogFactory.createToast(Toast.LENGTH_SHORT, activity, activity.getResources().getString(resId)).show();
                break;
            case 20:
                LabelListDialogFragment fragment = (LabelListDialogFragment)target;
                fragment.dismiss();
                DialogFactory.createToast(Toast.LENGTH_SHORT, LabelListDialogFragment.getHostActivity(), fragment.getContext().getString(resId)).show();
                break;
            default:
                UserActivity activity6 = (UserActivity)target;
                DialogFactory.createToast(Toast.LENGTH_SHORT, activity6, activity6.getResources().getString(R.string.toast_ma_err9)).show();
                break;
        }
    }
    /**
     * Kinds 14, 18, 19, 20 and 28 end a progress display through onStart2, and kind 1 clears its
     * fragment's view animation.
     */
    @Override
    public void onFinish() {
        switch (kind) {
            case 14:
            case 18:
            case 19:
            case 20:
            case 28:
                // The end of a label list read (LabelFetchTask, LabelListDialogFragment.setup):
                // the progress is dismissed.
                onStart2();
                break;
            case 1:
                BaseFragment fragment = (BaseFragment) target;
                // The fragment's own animation record is private to the fragment library; its
                // view's animation is what ends here.
                if (fragment.getView() != null) {
                    fragment.getView().clearAnimation();
                }
                break;
            // Any other kind, including 0, needs a ViewPoster as target.
            default:
                ((ViewPoster)target).dispatch();
                break;
        }

    };

    /**
     * Applies the tint as the drawable's background colour and redraws. The size is unchanged, so
     * roundedCorners is not called.
     */
    @Override
    public void setTintList(CardHolder cardView, ColorStateList tint) {
        RoundedDrawable roundedDrawable = (RoundedDrawable)cardView.background;
        roundedDrawable.applyBackground(tint);
        roundedDrawable.invalidateSelf();
    }
    @Override
    public void onDestroy() {}
    /**
     * Installs a kind-2 instance that wraps this one into the static
     * RoundedDrawable.roundRectHelper, so one helper serves the whole class.
     */
    @Override
    public void setupCallbacks() {
        RoundedDrawable.roundRectHelper = new DispatchingCallbacks(this,2);
    }
    /**
     * Builds the four-byte admin PIN from the first character of each picker's value. A value of 7
     * gives the byte for '7', which is 55, and a value of 12 would contribute only '1'. It then
     * sets action 43 and asks for the FullKey.
     */
    @Override
    public void onDetach() {

        FullKeyActivity context = ChangeAllPinDialog.activity;
        ChangeAllPinDialog customDialog  = (ChangeAllPinDialog)target;
        // Read the admin PIN
        context.array = new byte[] {
                (byte) String.valueOf(customDialog.adminPin0.getValue()).charAt(0),
                (byte) String.valueOf(customDialog.adminPin1.getValue()).charAt(0),
                (byte) String.valueOf(customDialog.adminPin2.getValue()).charAt(0),
                (byte) String.valueOf(customDialog.adminPin3.getValue()).charAt(0)
        };

        // The command is set and the FullKey asked for before the dialog is dismissed.
        FullKeyActivity keyActivity = ChangeAllPinDialog.activity;
        // The action is set before the FullKey dialog is shown, and the PIN dialog is dismissed
        // last.
        keyActivity.action = 43;
        keyActivity.showPresentFullKeyDialog();
        customDialog.dismiss();
    };
    @Override
    public float getSystemInsetsTop(CardHolder cardView) {
        return ((RoundedDrawable)cardView.background).cornerRadius;
    }


    /**
     * The weight that pickBestMatch compares against 400 or 700.
     */
    @Override
    public int getItemWidth(Object file) {
        FontFile fontFile = (FontFile) file;
        return fontFile.weight;
    }

    /**
     * Branches on the flags passed in. For kinds 14 and 20, a true c shows the
     * need_synchronisation notice and finishes the activity. Otherwise a null b continues the read
     * with v, and a non-null b opens a PinDialog over the list b with res and a callback carrying
     * v.
     */
    @Override
    public void onUpdate(final boolean c, final int v, final int ccnt, final ArrayList b, final int res) {
        switch (kind) {
            case 14:
                if (c == true) {
                    BluetoothInputStickActivity activity6 = (BluetoothInputStickActivity) target;
                    DialogFactory.createNotice(activity6, activity6.getResources().getString(R.string.need_synchronisation)).show();
                    activity6.finish();
                } else if (b == null) {
                    ((BluetoothInputStickActivity) target).handleReadResult(v);
                } else {
                    BluetoothInputStickActivity activity21 = (BluetoothInputStickActivity) target;
                    new PinDialog(activity21.activityRef, b, res, new PinCallback(this, v, ccnt, 1), activity21.inputStickSession).show();
                }
                break;
            case 20:
                if (c == true) {
                    LabelListDialogFragment labelListDialogFragment = (LabelListDialogFragment) target;
                    DialogFactory.createNotice(labelListDialogFragment.getContext(), labelListDialogFragment.getContext().getString(R.string.need_synchronisation)).show();
                    LabelListDialogFragment.getHostActivity().finish();
                } else if (b == null) {
                    WeakReference reference = LabelListDialogFragment.hostRef;
                    ((LabelListDialogFragment) target).loadLabels(v);
                } else {
                    // Here the callback is an AlertBuilderHolder with v, and the session is the
                    // fragment's static labelRequest rather than an activity field.
                    PinDialog pinEntryDialog = new PinDialog(LabelListDialogFragment.getHostActivity(), b, res, new AlertBuilderHolder(v, this), LabelListDialogFragment.labelRequest);
                    pinEntryDialog.show();
                }
                break;
            // Clears the UserActivity state to NONE before anything else, so every outcome below
            // starts from that state.
            default:
                UserActivity activity2 = (UserActivity) target;
                activity2.setState(ActivityMode.NONE);
                if (b == null) {
                    activity2.dismissProgressDialog();
                    try {
                        // v is checked before c, so v = -1 or v = 0 wins even when c is true. c
                        // only decides between executing the pending task and writing ccnt bytes
                        // to the tag.
                        if (v == -1) {
                            DialogFactory.createNotice(activity2, activity2.getResources().getString(R.string.toast_ma_err12)).show();
                        } else if (v == 0) {
                            Toast toast5 = DialogFactory.createToast(0, activity2, activity2.getResources().getString(R.string.toast_ma_err10));
                            toast5.show();
                            // Stored labels for this tag are deleted only when countLabels finds
                            // at least one.
                            if (activity2.backupTagStore.countLabels(activity2.dataDevice.tag.getId()) > 0) {
                                activity2.backupTagStore.deleteKeyAndLabels(activity2.dataDevice.tag.getId());
                            }
                        } else if (c == true) {
                            activity2.pendingOperationId = v;
                            activity2.executePendingTask();
                        } else {
                            activity2.writeBytesAsync(ccnt, activity2.dataDevice.tag.getId());
                        }
                    } catch (Exception e) {
                        Toast toast6 = DialogFactory.createNotice(activity2, activity2.getResources().getString(R.string.toast_ma_err12));
                        toast6.show();
                        activity2.dismissProgressDialog();
                    }
                } else {
                    // A non-null b skips the progress dismissal and opens a PinDialog whose
                    // PinCallback2 carries c, v and ccnt.
                    new PinDialog(activity2.activity, b, res, new PinCallback2(this, c, v, ccnt), activity2.tagSession).show();
                }
                break;
        }

    }

    /**
     * The italic flag, compared by pickBestMatch against bit 1 of the requested style.
     */
    @Override
    public boolean isItemPrimary(Object ax) {
        return ((FontFile)ax).italic;
    }
    /**
     * Rounds a non-negative radius half up to a whole number, so 3.4 gives 3 and 3.5 gives 4. A
     * negative radius throws IllegalArgumentException before anything changes.
     */
    @Override
    public void setMaxRadius(CardHolder cardView, float maxRadius) {
        RoundedDrawable roundedDrawable = (RoundedDrawable) cardView.background;
        if (maxRadius < 0.0F) {
            throw new IllegalArgumentException("Invalid radius " + maxRadius + ". Must be >= 0");
        } else {
            // The drawable is marked dirty and redrawn only when the rounded value differs, but
            // the card is resized in both cases.
            float radius = (float)((int)(maxRadius + 0.5F));
            if (roundedDrawable.cornerRadius != radius) {
                roundedDrawable.cornerRadius = radius;
                roundedDrawable.dirty = true;
                roundedDrawable.invalidateSelf();
            }
            roundedCorners(cardView);
        }
    }

    @Override
    public void onCleared() {}

    /**
     * Same result as getChildEnd. A decorated right of 300 with right margin 8 gives 308 for kind
     * 0, and any other kind uses bottom and bottom margin.
     */
    public int getOuterEnd(View child) {
        switch (kind) {
            case 0:
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                return ((RecyclerView.LayoutManager) target).getDecoratedRight(child) + params.rightMargin;
            default:
                RecyclerView.LayoutParams paramls = (RecyclerView.LayoutParams)child.getLayoutParams();
                return ((RecyclerView.LayoutManager) target).getDecoratedBottom(child) + paramls.bottomMargin;
        }
    }

    /**
     * Same result as getChildStart. A decorated left of 40 with left margin 8 gives 32 for kind 0,
     * and any other kind uses top and top margin.
     */
    public int getOuterStart(View child) {
        switch (kind) {
            case 0:
                RecyclerView.LayoutParams paramsb = (RecyclerView.LayoutParams)child.getLayoutParams();
                return ((RecyclerView.LayoutManager) target).getDecoratedLeft(child) - paramsb.leftMargin;
            default:
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
                return ((RecyclerView.LayoutManager) target).getDecoratedTop(child) - params.topMargin;

        }
    }


    @Override
    public ColorStateList getBackgroundColor(CardHolder cardView) {
        return ((RoundedDrawable) cardView.background).backgroundColor;
    }

    /**
     * Kind 5 gets an empty ConcurrentHashMap, the map createTypeface fills. Every other kind gets
     * an empty HashSet, the set getUnmodifiableSet exposes.
     */
    public DispatchingCallbacks(final int kind) {
        this.kind = kind;
        if (kind !=5){
        this.target = new HashSet();}
        else{this.target = new ConcurrentHashMap<Long, FontFamilyEntry>();}
    }

    /**
     * Bounds used when searching a RecyclerView's children (target is its LayoutManager): kind 0
     * measures along x, any other kind along y. getParentEnd is the end of the padded area,
     * getChildStart and getChildEnd the decorated bounds of a child including its margins.
     */
    public int getParentEnd() {
        RecyclerView.LayoutManager layout = (RecyclerView.LayoutManager) this.target;
        return this.kind == 0 ? layout.getWidth() - layout.getPaddingRight() : layout.getHeight() - layout.getPaddingBottom();
    }

    public int getChildStart(View view) {
        RecyclerView.LayoutManager layout = (RecyclerView.LayoutManager) this.target;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return this.kind == 0 ? layout.getDecoratedLeft(view) - params.leftMargin : layout.getDecoratedTop(view) - params.topMargin;
    }

    public int getChildEnd(View view) {
        RecyclerView.LayoutManager layout = (RecyclerView.LayoutManager) this.target;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return this.kind == 0 ? layout.getDecoratedRight(view) + params.rightMargin : layout.getDecoratedBottom(view) + params.bottomMargin;
    }

    /**
     * Pairs a kind with any target, so the caller must pass an object of the class that kind's
     * branches cast to.
     */
    public DispatchingCallbacks(final int kind, final Object nm) {
        this.kind = kind;
        this.target = nm;
    }
    /**
     * Wraps another DispatchingCallbacks as target, as setupCallbacks does with kind 2.
     */
    public DispatchingCallbacks(DispatchingCallbacks nm,final int kind) {
        this.kind = kind;
        this.target = nm;
    }

    /**
     * Kind 7 wraps a new GestureDetector built with no explicit Handler.
     */
    public DispatchingCallbacks(Context pendingStack, GestureDetector.OnGestureListener instance){
        kind=7;
        this.target = new GestureDetector(pendingStack, instance, (Handler)null);
    }
    /**
     * Kind 8 keeps the content URI, description and link URI in ContentInfoApi25 on API 25 (N_MR1)
     * and later, and in ContentInfoBase below that.
     */
    public DispatchingCallbacks(Uri contentUri, ClipDescription description, Uri LinkUri){
        kind=8;
        Object obj;
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.N_MR1){obj = new ContentInfoApi25(contentUri,description,LinkUri);
        }else{ obj = new ContentInfoBase(contentUri, description, LinkUri,7);}
        this.target=obj;
        }
    /**
     * Kind 10 wraps the TextView. A null view throws NullPointerException before target is set.
     */
    public DispatchingCallbacks(TextView textView){
        kind =10;
        if (textView == null) {
            throw new NullPointerException("textView cannot be null");
        } else {
            this.target = new TextViewWrapper(textView);
        }
    }

}
