/*
 * Runs one of several unrelated jobs chosen by kind, casting the untyped first and second
 * arguments to whatever that kind expects. Kinds 0, 1 and 3 show toasts, 2 exposes a .Evi file and
 * may offer it for sending, 4 shows a key as a QR code, 5 erases and resets an NFC tag, 6 finishes
 * a scheduled job, 7 and 8 feed value providers, and any other value returns a barcode scan result
 * to its activity. The task holds no state beyond its three final fields. A kind paired with
 * arguments of the wrong types fails with ClassCastException inside run.
 */
package unnamed;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.zxing.BarcodeFormat;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.EviFile.EviFileActivity;
import com.lorrobex.app.Evicrypt.EviCryptActivity;
import com.lorrobex.app.preferences.DeleteData.FormatTagActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.Reference;
import java.util.Map;
import java.util.Set;

public final class BackgroundTask implements Runnable {
    /**
     * Picks the branch in run; each value fixes what first and second must be.
     */
    public final int kind;
    /**
     * First argument, usually the screen, task or provider the job acts on; its type depends on
     * kind.
     */
    public final Object first;
    /**
     * Second argument, usually the message, key bytes or value handed to that target.
     */
    public final Object second;

    public BackgroundTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        }

    // Offers the encrypted file to the apps that can send it.
    private static void sendFile(Activity activity, Uri uri) {
        // The octet-stream type lets any receiver that accepts arbitrary bytes appear in the
        // chooser.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/octet-stream");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this grant the chosen app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }

    // Adds the provider, or its value once the set has been resolved.
    private void addToRegistry() {
        LazyValueSet registry = (LazyValueSet) first;
        ValueProvider supplier = (ValueProvider) second;
        Object value = supplier;
        // Checking values and adding run under one lock on the registry, so for code that locks
        // the same object the chosen set cannot change between the check and the add.
        synchronized (registry) {
            Set set;
            if (registry.values == null) {
                set = registry.providers;
            } else {
                set = registry.values;
                // Once values exists, the provider is resolved at once with get(), still inside
                // the lock, and its result is stored instead of the provider.
                value = supplier.get();
            }
            set.add(value);
        }
    }

    @Override
    public void run() {
        switch (kind) {
            // first is the activity, second the message, shown as a long toast on the application
            // context.
            case 0:
                NfcMainActivity activity = (NfcMainActivity) first;
                String message = (String) second;
                DialogUtils.makeToast(Toast.LENGTH_LONG, activity.getApplicationContext(), message).show();
                break;
            // Same as kind 0 but a short toast on the file screen's activityContext.
            case 1:
                EviFileActivity fileActivity = (EviFileActivity) first;
                String fileMessage = (String) second;
                DialogUtils.makeToast(Toast.LENGTH_SHORT, fileActivity.activityContext, fileMessage).show();
                break;
            // first is an IdleTimer whose target is the file screen, second the file's base name
            // without extension.
            case 2:
                IdleTimer timer = (IdleTimer) first;
                String timerMessage = (String) second;
                try {
					// Builds a content URI for name + ".Evi" in the storage directory; for example
					// "notes" resolves to notes.Evi there. getUriForFile throws when the file lies
					// outside the provider's configured paths, which leads to the error toast
					// below.
					timer.target.fileUri = FileProvider.getUriForFile(timer.target.activityContext,
						    "com.freemindtronic.EviPro.fileprovider",
						    AesUtils.resolveFile(ThemeUtils.getStorageDir(timer.target.activityContext), timerMessage+".Evi"));
					// Swaps the path controls for the lock layout, send frame and send button.
					timer.target.lockLayout.setVisibility(View.VISIBLE);
			        timer.target.sendFrame.setVisibility(View.VISIBLE);
			        timer.target.sendButton.setVisibility(View.VISIBLE);

			        timer.target.pathButton.setVisibility(View.GONE);
			        timer.target.pathFrame.setVisibility(View.GONE);
			        EviFileActivity.updateDeleteButton(timer.target,
							AesUtils.resolveFile(ThemeUtils.getStorageDir(timer.target.activityContext),timerMessage+".Evi"));
					// Sends at once unless the gen_send_file_direct preference is off; it defaults
					// to true.
					if (PreferenceManager.getDefaultSharedPreferences(timer.target.activityContext).getBoolean("gen_send_file_direct", true)) {

						sendFile(timer.target.activityRef,timer.target.fileUri);
					}
				}catch (Exception e)
				{
					// Any failure while building the URI or updating the views shows this error
					// toast instead.
					DialogUtils.makeErrorToast(timer.target.activityContext,timer.target.getResources().getString(R.string.toast_error_druring_operation)).show();
				}
                    int fileState = EviFileActivity.DEFAULT_MODE;
                    // Reached on both success and failure, so the progress bar is always hidden.
                    timer.target.hideProgressBar();
                break;
            // Short toast on the crypt screen's activity.
            case 3:
                EviCryptActivity cryptActivity = (EviCryptActivity) first;
                String cryptMessage = (String) second;
                DialogUtils.makeToast(Toast.LENGTH_SHORT, cryptActivity.activity, cryptMessage).show();
                break;
            // first is a ProxyHandler whose delegate is the label fragment, second the encrypted
            // key bytes or null.
            case 4:
                ProxyHandler proxyHandler = (ProxyHandler) first;
                byte[] encryptedKey = (byte[]) second;
                LabelDisplayFragment labelFragment = ((LabelDisplayFragment) proxyHandler.delegate);
                // The bytes go through applyKey with the key from keyFor(7); a null input leaves
                // keyBytes null.
                labelFragment.keyBytes = encryptedKey != null ? DialogUtils.applyKey(DialogUtils.keyFor(7), encryptedKey) : null;
                labelFragment.progressBar.setVisibility(View.GONE);
                labelFragment.lateralButtonsLayout.setVisibility(View.VISIBLE);
                try {
                    // The key bytes become text drawn as a 512 by 512 QR code on the light
                    // background color. If this throws, the buttons below stay hidden, while the
                    // progress bar is already gone and the lateral buttons already shown.
                    labelFragment.encryptedKeyImage.setImageBitmap(NetUtils.encodeBitmap(ByteUtil.toText(labelFragment.keyBytes), 512, 512,
                            labelFragment.getResources().getColor(R.color.fmt_background_light), BarcodeFormat.QR_CODE));
                    labelFragment.getSimpleButton.setVisibility(View.VISIBLE);
                    labelFragment.shareButton.setVisibility(View.VISIBLE);
                    labelFragment.frameLayout1.setVisibility(View.VISIBLE);
                    // The NFC share controls appear only when supportedTypes is true at the tag
                    // type of the fragment's activity.
                    if (DialogUtils.supportedTypes[LabelDisplayFragment.activity.tagType]) {
                        labelFragment.frameLayout4.setVisibility(View.VISIBLE);
                        labelFragment.shareNfcButton.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
                break;
            // first is the FormatTagTask, second the key store of the tag to erase.
            case 5:
                FormatTagTask formatTask = (FormatTagTask) first;
                NfcKeyStore keyStore = (NfcKeyStore) second;
                int taskState = FormatTagTask.stateCode;
                byte freeDynamic;
                byte freeImmutable;
                byte[] tagUid;
                // The two status bytes and the tag id are read before anything is erased; if any
                // read fails, resultCode becomes 1, the store is disconnected and run returns.
                try {
                    keyStore.setConnected(true);
                    byte[] tmpNumber = keyStore.readStatus();
                    freeDynamic = tmpNumber[0];
                    freeImmutable = tmpNumber[1];
                    tagUid = keyStore.tag.getId();
                } catch (Exception e) {
                    formatTask.resultCode = 1;
                    keyStore.setConnected(false);
                    return;
                }
                Reference activityContext = formatTask.activityRef;
                try {
                    CredentialStore credentialStore = new CredentialStore(((FormatTagActivity) activityContext.get()).getApplicationContext(), 1);
                    // lastProgress rises by one after the credential store opens and by one more
                    // after the tag's stored keys and labels are deleted.
                    formatTask.lastProgress = formatTask.lastProgress + 1;

                    credentialStore.deleteKeyAndLabels(tagUid);
                    formatTask.lastProgress = formatTask.lastProgress + 1;
                    // With d = freeDynamic the dialog gets 11 + 15*d + d/2, plus 256 when dynamic
                    // space is in use. For example d = 4 gives 11 + 60 + 2 = 73, or 329.
                    if (keyStore.readDynamicSpace() > 0) {
                        ((FormatTagActivity) activityContext.get()).showWritingDialog(11 + (15 * freeDynamic) + freeDynamic / 2 + 256);
                        // The 1025-byte zero block is written only when freeImmutable lies in
                        // 1..100; the non-short-circuit | evaluates both comparisons with the same
                        // result as ||.
                        if (!((freeImmutable > 100) | (freeImmutable < 1))) {
                            byte[] l = new byte[1025];
                            keyStore.writeBlocks(keyStore.getKeyOffset(freeImmutable), 0, true, l);
                        }

                    } else
                        ((FormatTagActivity) activityContext.get()).showWritingDialog((11 + (15 * freeDynamic) + freeDynamic / 2));
                    // Then entries are cleared, the name is reset to the default for the tag's
                    // version, and the admin password parameter, max tries (3) and try counter are
                    // reset.
                    keyStore.clearEntries(freeDynamic, freeImmutable);
                    keyStore.writeName(DialogUtils.defaultName(((FormatTagActivity) activityContext.get()).getBaseContext(), keyStore.readVersionNumber(false)));
                    keyStore.setAdminPassParam(0);
                    keyStore.setAdminMaxTry(3, false);
                    keyStore.setAdminTry(0);
                    // Four zero bytes reset the admin try date here and the change indicator next.
                    byte[] l = NfcKeyStore.intToBytes(0, 4);
                    // variant 0 selects PrimaryMemoryMap addresses, and any other value
                    // selects SecondaryMemoryMap.
                    keyStore.writeTo(keyStore.eviProVersionRegion.variant == 0 ? RegionMapA.ADMINTRYDATE : RegionMapB.ADMINTRYDATE, l, false);
                    l = NfcKeyStore.intToBytes(0, 4);
                    keyStore.writeTo(keyStore.eviProVersionRegion.variant == 0 ? RegionMapA.CHANGEINDICATOR : RegionMapB.CHANGEINDICATOR, l, false);
                    // Reads 4 bytes of the dynamic space record and zeroes the last two before
                    // writing it back, keeping the first two; a null read skips the write.
                    l = keyStore.readRawBlocks((keyStore.eviProVersionRegion.variant == 0 ? RegionMapA.DYNAMIC_SPACE : RegionMapB.DYNAMIC_SPACE).address(), 4);
                    if (l != null) {
                        l[2] = 0;
                        l[3] = 0;
                        keyStore.writeBlocks((keyStore.eviProVersionRegion.variant == 0 ? RegionMapA.DYNAMIC_SPACE : RegionMapB.DYNAMIC_SPACE).address(), 0, false, l);
                    }
                    keyStore.clearRegion(freeImmutable, false);
                    // Two 24-byte zero blocks clear the BSSID1 and GEOLOCALISATION1 regions.
                    byte[] la = new byte[24];
                    keyStore.writeBlocks((keyStore.eviProVersionRegion.variant == 0 ? RegionMapA.BSSID1 : RegionMapB.BSSID1).address(), 0, true, la);
                    la = new byte[24];
                    keyStore.writeBlocks((keyStore.eviProVersionRegion.variant == 0 ? RegionMapA.GEOLOCALISATION1 : RegionMapB.GEOLOCALISATION1).address(), 0, true, la);
                    keyStore.setAdminPass();
                    byte[] lo = new byte[4];
                    // Zeroes the 4-byte table region, then sets the PIN try count back to 3.
                    keyStore.writeTo(keyStore.eviProVersionRegion.tableRegion(), lo, false);
                    keyStore.setPinCodeTry(3, false);
                } catch (Exception e) {
                    // A failure at any step sets resultCode to 1 and disconnects; writes made
                    // before it stay on the tag.
                    formatTask.resultCode = 1;
                    keyStore.setConnected(false);
                }
                break;
            case 6:
                // first is the scheduler service, second its JobParameters, both passed to
                // finishJob.
                JobInfoSchedulerService schedulerService = (JobInfoSchedulerService) first;
                JobParameters jobParams = (JobParameters) second;
                JobBundles.finishJob(schedulerService, jobParams);
                break;
            case 7:
                DeferredProvider deferredProvider = (DeferredProvider) first;
                ValueProvider input = (ValueProvider) second;
                // The provider accepts input only once: a second call finds delegate no longer
                // EMPTY and throws.
                if (deferredProvider.delegate != DeferredProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                ProviderHandler listener;

                    // Taking and clearing the handler and setting delegate happen together under
                    // the provider's lock; the handler is then called outside the lock with the
                    // input.
                    synchronized (deferredProvider) {
                        listener = deferredProvider.handler;
                        deferredProvider.handler = null;
                        deferredProvider.delegate = input;
                    }
                    listener.handle(input);
                    break;
                    case 8:
                        addToRegistry();
                    break;
                    default: {
                    // first wraps the ScanSession, second holds the decode result; this builds the
                    // SCAN result intent and ends the scan.
                    ObjectWrapper wrapper = (ObjectWrapper) first;
                    KeyInfo result = (KeyInfo) second;
                    ScanSession reader = (ScanSession) wrapper.value;
                    String rawResult;
                    // With saveImage set, the frame is compressed to JPEG at quality 90, decoded
                    // at half size (inSampleSize 2), rotated by the frame's rowStride when that is
                    // nonzero, and saved at quality 100 to a temp file in the cache directory. Its
                    // path becomes rawResult, or null on an IOException.
                    if (reader.saveImage) {
                        ImageFrame yuvFrame = result.frame;
                        YuvImage yuvImage = new YuvImage(yuvFrame.buffer.data, yuvFrame.pixelStride, yuvFrame.buffer.bytePos, yuvFrame.buffer.bitPos, null);
                        ByteArrayOutputStream yuvJpegOutput = new ByteArrayOutputStream();
                        yuvImage.compressToJpeg(new Rect(0, 0, yuvFrame.buffer.bytePos, yuvFrame.buffer.bitPos), 90, yuvJpegOutput);
                        byte[] jpegData = yuvJpegOutput.toByteArray();
                        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                        bitmapOptions.inSampleSize = 2;
                        Bitmap bitmapoutput = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length, bitmapOptions);
                        if (yuvFrame.rowStride != 0) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(yuvFrame.rowStride);
                            bitmapoutput = Bitmap.createBitmap(bitmapoutput, 0, 0, bitmapoutput.getWidth(), bitmapoutput.getHeight(), matrix, false);
                        }
                        try {
                            File tempImageFile = File.createTempFile("barcodeimage", ".jpg", reader.activity.getCacheDir());
                            FileOutputStream fileOutputStream = new FileOutputStream(tempImageFile);
                            bitmapoutput.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                            fileOutputStream.close();
                            rawResult = tempImageFile.getAbsolutePath();
                        } catch (IOException e) {
                            e.toString();
                            rawResult = null;
                        }
                    } else {
                        rawResult = null;
                    }
                    // The intent always carries the decoded text and format; raw bytes, each
                    // metadata item and the image path are added only when present.
                    Intent intent2 = new Intent("com.google.zxing.client.android.SCAN");
                    intent2.addFlags(524288);
                    intent2.putExtra("SCAN_RESULT", result.output.text);
                    intent2.putExtra("SCAN_RESULT_FORMAT", result.output.format.toString());
                    byte[] datas = result.output.rawBytes;
                    // Null or empty raw byte arrays are left out.
                    if (datas != null && datas.length > 0)
                        intent2.putExtra("SCAN_RESULT_BYTES", datas);
                    Map<ResultMetadataType, ?> metaDatas = result.output.metadata;
                    if (metaDatas != null) {
                        if (metaDatas.containsKey(ResultMetadataType.UPC_EAN_EXTENSION))
                            intent2.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", metaDatas.get(ResultMetadataType.UPC_EAN_EXTENSION).toString());
                        Number orientation = (Number) metaDatas.get(ResultMetadataType.ORIENTATION);
                        if (orientation != null) {
                            intent2.putExtra("SCAN_RESULT_ORIENTATION", orientation.intValue());
                        }
                        String ec = (String) metaDatas.get(ResultMetadataType.ERROR_CORRECTION_LEVEL);
                        if (ec != null) {
                            intent2.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", ec);
                        }
                        // Byte segments go into numbered extras from SCAN_RESULT_BYTE_SEGMENTS_0
                        // upward, one per segment in iteration order.
                        Iterable<byte[]> byteSegments = (Iterable<byte[]>) metaDatas.get(ResultMetadataType.BYTE_SEGMENTS);
                        if (byteSegments != null) {
                            int i = 0;
                            for (byte[] byteSegment : byteSegments) {
                                intent2.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + i, byteSegment);
                                i++;
                            }
                        }
                    }
                    if (rawResult != null)
                        intent2.putExtra("SCAN_RESULT_IMAGE_PATH", rawResult);
                    // The result is stored on the activity before finishScan runs.
                    reader.activity.setResult(Activity.RESULT_OK, intent2);
                    reader.finishScan();
                    break;
                }
        }
    }
}
