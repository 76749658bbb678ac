package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.regex.Pattern;

/**
 * ref and value mean different things depending on the constructor used. Each method casts ref to
 * the type its constructor stored, so calling it on another kind of instance throws
 * ClassCastException.
 */
public final class AlertBuilderHolder
        implements ViewLifecycleListener, ViewCommand {

    public Object ref;
    public int value;

    public static AlertBuilderHolder create() {
        // Mode 4 is not 6, so ref becomes FormatOption.DEFAULT and value stays 0.
        return new AlertBuilderHolder(4, 0);
    }

    public AlertBuilderHolder(int size, PatternElement in) {
        value = size;
        ref = new PatternElement[]{in};
    }

    public AlertBuilderHolder(PatternElement in1, PatternElement in2) {
        value = 62;
        ref = new PatternElement[]{in1, in2};
    }

    public AlertBuilderHolder(int size, Object[] in) {
        this.value = size;
        this.ref = in;
    }

    public AlertBuilderHolder(int size) {
        this.value = size;
        // The capacity is size * 4/3 + 1; for example, size 12 gives 17.
        this.ref = new BoundedLinkedMap(this, (size * 4/3) + 1);
    }

    public AlertBuilderHolder(int size, final Object o) {
        this.ref = o;
        this.value = size;
    }

    public AlertBuilderHolder(int size, ObjectIdentifier digest) {
        if (digest == null) {
            throw new NullPointerException("digest == null");
        } else {
            this.ref = DigestFactory.create(digest);
            this.value = size;
        }
    }


    /**
     * The key must be exactly value bytes long and the address exactly 32 bytes. The call passes 3
     * as n to process.
     */
    public final byte[] keyedHash(final byte[] key, final byte[] address) {
        if (key.length != this.value) {
            throw new IllegalArgumentException("wrong key length");
        }
        if (address.length != 32) {
            throw new IllegalArgumentException("wrong address length");
        }
        return this.process(key, 3, address);
    }




    public final OptionSet createDigest() {
        return new OptionSet(value, (FormatOption) ref);
    }

    /**
     * The inputs are hashed in a fixed order: the prefix built from value and n, then array, then
     * array2. Changing the order changes every output.
     */
    public final byte[] process(final byte[] array, final int n, final byte[] array2) {
        final byte[] prefix = ByteToNatCodec.toBigEndianBytes(value, n);
        ((Digest) ref).update(0, prefix, prefix.length);
        ((Digest) ref).update(0, array, array.length);
        ((Digest) ref).update(0, array2, array2.length);
        // The output is always value bytes long, whatever the digest.
        final byte[] array3 = new byte[value];

        // Extendable-output digests are squeezed to the requested length
        if ( ref instanceof ExtendableOutput ) {
            final SpongeDigest sponge = (ExtendableDigest) (ExtendableOutput) ref;
            // The padding bits are absorbed only if squeezing has not started. The reset
            // afterwards lets the next call start fresh.
            if (!sponge.squeezing) {
                sponge.absorbBits(15, 4);
            }
            // The length is given in bits; the long multiply keeps value * 8 from overflowing int.
            sponge.squeeze(value * 8L, array3, 0);
            sponge.reset();
        } else {
            ((Digest) ref).doFinal(0, array3);
        }

        return array3;
    }

    public AlertBuilderHolder(int mode, int variant) {
        // variant is ignored. Any mode other than 6 leaves value at 0 and ref at
        // FormatOption.DEFAULT.
        if (mode != 6) {
            ref = FormatOption.DEFAULT;
            return;
        }
        this.value = 0;
        this.ref = CharacterSet.NUMERIC;
    }

    /**
     * Synchronized on this holder, so concurrent puts into the shared map are serialized.
     */
    public final synchronized void putPattern(Object key, Pattern value) {
        ((LinkedHashMap) ref).put(key, value);
    }

    public AlertBuilderHolder(ArrayList list) {
        this.ref = list;
        this.value = 0;
    }

    public final void setButton(final String text, final ButtonClickHandler listener) {
        ((DialogParams) ref).negativeText = text;
        ((DialogParams) ref).negativeListener = listener;
    }

    @Override
    public final void onDestroy() {
        ((LabelListDialogFragment)((DispatchingCallbacks) ref).target).dismissInternal(false, false);

    }

    @Override
    public final void onDetach() {
        ((LabelListDialogFragment)((DispatchingCallbacks) ref).target).loadLabels(value);
    }

    @Override
    public final void onPause() {
        ((LabelListDialogFragment)((DispatchingCallbacks) ref).target).dismissInternal(false, false);
    }

    @Override
    public final boolean onClick(View v) {
        ((BottomSheetBehavior) ref).setState(value);
        return true;
    }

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

    public final boolean hasNext() {
        return this.value < ((List)this.ref).size();
    }


    public final ListItem next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        } else {
            // value is the cursor; the post-increment moves it past the item just returned.
            return (ListItem) ((List) ref).get(this.value++);
        }
    }

    public AlertBuilderHolder(Context context) {
        // The theme is resolved twice. The first result is stored in value and used to build the
        // dialog, while the wrapper uses the second.
        final int theme = AppAlertDialog.resolveTheme(context, 0);
        this.ref = new DialogParams(new ContextThemeWrapper(context, AppAlertDialog.resolveTheme(context, theme)));
        this.value = theme;
    }


    public final AppAlertDialog buildDialog() {
        final AppAlertDialog dialog = new AppAlertDialog(((DialogParams)this.ref).context, this.value);
        final DialogParams params = (DialogParams)this.ref;
        final View customTitle = params.customTitleView;
        final DialogController controller = dialog.controller;
        if (customTitle != null) {
            controller.customTitleView = customTitle;
        } else {
            final CharSequence title = params.title;
            if (title != null) {
                controller.title = title;
                final TextView titleView = controller.titleView;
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
            controller.setButton(-1, positiveText, params.positiveListener);
        }
        final CharSequence negativeText = params.negativeText;
        if (negativeText != null) {
            controller.setButton(-2, negativeText, params.negativeListener);
        }
        if (params.adapter != null) {
            final AlertController$RecycleListView listView = (AlertController$RecycleListView)params.inflater.inflate(controller.listLayout, null);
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
                listView.setOnItemClickListener(new DialogItemClickListener(0, params, controller));
            }
            if (params.singleChoice) {
                listView.setChoiceMode(1);
            }
            controller.listView = listView;
        }
        ((DialogParams)this.ref).getClass();
        // Cancelable and cancel-on-outside-touch are always on, and the cancel and dismiss
        // listeners are always cleared. Only the key listener is taken from the params.
        dialog.setCancelable(true);
        ((DialogParams)this.ref).getClass();
        dialog.setCanceledOnTouchOutside(true);
        ((DialogParams)this.ref).getClass();
        dialog.setOnCancelListener((DialogInterface.OnCancelListener)null);
        ((DialogParams)this.ref).getClass();
        dialog.setOnDismissListener((DialogInterface.OnDismissListener)null);
        final DialogInterface.OnKeyListener keyListener = ((DialogParams)this.ref).onKeyListener;
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }
        return dialog;
    }
}
