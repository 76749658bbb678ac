/*
 * Bundles several unrelated helpers behind one pair of fields, an Object delegate and an int size,
 * with each constructor deciding which role an instance plays. In digest mode, process feeds a
 * prefix built from size and n, then two byte arrays, into the stored digest and returns size
 * bytes, and keyedHash checks lengths before calling it. With a list, size is a cursor that
 * hasNext and next move along. With DialogParams, setButton fills parameters that buildDialog
 * later copies into a new AppAlertDialog. Other instances forward lifecycle callbacks to a
 * LabelListDialogFragment, set a bottom-sheet state on click, or build a Protobuf annotation.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;


import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.crypto.Xof;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.regex.Pattern;

/**
 * delegate and size mean different things depending on the constructor used. Each method casts
 * delegate to the type its constructor stored, so calling it on another kind of instance throws
 * ClassCastException.
 */
public final class AlertBuilderHolder
        implements ViewLifecycleListener, ViewCommand {

    public Object delegate;
    /**
     * Meaning by role: hash output and key length for the digest constructor, Protobuf tag, list
     * cursor starting at 0, the resolved dialog theme, the bottom-sheet state that onClick
     * applies, or the value onDetach passes to loadLabels.
     */
    public int size;

    public static AlertBuilderHolder create() {
        // Mode 4 is not 6, so delegate becomes Protobuf.IntEncoding.DEFAULT and size stays 0.
        return new AlertBuilderHolder(4, 0);
    }

    /**
     * Wraps a single PatternElement in a one-element array; size is whatever the caller passes.
     */
    public AlertBuilderHolder(int size, PatternElement in) {
        this.size = size;
        delegate = new PatternElement[]{in};
    }

    /**
     * Two elements are kept in argument order, and size is fixed at 62 instead of coming from the
     * caller.
     */
    public AlertBuilderHolder(PatternElement in1, PatternElement in2) {
        size = 62;
        delegate = new PatternElement[]{in1, in2};
    }

    public AlertBuilderHolder(int size, Object[] in) {
        this.size = size;
        this.delegate = in;
    }

    /**
     * Creates a BoundedLinkedMap bound to this holder, sized with (size * 4/3) + 1 in integer
     * arithmetic: size 12 gives 48/3 + 1 = 17, and size 10 gives 40/3 + 1 = 14.
     */
    public AlertBuilderHolder(int size) {
        this.size = size;
        this.delegate = new BoundedLinkedMap(this, (size * 4/3) + 1);
    }

    public AlertBuilderHolder(int size, final Object o) {
        this.delegate = o;
        this.size = size;
    }

    /**
     * A null identifier is rejected before anything is stored; otherwise DigestFactory builds the
     * digest that process drives, and size becomes both the key length keyedHash requires and the
     * output length.
     */
    public AlertBuilderHolder(int size, ASN1ObjectIdentifier digest) {
        if (digest == null) {
            throw new NullPointerException("digest == null");
        } else {
            this.delegate = DigestFactory.create(digest);
            this.size = size;
        }
    }


    /**
     * The key must be exactly size bytes long and the address exactly 32 bytes. The call passes 3
     * as n to process.
     */
    public final byte[] keyedHash(final byte[] key, final byte[] address) {
        if (key.length != this.size) {
            throw new IllegalArgumentException("wrong key length");
        }
        if (address.length != 32) {
            throw new IllegalArgumentException("wrong address length");
        }
        return this.process(key, 3, address);
    }




    /**
     * Builds a Protobuf annotation whose tag is size and whose integer encoding is delegate, so it
     * needs an instance holding a Protobuf.IntEncoding; create() gives tag 0 with the DEFAULT
     * encoding.
     */
    public final Protobuf createDigest() {
        return AtProtobuf.builder().tag(size).intEncoding((Protobuf.IntEncoding) delegate).build();
    }

    /**
     * The inputs are hashed in a fixed order: the prefix built from size and n, then array, then
     * array2. Changing the order changes every output.
     */
    public final byte[] process(final byte[] array, final int n, final byte[] array2) {
        // Every call runs a full update-and-finish cycle on the one digest this instance owns, so
        // each call must finish before the next starts on the same instance; for a non-extendable
        // digest doFinal writes its output into the size-byte array from index 0.
        final byte[] prefix = ByteToNatCodec.toBigEndianBytes(size, n);
        ((Digest) delegate).update(0, prefix, prefix.length);
        ((Digest) delegate).update(0, array, array.length);
        ((Digest) delegate).update(0, array2, array2.length);
        // The output is always size bytes long, whatever the digest.
        final byte[] array3 = new byte[size];

        // Extendable-output digests are squeezed to the requested length; doFinal also resets them
        // so the next call starts fresh.
        if ( delegate instanceof Xof ) {
            ((Xof) delegate).doFinal(array3, 0, size);
        } else {
            ((Digest) delegate).doFinal(0, array3);
        }

        return array3;
    }

    public AlertBuilderHolder(int mode, int variant) {
        // variant is ignored. Any mode other than 6 leaves size at 0 and delegate at
        // Protobuf.IntEncoding.DEFAULT.
        if (mode != 6) {
            delegate = Protobuf.IntEncoding.DEFAULT;
            return;
        }
        this.size = 0;
        this.delegate = CharacterSet.NUMERIC;
    }

    /**
     * Synchronizes on this holder, so puts made through this method from several threads run one
     * after another; delegate must be a LinkedHashMap, and a repeated key replaces its earlier
     * Pattern.
     */
    public final synchronized void putPattern(Object key, Pattern value) {
        ((LinkedHashMap) delegate).put(key, value);
    }

    /**
     * Wraps a list for iteration, with size starting at 0 as the cursor that next advances.
     */
    public AlertBuilderHolder(ArrayList list) {
        this.delegate = list;
        this.size = 0;
    }

    /**
     * Stores the negative-button text and handler in the DialogParams; they reach a dialog only
     * when buildDialog runs afterwards, which installs them with button id -2.
     */
    public final void setButton(final String text, final ButtonClickHandler listener) {
        ((DialogParams) delegate).negativeText = text;
        ((DialogParams) delegate).negativeListener = listener;
    }

    /**
     * Requires delegate to be a DispatchingCallbacks whose target is a LabelListDialogFragment;
     * destroying dismisses that fragment, as onPause does.
     */
    @Override
    public final void onDestroy() {
        ((LabelListDialogFragment)((DispatchingCallbacks) delegate).target).dismiss();

    }

    /**
     * Reloads the fragment's labels, passing the stored size.
     */
    @Override
    public final void onDetach() {
        ((LabelListDialogFragment)((DispatchingCallbacks) delegate).target).loadLabels(size);
    }

    @Override
    public final void onPause() {
        ((LabelListDialogFragment)((DispatchingCallbacks) delegate).target).dismiss();
    }

    /**
     * Moves the bottom sheet to the state held in size and returns true in every case.
     */
    @Override
    public final boolean onClick(View v) {
        ((BottomSheetBehavior) delegate).setState(size);
        return true;
    }

    /**
     * The remaining lifecycle callbacks do nothing.
     */
    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onCreate() {
    }

    /**
     * The list's size is read on every call, so items appended during iteration are still reached;
     * with an empty list this is false from the start.
     */
    public final boolean hasNext() {
        return this.size < ((List)this.delegate).size();
    }


    public final ListItem next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        } else {
            // size is the cursor; the post-increment moves it past the item just returned.
            return (ListItem) ((List) delegate).get(this.size++);
        }
    }

    public AlertBuilderHolder(Context context) {
        // The theme is resolved twice. The first result is stored in size and used to build the
        // dialog, while the wrapper uses the second.
        final int theme = AppAlertDialog.resolveTheme(context, 0);
        this.delegate = new DialogParams(new ContextThemeWrapper(context, AppAlertDialog.resolveTheme(context, theme)));
        this.size = theme;
    }


    /**
     * Creates the dialog with the stored context and the theme kept in size, then copies each
     * parameter that is set into the dialog's controller; unset parameters leave the controller's
     * defaults.
     */
    public final AppAlertDialog buildDialog() {
        final AppAlertDialog dialog = new AppAlertDialog(((DialogParams)this.delegate).context, this.size);
        final DialogParams params = (DialogParams)this.delegate;
        final View customTitle = params.customTitleView;
        final DialogController controller = dialog.controller;
        // A custom title view takes the place of both the title text and the icon, which are not
        // applied in that case.
        if (customTitle != null) {
            controller.customTitleView = customTitle;
        } else {
            final CharSequence title = params.title;
            if (title != null) {
                controller.title = title;
                final TextView titleView = controller.titleView;
                // Controller views may not exist yet; when a view is null only the stored value is
                // set.
                if (titleView != null) {
                    titleView.setText(title);
                }
            }
            final Drawable icon = params.icon;
            if (icon != null) {
                controller.icon = icon;
                controller.iconId = 0;
                final ImageView iconView = controller.iconView;
                if (iconView != null) {
                    // 0 is View.VISIBLE, so an icon view that was hidden becomes shown.
                    iconView.setVisibility(0);
                    controller.iconView.setImageDrawable(icon);
                }
            }
        }
        final CharSequence message = params.message;
        if (message != null) {
            controller.message = message;
            final TextView messageView = controller.messageView;
            if (messageView != null) {
                messageView.setText(message);
            }
        }
        final CharSequence positiveText = params.positiveText;
        if (positiveText != null) {
            // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE; a button is added
            // only when its text is set, and its listener may be null.
            controller.setButton(-1, positiveText, params.positiveListener);
        }
        final CharSequence negativeText = params.negativeText;
        if (negativeText != null) {
            controller.setButton(-2, negativeText, params.negativeListener);
        }
        if (params.adapter != null) {
            final ListView listView = new ListView(params.context);
            final ListAdapter listAdapter = params.adapter;
            ListAdapter adapter;
            if (listAdapter != null) {
                adapter = listAdapter;
            }
            else {
                adapter = new ItemLayoutAdapter(params.context, params.singleChoice ? controller.singleChoiceItemLayout : controller.listItemLayout);
            }
            controller.adapter = adapter;
            controller.checkedItem = params.checkedItem;
            if (params.itemClickListener != null) {
                // Item clicks go through a DialogItemClickListener holding the params and
                // controller, and only when a listener was given.
                listView.setOnItemClickListener(new DialogItemClickListener(0, params, controller));
            }
            if (params.singleChoice) {
                // 1 is ListView.CHOICE_MODE_SINGLE.
                listView.setChoiceMode(1);
            }
            controller.listView = listView;
        }
        ((DialogParams)this.delegate).getClass();
        // Every built dialog is cancelable, closes on an outside touch, and has its cancel and
        // dismiss listeners set to null; only the key listener depends on the params.
        dialog.setCancelable(true);
        ((DialogParams)this.delegate).getClass();
        dialog.setCanceledOnTouchOutside(true);
        ((DialogParams)this.delegate).getClass();
        dialog.setOnCancelListener((DialogInterface.OnCancelListener)null);
        ((DialogParams)this.delegate).getClass();
        dialog.setOnDismissListener((DialogInterface.OnDismissListener)null);
        final DialogInterface.OnKeyListener keyListener = ((DialogParams)this.delegate).onKeyListener;
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }
        return dialog;
    }
}
