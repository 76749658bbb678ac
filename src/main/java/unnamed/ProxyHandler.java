/*
 * Gathers many unrelated callbacks and helpers behind a single untyped delegate field, and most
 * instance methods cast that field to the one type they need. A method therefore works only if the
 * object passed to the constructor, or later stored in the field, is that type; otherwise the cast
 * throws ClassCastException. The static RSA helpers are separate: rsaCipher, rsaKeyFactory and
 * splitBlocks serve the key generation and the block-wise encrypt and decrypt methods. Other
 * groups make binder calls to a map delegate, write protobuf wire-format fields through a
 * CodedWriter, parse a settings JSON, forward analytics events and drive dialogs in the label and
 * geolocation screens.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.NetworkOnMainThreadException;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Pair;
import android.view.View;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.preferences.Geo.GeoLocationActivity;
import com.lorrobex.beam.activity.EviBeamActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.protobuf.ByteString;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.io.File;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

/**
 * Implements several listener interfaces at once, so one instance can be registered as any of
 * them, but a given instance only behaves correctly for the callbacks that match its delegate's
 * type.
 */
public final class ProxyHandler implements ChunkSink, TaskListener, OnSeekChangeListener, StateListener, StreamHandler, ChoiceCallback, ResultCallback2, ResultListener {
    /**
     * Untyped target of almost every instance method; it is public, so it can be replaced after
     * construction, and a later cast then fails if the new object has another type.
     */
    public Object delegate;

    /**
     * Points the delegate at a file with a fixed settings JSON name inside the directory held in
     * walletAddress.address, which must be a File or the cast throws.
     */
    public ProxyHandler(WalletAddress walletAddress) {
        this.delegate = new File((File) walletAddress.address, "com.crashlytics.settings.json");
    }

    /**
     * Below API 28 it asks for the provider registered as "BC"; on later versions, or when that
     * lookup throws, it uses the default RSA factory, and it returns null only if both attempts
     * throw.
     */
    public static KeyFactory rsaKeyFactory() {
        try {
            try {
                // The version check picks the provider; the inner catch covers a missing or
                // rejecting "BC" provider, since getInstance throws when the provider is null.
                if (Build.VERSION.SDK_INT < 28) {
                    return KeyFactory.getInstance("RSA", Security.getProvider("BC"));
                }
                return KeyFactory.getInstance("RSA");
            } catch (Exception unused) {
                return KeyFactory.getInstance("RSA");
            }
        } catch (Exception unused2) {
            // Callers such as createRsaKeyPair call methods on the result without a null check.
            return null;
        }
    }

    /**
     * Cuts bArr into consecutive blocks of exactly i bytes; the count is bArr.length / i with
     * integer division, so trailing bytes that do not fill a block are not copied, e.g. i=128 and
     * 300 bytes give 2 blocks and leave 44 bytes out; i=0 throws ArithmeticException.
     */
    public static byte[][] splitBlocks(int i, byte[] bArr) {
        // Each row is a fresh copy, so later changes to bArr do not affect the returned blocks.
        byte[][] bArr2 = new byte[bArr.length / i][];
        for (int i2 = 0; i2 < bArr.length / i; i2++) {
            byte[] bArr3 = new byte[i];
            System.arraycopy(bArr, i2 * i, bArr3, 0, i);
            bArr2[i2] = bArr3;
        }
        return bArr2;
    }

    /**
     * Generates an RSA key pair of i bits and returns its raw numbers in a KeyBundle: public
     * modulus in keyData, public exponent in encryptedData, private modulus in transientData,
     * private exponent in transientKey. Each is a BigInteger.toByteArray result, big-endian two's
     * complement, which can start with an extra zero byte.
     */
    public static KeyBundle createRsaKeyPair(int i) {
        KeyPairGenerator keyPairGenerator;
        try {
            try {
                // Same provider choice as rsaKeyFactory: "BC" below API 28, the default otherwise
                // or if the first lookup throws.
                if (Build.VERSION.SDK_INT < 28) {
                    keyPairGenerator = KeyPairGenerator.getInstance("RSA", Security.getProvider("BC"));
                } else {
                    keyPairGenerator = KeyPairGenerator.getInstance("RSA");
                }
            } catch (Exception unused) {
                keyPairGenerator = KeyPairGenerator.getInstance("RSA");
            }
        } catch (Exception unused2) {
            keyPairGenerator = null;
        }
        KeyPair keyPair = null;
        try {
            // The key size i and the seeded random source are fixed before generation; an invalid
            // size makes initialize throw InvalidParameterException, which is not caught here.
            keyPairGenerator.initialize(i, SecureRandom.getInstance("SHA1PRNG"));
            keyPair = keyPairGenerator.genKeyPair();
        } catch (NoSuchAlgorithmException unused3) {
        }
        try {
            // The modulus and exponents come from key specs because the generated keys only expose
            // them through a KeyFactory conversion.
            KeyBundle keyData = new KeyBundle(1);
            KeyFactory rsaKeyFactory = rsaKeyFactory();
            RSAPublicKeySpec rSAPublicKeySpec = rsaKeyFactory.getKeySpec(keyPair.getPublic(), RSAPublicKeySpec.class);
            RSAPrivateKeySpec rSAPrivateKeySpec = rsaKeyFactory.getKeySpec(keyPair.getPrivate(), RSAPrivateKeySpec.class);
            keyData.keyData = rSAPublicKeySpec.getModulus().toByteArray();
            keyData.encryptedData = rSAPublicKeySpec.getPublicExponent().toByteArray();
            keyData.transientData = rSAPrivateKeySpec.getModulus().toByteArray();
            keyData.transientKey = rSAPrivateKeySpec.getPrivateExponent().toByteArray();
            return keyData;
        } catch (InvalidKeySpecException unused4) {
            return null;
        }
    }

    /**
     * Returns an RSA cipher with PKCS#1 v1.5 padding, using the same provider fallback as the
     * other two factories, or null when every lookup throws.
     */
    public static Cipher rsaCipher() {
        try {
            try {
                if (Build.VERSION.SDK_INT < 28) {
                    return Cipher.getInstance("RSA/ECB/PKCS1Padding", Security.getProvider("BC"));
                }
                return Cipher.getInstance("RSA/ECB/PKCS1Padding");
            } catch (Exception unused) {
                return Cipher.getInstance("RSA/ECB/PKCS1Padding");
            }
        } catch (Exception unused2) {
            return null;
        }
    }

    /**
     * Sends transaction code 3 with only the interface token and reads a single float from the
     * reply.
     */
    public final float getRemoteFloat() {
        try {
            GoogleMapDelegateProxy googleMapDelegateProxy = (GoogleMapDelegateProxy) this.delegate;
            Parcel transactAndReadException = googleMapDelegateProxy.transactAndRead(googleMapDelegateProxy.obtainRequestParcel(), 3);
            float readFloat = transactAndReadException.readFloat();
            // The reply parcel is recycled after the value is read; reading after recycle would
            // see released data.
            transactAndReadException.recycle();
            return readFloat;
        } catch (RemoteException e) {
            // RemoteException is checked, and this method declares no throws, so
            // RemoteCallException must be unchecked; callers see a runtime exception instead.
            throw new RemoteCallException(e);
        }
    }

    /**
     * Sends transaction code 4 carrying nonNullHolder.value as a strong binder interface and
     * expects no reply data.
     */
    public final void writeRemoteSettings(NonNullHolder nonNullHolder) {
        try {
            GoogleMapDelegateProxy googleMapDelegateProxy = (GoogleMapDelegateProxy) this.delegate;
            Parcel obtainAndWriteInterfaceToken = googleMapDelegateProxy.obtainRequestParcel();
            ParcelHelper.writeStrongInterface(obtainAndWriteInterfaceToken, nonNullHolder.value);
            googleMapDelegateProxy.transactVoid(obtainAndWriteInterfaceToken, 4);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    /**
     * Hands the map view delegate a new owner, cancels each queued PendingItem, then empties the
     * queue and drops the listener.
     */
    public final void resetState(ViewContainer viewContainer) {
        MapViewDelegate mapViewDelegate = (MapViewDelegate) this.delegate;
        mapViewDelegate.owner = viewContainer;
        // Items are cancelled before the list is cleared; clearing first would lose them without
        // cancelling.
        for (PendingItem pendingItem : (LinkedList<PendingItem>) mapViewDelegate.pending) {
            ViewContainer owner = ((MapViewDelegate) this.delegate).owner;
            pendingItem.cancel();
        }
        ((MapViewDelegate) this.delegate).pending.clear();
        ((MapViewDelegate) this.delegate).listener = null;
    }

    @Override
    public final void onLabelSelected(Label label, boolean z) {
    }

    @Override
    public final void onDismissed() {
    }

    /**
     * Records a crash for the given thread and throwable by submitting a CrashReportTask stamped
     * with the current time and blocking until it ends.
     */
    public final void recordUncaughtException(SettingsProvider exceptionHandler, Thread thread, Throwable th) {
        SessionManager sessionManager = (SessionManager) this.delegate;
        // The session manager's monitor is held for the whole wait, so concurrent uncaught
        // exceptions are recorded one at a time.
        synchronized (sessionManager) {
            Objects.toString(th);
            thread.getName();
            long currentTimeMillis = System.currentTimeMillis();
            // The timestamp is taken before submission, so it reflects when the exception reached
            // this method, not when the task runs.
            Task task = sessionManager.executor.submit(new CrashReportTask(sessionManager, currentTimeMillis, th, thread, exceptionHandler));
            try {
                // Any failure of the task or of the wait is swallowed, so the caller always
                // returns normally.
                TaskAwaiter.await(task);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Turns a settings JSON into AppSettings, choosing one of two layouts from "settings_version";
     * both paths build the same four parts: expiry time, app data, session event limits and
     * collection flags.
     */
    public final AppSettings parseSettings(SettingsJson settingsJson) {
        // Version 3 settings carry a "fabric" section.
        SettingsVersion settingsVersion = settingsJson.getInt("settings_version") != 3 ? new SettingsVersion(12) : new SettingsVersion(13);
        AppSettings appSettings;
        // Only id 12 has a case; 13, chosen for version 3, takes the default branch.
        switch (settingsVersion.id) {
            case 12: {
                settingsJson.optInt(0, "settings_version");
                // cache_duration is in seconds and defaults to 3600 when absent.
                int cacheDuration = settingsJson.optInt(3600, "cache_duration");
                SettingsJson app = settingsJson.getObject("app");
                app.getString("status");
                app.getString("url");
                app.getString("reports_url");
                app.getString("ndk_reports_url");
                app.optBoolean("update_required", false);
                AppData appData = new AppData(0);
                // Only this layout reads the custom exception event limit from the "session"
                // object, defaulting to 8; the other layout fixes it at 8.
                int maxCustomExceptionEvents = settingsJson.getObject("session").optInt(8, "max_custom_exception_events");
                SessionEventLimits sessionEventLimits = new SessionEventLimits(maxCustomExceptionEvents, 4, 1);
                SettingsJson features = settingsJson.getObject("features");
                boolean collectReports = features.optBoolean("collect_reports", true);
                boolean collectAnrs = features.optBoolean("collect_anrs", false);
                CollectionFlags collectionFlags = new CollectionFlags(collectReports, collectAnrs);
                long cacheDurationSeconds = cacheDuration;
                long expiresAt;
                // An explicit expires_at is used as-is, and a present key whose value is not a
                // number becomes 0.
                if (settingsJson.has("expires_at")) {
                    Number number = settingsJson.getNumber("expires_at");
                    expiresAt = number == null ? 0L : number.longValue();
                } else {
                    // Without expires_at the expiry is now plus cache_duration in milliseconds,
                    // e.g. cache_duration 60 at time T gives T + 60000; with the default 3600 it
                    // is T + 3600000.
                    expiresAt = cacheDurationSeconds * 1000L + System.currentTimeMillis();
                }
                appSettings = new AppSettings(expiresAt, appData, sessionEventLimits, collectionFlags);
                break;
            }
            default: {
                settingsJson.optInt(0, "settings_version");
                int cacheDuration = settingsJson.optInt(3600, "cache_duration");
                // This layout needs both "fabric" and "app" objects; bundle_id from fabric is
                // inserted into the formatted endpoint strings below.
                SettingsJson fabric = settingsJson.getObject("fabric");
                SettingsJson app = settingsJson.getObject("app");
                boolean isNew = "new".equals(app.getString("status"));
                String bundleId = fabric.getString("bundle_id");
                fabric.getString("org_id");
                if (!isNew) {
                    String.format(Locale.US, "https://update.crashlytics.com/spi/v1/platforms/android/apps/%s", bundleId);
                }
                Locale locale = Locale.US;
                String.format(locale, "https://reports.crashlytics.com/spi/v1/platforms/android/apps/%s/reports", bundleId);
                String.format(locale, "https://reports.crashlytics.com/sdk-api/v1/platforms/android/apps/%s/minidumps", bundleId);
                app.optBoolean("update_required", false);
                app.optInt(0, "report_upload_variant");
                app.optInt(0, "native_report_upload_variant");
                AppData appData = new AppData();
                // Limits are constants here, unlike the other layout, which reads the first one
                // from the JSON.
                SessionEventLimits sessionEventLimits = new SessionEventLimits(8, 4, 1);
                SettingsJson features = settingsJson.getObject("features");
                boolean collectReports = features.optBoolean("collect_reports", true);
                boolean collectAnrs = features.optBoolean("collect_anrs", false);
                CollectionFlags collectionFlags = new CollectionFlags(collectReports, collectAnrs);
                long cacheDurationSeconds = cacheDuration;
                long expiresAt;
                if (settingsJson.has("expires_at")) {
                    Number number = settingsJson.getNumber("expires_at");
                    expiresAt = number == null ? 0L : number.longValue();
                } else {
                    expiresAt = cacheDurationSeconds * 1000L + System.currentTimeMillis();
                }
                appSettings = new AppSettings(expiresAt, appData, sessionEventLimits, collectionFlags);
                break;
            }
        }
        return appSettings;
    }

    /**
     * Adds a measurement event listener at most once, comparing by equals against the first
     * element of each stored pair, and wraps it in a ListenerAdapter that is registered with the
     * service.
     */
    public final void addMeasurementListener(AppMeasurementSdk.OnEventListener measurementListener) {
        MeasurementClient measurementClient = (MeasurementClient) this.delegate;
        ListenerAdapter listenerAdapter;
        // Checking for a duplicate and adding the pair happen under one lock, so two threads
        // cannot both add the same listener.
        synchronized (measurementClient.listeners) {
            for (int i = 0; i < measurementClient.listeners.size(); i++) {
                if (measurementListener.equals(((Pair) measurementClient.listeners.get(i)).first)) {
                    return;
                }
            }
            listenerAdapter = new ListenerAdapter(measurementListener);
            measurementClient.listeners.add(new Pair(measurementListener, listenerAdapter));
        }
        // Registration runs outside the lock; when the service is connected it is called directly
        // and the method returns on success.
        if (measurementClient.service != null) {
            try {
                measurementClient.service.registerOnMeasurementEventListener(listenerAdapter);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException unused) {
            }
        }
        // Reached when there is no service or the direct call threw one of the listed exceptions;
        // the ListenerTask is posted to the client instead.
        measurementClient.post(new ListenerTask(measurementClient, listenerAdapter, 1));
    }

    /**
     * Sends rawMapResource as a parcelable with transaction code 91 and reads one int from the
     * reply.
     */
    public final void writeRemoteRequest(RawMapResource rawMapResource) {
        try {
            GoogleMapDelegateProxy googleMapDelegateProxy = (GoogleMapDelegateProxy) this.delegate;
            Parcel obtainAndWriteInterfaceToken = googleMapDelegateProxy.obtainRequestParcel();
            ParcelHelper.writeParcelable(obtainAndWriteInterfaceToken, rawMapResource);
            Parcel transactAndReadException = googleMapDelegateProxy.transactAndRead(obtainAndWriteInterfaceToken, 91);
            // The int is read so the reply is consumed before the parcel is recycled; its value is
            // not returned.
            transactAndReadException.readInt();
            transactAndReadException.recycle();
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    @Override
    public final void onEnabledChanged(boolean z) {
    }

    /**
     * Sets or clears the remote callback registered through transaction code 29; both branches use
     * the same code and differ only in the interface written.
     */
    public final void setRemoteCallback(LatLngCallback latLngCallback) {
        try {
            // A null callback is sent as a null interface, which clears the callback on the remote
            // side.
            if (latLngCallback == null) {
                GoogleMapDelegateProxy googleMapDelegateProxy = (GoogleMapDelegateProxy) this.delegate;
                Parcel obtainAndWriteInterfaceToken = googleMapDelegateProxy.obtainRequestParcel();
                ParcelHelper.writeStrongInterface(obtainAndWriteInterfaceToken, null);
                googleMapDelegateProxy.transactVoid(obtainAndWriteInterfaceToken, 29);
                return;
            }
            GoogleMapDelegateProxy googleMapDelegateProxy2 = (GoogleMapDelegateProxy) this.delegate;
            // The LatLngCallback is wrapped in a MapLongClickDelegate so it can travel as a binder
            // interface.
            MapLongClickDelegate latLngCallbackStub = new MapLongClickDelegate(latLngCallback);
            Parcel obtainAndWriteInterfaceToken2 = googleMapDelegateProxy2.obtainRequestParcel();
            ParcelHelper.writeStrongInterface(obtainAndWriteInterfaceToken2, latLngCallbackStub);
            googleMapDelegateProxy2.transactVoid(obtainAndWriteInterfaceToken2, 29);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    /**
     * Writes a protobuf sint32 field: the tag is the field number shifted left by 3 with wire type
     * 0, then the value in ZigZag form as a varint.
     */
    public final void writeSInt32(int i, int i2) {
        CodedWriter codedWriter = (CodedWriter) this.delegate;
        codedWriter.writeRawVarint32(i << 3);
        // ZigZag maps signed to unsigned so small negatives stay short: i2+i2 is i2 shifted left
        // by one and i2 >> 31 is all ones for negatives, so -1 gives -2 ^ -1 = 1, 1 gives 2, and
        // -2 gives 3.
        codedWriter.writeRawVarint32((i2 >> 31) ^ (i2 + i2));
    }

    /**
     * Same ZigZag form for 64 bits, using a 63-bit sign shift; e.g. -3 becomes 5 before the varint
     * is written.
     */
    public final void writeSInt64(int i, long j) {
        ((CodedWriter) this.delegate).writeVarint64Field(i, (j >> 63) ^ (j + j));
    }

    // Yes in the dialog asking to delete the fingerprint links deletes them for this tag.
    @Override
    public final void onChoiceChanged(boolean z) {
        if (z) {
            ((LabelListFragment) this.delegate).toggleMenu();
            // The store is opened on the fragment's activity and must be opened with ensureOpen
            // before its database handle is used.
            CredentialStore credentialStore = new CredentialStore(((LabelListFragment) this.delegate).requireActivity(), 1);
            byte[] id = ((LabelListFragment) this.delegate).dataDevice.tag.getId();
            // Without a tag id no database row is touched, but the confirmation dialog below still
            // appears.
            if (id != null) {
                try {
                    credentialStore.ensureOpen();
                    // Rows are matched by the HMAC of the tag id in base64, so the raw id never
                    // appears in the query.
                    Cursor rawQuery = ((SQLiteDatabase) credentialStore.handle).rawQuery("UPDATE  labels SET pin=NULL  WHERE pid=?", new String[]{credentialStore.computeHmacBase64(id)});
                    // rawQuery only runs its statement when the cursor is first read, so getCount
                    // is what makes the UPDATE take effect.
                    rawQuery.getCount();
                    rawQuery.close();
                    // Keystore entries for the tag are deleted after the row's pin is cleared; the
                    // finally block closes the database whether or not either step throws.
                    credentialStore.deleteKeystoreEntries(id);
                } catch (Exception unused) {
                } finally {
                    ((SQLiteDatabase) credentialStore.handle).close();
                }
            }
            // Shown after the deletion attempt, and also when the tag had no id.
            DialogUtils.createConfirmDialog(0, ((LabelListFragment) this.delegate).requireActivity(), ((LabelListFragment) this.delegate).requireActivity().getResources().getString(R.string.biometric_delete_tag)).show();
        }
    }

    /**
     * Writes a protobuf uint32 field: varint tag with wire type 0, then i2 as an unsigned varint,
     * so negative ints are written as their unsigned 32-bit value.
     */
    public final void writeUInt32(int i, int i2) {
        CodedWriter codedWriter = (CodedWriter) this.delegate;
        codedWriter.writeRawVarint32(i << 3);
        codedWriter.writeRawVarint32(i2);
    }

    @Override
    public final void onSeeking(SeekParams seekParams) {
        // Stores the seek bar's float progress as the fragment's scale, then shows a rounded and
        // capped copy in cm, m or km.
        ChangeGeolocationFragment changeGeolocationFragment = (ChangeGeolocationFragment) this.delegate;
        double d = changeGeolocationFragment.scale = seekParams.progressFloat;
        double roundKilometers = ChangeGeolocationFragment.roundKilometers(d);
        // The displayed value is capped at 2500000, shown as 2500.0 km, while the stored scale
        // keeps the uncapped value.
        if (roundKilometers > 2500000.0d) {
            roundKilometers = 2500000.0d;
        }
        // Units are chosen by size: 0.5 shows "50.0 cm", 250 shows "250.0 m", 1500 shows "1.5 km";
        // %s of a Double prints its default decimal form.
        if (roundKilometers < 1.0d) {
            ((ChangeGeolocationFragment) this.delegate).precisionText.setText(String.format("%s cm", Double.valueOf(roundKilometers * 100.0d)));
        } else if (roundKilometers < 1000.0d) {
            ((ChangeGeolocationFragment) this.delegate).precisionText.setText(String.format("%s m", Double.valueOf(roundKilometers)));
        } else {
            ((ChangeGeolocationFragment) this.delegate).precisionText.setText(String.format("%s km", Double.valueOf(roundKilometers / 1000.0d)));
        }
        // A geo entry without its own location borrows the activity's last known location so the
        // circle has a centre.
        if (((GeoLocationActivity) ChangeGeolocationFragment.activityRef.get()).currentGeoEntry().location == null) {
            ((GeoLocationActivity) ChangeGeolocationFragment.activityRef.get()).currentGeoEntry().location = ((GeoLocationActivity) ChangeGeolocationFragment.activityRef.get()).lastLocation;
        }
        GeoLocationActivity geoLocationActivity = (GeoLocationActivity) ChangeGeolocationFragment.activityRef.get();
        GeoEntry currentGeoEntry = geoLocationActivity.currentGeoEntry();
        ChangeGeolocationFragment changeGeolocationFragment3 = (ChangeGeolocationFragment) this.delegate;
        // The precision saved in the entry is the raw scale, not the rounded or capped display
        // value.
        currentGeoEntry.precision = changeGeolocationFragment3.scale;
        changeGeolocationFragment3.updateAccuracyCircle(((GeoLocationActivity) ChangeGeolocationFragment.activityRef.get()).currentGeoEntry().location, ((GeoLocationActivity) ChangeGeolocationFragment.activityRef.get()).currentGeoEntry().precision, true);
    }

    public final void writeUInt64(int i, long j) {
        ((CodedWriter) this.delegate).writeVarint64Field(i, j);
    }

    /**
     * Picks an event recorder by i and the two flags, then logs str with up to three list items; i
     * is 1-based, so i=1 selects case 0, i=3 and any value without a case fall to genericEvent.
     */
    public final void dispatchQuery(int i, String str, List list, boolean z, boolean z2) {
        LogChannel recorder;
        // For i=2 and i=5, z wins over z2: z true picks the first recorder, otherwise z2 false
        // picks the second and z2 true the third.
        switch (i - 1) {
            case 0: {
                AnalyticsLogger analyticsLogger = ((AnalyticsController) ((ControllerHolder) this.delegate).controller).logger;
                AnalyticsController.checkInitialized(analyticsLogger);
                recorder = analyticsLogger.launchEvent;
                break;
            }
            case 1: {
                AnalyticsController analyticsController = (AnalyticsController) ((ControllerHolder) this.delegate).controller;
                if (z) {
                    AnalyticsLogger analyticsLogger2 = analyticsController.logger;
                    AnalyticsController.checkInitialized(analyticsLogger2);
                    recorder = analyticsLogger2.crashEventFlagged;
                } else if (!z2) {
                    AnalyticsLogger analyticsLogger3 = analyticsController.logger;
                    AnalyticsController.checkInitialized(analyticsLogger3);
                    recorder = analyticsLogger3.crashEventFull;
                } else {
                    AnalyticsLogger analyticsLogger4 = analyticsController.logger;
                    AnalyticsController.checkInitialized(analyticsLogger4);
                    recorder = analyticsLogger4.crashEventUnflagged;
                }
                break;
            }
            case 3: {
                AnalyticsLogger analyticsLogger6 = ((AnalyticsController) ((ControllerHolder) this.delegate).controller).logger;
                AnalyticsController.checkInitialized(analyticsLogger6);
                recorder = analyticsLogger6.sessionEvent;
                break;
            }
            case 4: {
                AnalyticsController analyticsController = (AnalyticsController) ((ControllerHolder) this.delegate).controller;
                if (z) {
                    AnalyticsLogger analyticsLogger7 = analyticsController.logger;
                    AnalyticsController.checkInitialized(analyticsLogger7);
                    recorder = analyticsLogger7.customFull;
                } else if (!z2) {
                    AnalyticsLogger analyticsLogger8 = analyticsController.logger;
                    AnalyticsController.checkInitialized(analyticsLogger8);
                    recorder = analyticsLogger8.customUnflagged;
                } else {
                    AnalyticsLogger analyticsLogger9 = analyticsController.logger;
                    AnalyticsController.checkInitialized(analyticsLogger9);
                    recorder = analyticsLogger9.customBare;
                }
                break;
            }
            default: {
                AnalyticsLogger analyticsLogger10 = ((AnalyticsController) ((ControllerHolder) this.delegate).controller).logger;
                AnalyticsController.checkInitialized(analyticsLogger10);
                recorder = analyticsLogger10.genericEvent;
                break;
            }
        }
        // Only lists of size 1 to 3 pass their items; an empty list or more than three items logs
        // str alone.
        switch (list.size()) {
            case 1:
                recorder.log(str, list.get(0));
                return;
            case 2:
                // For two items the argument order differs from the other cases: both items come
                // first and str last.
                recorder.log(list.get(0), list.get(1), str);
                return;
            case 3:
                recorder.log(str, list.get(0), list.get(1), list.get(2));
                return;
            default:
                recorder.log(str);
                return;
        }
    }

    /**
     * Writes a protobuf bool field: varint tag then a single byte 1 or 0, which is the one-byte
     * varint form of a bool.
     */
    public final void writeBool(int i, boolean z) {
        CodedWriter codedWriter = (CodedWriter) this.delegate;
        codedWriter.writeRawVarint32(i << 3);
        codedWriter.writeRawByte(z ? (byte) 1 : (byte) 0);
    }

    /**
     * Forwards to the writer's message field method; compare writeNestedMessage, which writes the
     * length prefix itself.
     */
    public final void writeMessage(int i, NestedMessage nestedMessage) {
        ((CodedWriter) this.delegate).writeMessageField(i, nestedMessage);
    }

    /**
     * The value comes before the field number here, unlike most writers in this class; the raw
     * IEEE bits are written as a fixed 8-byte field.
     */
    public final void writeDouble(double d, int i) {
        ((CodedWriter) this.delegate).writeFixed64Field(i, Double.doubleToRawLongBits(d));
    }

    /**
     * Writes a protobuf int32 field: varint tag, then the value; non-negative values take the
     * plain varint path.
     */
    public final void writeInt32(int i, int i2) {
        CodedWriter codedWriter = (CodedWriter) this.delegate;
        codedWriter.writeRawVarint32(i << 3);
        // Negative values go through writeNegativeVarint instead of being written as a 32-bit
        // unsigned varint.
        if (i2 >= 0) {
            codedWriter.writeRawVarint32(i2);
        } else {
            codedWriter.writeNegativeVarint(i2);
        }
    }

    /**
     * Writes the 32-bit value as a fixed four-byte field through the writer; writeSFixed32 takes
     * the same path.
     */
    public final void writeFixed32(int i, int i2) {
        ((CodedWriter) this.delegate).writeFixed32Field(i, i2);
    }

    public final void writeFixed64(int i, long j) {
        ((CodedWriter) this.delegate).writeFixed64Field(i, j);
    }

    /**
     * As with writeDouble the value comes first; the float's raw bits go out as a fixed four-byte
     * field.
     */
    public final void writeFloat(float f, int i) {
        ((CodedWriter) this.delegate).writeFixed32Field(i, Float.floatToRawIntBits(f));
    }

    /**
     * Posts BackgroundOperation(11, this) to the UI thread of the activity held statically by
     * LabelDisplayFragment, so it runs there even when called from another thread.
     */
    @Override
    public final void close2() {
        LabelDisplayFragment.activity.runOnUiThread(new BackgroundOperation(11, this));
    }

    /**
     * Writes a protobuf group: a start-group tag with wire type 3, the message body via its
     * schema, then an end-group tag with wire type 4 for the same field number.
     */
    public final void writeGroup(int i, MessageSchema messageSchema, Object obj) {
        CodedWriter codedWriter = (CodedWriter) this.delegate;
        SerializableMessage serializableMessage = (SerializableMessage) obj;
        // The body is written through codedWriter.handler, which the CodedWriter constructor here
        // sets to this instance, so nested fields come back through these write methods.
        codedWriter.writeTag(i, 3);
        messageSchema.writeTo(serializableMessage, codedWriter.handler);
        codedWriter.writeTag(i, 4);
    }

    /**
     * Formats the elapsed time j in milliseconds, shows it as a toast, then hands the bytes to a
     * BackgroundTask; both run on the UI thread in that posting order.
     */
    @Override
    public final void write(byte[] bArr, long j) {
        Locale locale = Locale.getDefault();
        Object[] objArr = new Object[3];
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // Minutes, leftover seconds and leftover milliseconds: j=125430 gives 2, 125-120=5 and
        // 125430-125000=430, displayed as "02 m, 05 s, 430 ms".
        objArr[0] = Long.valueOf(timeUnit.toMinutes(j));
        TimeUnit timeUnit2 = TimeUnit.MINUTES;
        objArr[1] = Long.valueOf(timeUnit.toSeconds(j) - timeUnit2.toSeconds(timeUnit.toMinutes(j)));
        objArr[2] = Long.valueOf(timeUnit.toMillis(j) - timeUnit.toSeconds(j) * 1000L);
        String format = String.format(locale, "%02d m, %02d s, %02d ms", objArr);
        LabelDisplayFragment.activity.runOnUiThread(new ToastRunnable(format, 2));
        LabelDisplayFragment.activity.runOnUiThread(new BackgroundTask(4, this, bArr));
    }

    /**
     * Same encoding as writeInt32: varint tag with wire type 0, then the value, with negatives
     * taking writeNegativeVarint.
     */
    public final void writeEnum(int i, int i2) {
        CodedWriter codedWriter = (CodedWriter) this.delegate;
        codedWriter.writeRawVarint32(i << 3);
        if (i2 >= 0) {
            codedWriter.writeRawVarint32(i2);
        } else {
            codedWriter.writeNegativeVarint(i2);
        }
    }

    /**
     * Multiplies the incoming count by 262144 before forwarding, e.g. 3 becomes 786432; a count
     * above about 3.5e13 overflows the long.
     */
    @Override
    public final void onBytesTransferred(long j) {
        ((ProgressTracker) this.delegate).tracker.onBytesTransferred(j * 262144L);
    }

    public final void writeInt64(int i, long j) {
        ((CodedWriter) this.delegate).writeVarint64Field(i, j);
    }

    @Override
    public final void onSizeChanged(int i) {
        ((EviBeamActivity) this.delegate).updateProgressDialog(i);
    }

    /**
     * Writes a length-delimited protobuf field: tag with wire type 2, byte length as a varint,
     * then the body, so the size must be known before any body byte is written.
     */
    public final void writeNestedMessage(int i, MessageSchema messageSchema, Object obj) {
        CodedWriter codedWriter = (CodedWriter) this.delegate;
        SerializableMessage serializableMessage = (SerializableMessage) obj;
        // (i << 3) | 2 sets wire type 2; e.g. field 5 gives tag byte 42.
        codedWriter.writeRawVarint32((i << 3) | 2);
        int serializedSize = serializableMessage.getSerializedSize();
        // -1 marks a size not yet computed; the schema computes it once and memoizes it on the
        // message, so later writes reuse it.
        if (serializedSize == -1) {
            serializedSize = messageSchema.sizeOf(serializableMessage);
            serializableMessage.setMemoizedSize(serializedSize);
        }
        codedWriter.writeRawVarint32(serializedSize);
        messageSchema.writeTo(serializableMessage, codedWriter.handler);
    }

    /**
     * Dismisses the current progress dialog before opening a new one for reading the label list,
     * so only one is shown; cancelListener lets the user cancel it.
     */
    @Override
    public final void onReset() {
        ((EviBeamActivity) this.delegate).dismissProgressDialog();
        EviBeamActivity activity = (EviBeamActivity) this.delegate;
        activity.showProgressDialog(true, activity.cancelListener, activity.context.getResources().getString(R.string.menu_ama_read_label_list),
                activity.context.getResources().getString(R.string.progress_ama_read_label_list),
                activity.context.getResources().getString(R.string.progress_reading), 5);
    }

    public final void writeSFixed32(int i, int i2) {
        ((CodedWriter) this.delegate).writeFixed32Field(i, i2);
    }

    @Override
    public final void onResult(ConnectionResult eventType) {
        // As the failure listener of an AccountScopedClient the result goes to the listener given.
        if (this.delegate instanceof OnConnectionFailedListener) {
            ((OnConnectionFailedListener) this.delegate).onConnectionFailed(eventType);
            return;
        }
        ((EventDispatcher) this.delegate).dispatch(eventType);
    }

    public final void writeSFixed64(int i, long j) {
        ((CodedWriter) this.delegate).writeFixed64Field(i, j);
    }

    @Override
    public final void onFinish() {
        ((EviBeamActivity) this.delegate).dismissProgressDialog();
    }

    @Override
    public final void onStartTrackingTouch(IndicatorSeekBar seekBar) {
    }

    /**
     * Slides a dismissable view off screen by its full width and makes it transparent, returning
     * true; returns false and leaves the view untouched if the behavior does not allow dismissing
     * it.
     */
    public final boolean onSwipeDismiss(View view) {
        if (((SwipeDismissBehavior) this.delegate).canSwipeDismissView(view)) {
            // Layout direction 1 is View.LAYOUT_DIRECTION_RTL, so z is true for right-to-left
            // layouts.
            int d = view.getLayoutDirection();
            boolean z = false;
            if (d == 1) {
                z = true;
            }
            // SwipeDismissBehavior keeps its swipe direction in a package-private field
            int i;
            // If the field cannot be read, the direction counts as SWIPE_DIRECTION_ANY, which
            // never moves the view to the left.
            try {
                java.lang.reflect.Field field = SwipeDismissBehavior.class.getDeclaredField("swipeDirection");
                field.setAccessible(true);
                i = field.getInt(this.delegate);
            } catch (ReflectiveOperationException e) {
                i = SwipeDismissBehavior.SWIPE_DIRECTION_ANY;
            }
            // SwipeDismissBehavior uses 0 for start-to-end and 1 for end-to-start; start-to-end in
            // RTL or end-to-start in LTR both move left.
            boolean z2 = (i == 0 && z) || (i == 1 && !z);
            int width = view.getWidth();
            if (z2) {
                width = -width;
            }
            // E.g. a 300-pixel view in LTR with direction 1 moves to -300, otherwise to +300.
            ClipboardCompat.setTranslation(view, width);
            view.setAlpha(0.0f);
            return true;
        }
        return false;
    }

    /**
     * i is a string resource id; the resolved text is shown in an info dialog on the activity's
     * context.
     */
    @Override
    public final void onIndexChanged(int i) {
        EviBeamActivity activity = (EviBeamActivity) this.delegate;
        DialogUtils.createInfoDialog(activity.context, activity.getResources().getString(i)).show();
    }

    /**
     * Passes every argument unchanged to the MeasurementApp delegate.
     */
    public final void logEvent(String str, int i, Throwable th, byte[] bArr, Map map) {
        ((MeasurementApp) this.delegate).logEvent(str, i, th, bArr, map);
    }

    /**
     * Sends the TelemetryData delegate to the telemetry service as a one-way binder call, then
     * completes the result callback with null.
     */
    @Override
    public final void onResult(AccountScopedClient accountScopedClient, Object obj) {
        try {
            Parcelable itemListHolder = (TelemetryData) this.delegate;
            EventOwner serviceClient = (TelemetryServiceClient) accountScopedClient;
            ResultHolder resultHolder = (ResultHolder) obj;
            TelemetryServiceProxy telemetryServiceProxy = (TelemetryServiceProxy) serviceClient.getService();
            // Parcel layout: interface token, then 1 followed by the parcelable, or 0 when there
            // is no data, so the receiver can tell null from present.
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(telemetryServiceProxy.interfaceDescriptor);
            if (itemListHolder == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                itemListHolder.writeToParcel(parcel, 0);
            }
            try {
                // Transaction code 1 with flag 1, IBinder.FLAG_ONEWAY, sends without waiting, so
                // no reply parcel is passed.
                telemetryServiceProxy.remote.transact(1, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
            // The callback is completed only after transact returns without throwing; a failure
            // skips it and is rethrown below.
            resultHolder.callback.setResult(null);
        } catch (Throwable th) {
            // Any Throwable, checked ones included, leaves this method unchanged through
            // sneakyThrow without being wrapped.
            throw sneakyThrow(th);
        }
    }

    /**
     * Shows an error dialog with the text of string resource i on the activity's context.
     */
    @Override
    public final void onErrorCode(int i) {
        EviBeamActivity activity = (EviBeamActivity) this.delegate;
        DialogUtils.createErrorDialog(0, activity.context, activity.getResources().getString(i)).show();
    }

    @Override
    public final void onStopTrackingTouch(IndicatorSeekBar seekBar) {
    }

    /**
     * Only casts obj, so any object that is not a ResultStatus makes it throw ClassCastException;
     * it does nothing else.
     */
    public final void onResult(Object obj) {
        ResultStatus resultStatus = (ResultStatus) obj;
    }

    /**
     * Reads byte i of the ByteString delegate; range checks are left to ByteString.
     */
    @Override
    public final byte byteAt(int i) {
        return ((ByteString) this.delegate).byteAt(i);
    }

    @Override
    public final void onResult(int cause) {
    }

    /**
     * Posts an "_ae" event from origin "clx" with "_r" set to 1, unless the origin or event is
     * excluded or the bundle contains a key from the excluded parameter set.
     */
    public final void logAppEventIfNeeded(Bundle bundle) {
        AppEventSource appEventSource = (AppEventSource) this.delegate;
        AppEventLogger appEventLogger = (AppEventLogger) appEventSource;
        // An excluded origin or event stops the method before the bundle is examined.
        if (!AppEventFilter.excludedOrigins.contains("clx")) {
            boolean z = true;
            if (!AppEventFilter.excludedEvents.contains("_ae")) {
                // z starts true and is cleared only when the scan finishes without a match, so any
                // excluded parameter key in the bundle leaves z true and nothing is posted.
                Iterator it = AppEventFilter.excludedParams.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        z = false;
                        break;
                    } else if (bundle.containsKey((String) it.next())) {
                        break;
                    }
                }
                if (!z) {
                    // The caller's bundle itself receives "_r" before being posted, so the caller
                    // sees the added key.
                    bundle.putLong("_r", 1L);
                    MeasurementClient measurementClient = (MeasurementClient) appEventLogger.analyticsHolder.client;
                    measurementClient.post(new AppEventTask(measurementClient, "clx", "_ae", bundle));
                    return;
                }
            }
        }
    }

    /**
     * Asks the remote map to add a circle with transaction code 35 and wraps the returned binder
     * in a CircleResult, which holds null when the reply carries no binder.
     */
    public final CircleResult addCircle(CircleOptions circleParams) {
        try {
            GoogleMapDelegateProxy googleMapDelegateProxy = (GoogleMapDelegateProxy) this.delegate;
            Parcel obtainAndWriteInterfaceToken = googleMapDelegateProxy.obtainRequestParcel();
            ParcelHelper.writeParcelable(obtainAndWriteInterfaceToken, circleParams);
            Parcel transactAndReadException = googleMapDelegateProxy.transactAndRead(obtainAndWriteInterfaceToken, 35);
            IBinder readStrongBinder = transactAndReadException.readStrongBinder();
            ICircleDelegate circleHandle;
            // A same-process binder answers queryLocalInterface with the object itself, which is
            // used directly; a remote one is wrapped in CircleDelegateProxy.
            if (readStrongBinder == null) {
                circleHandle = null;
            } else {
                // The descriptor string must match the one the remote side registers, or a local
                // object would not be found and a proxy would be made instead.
                IInterface localInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
                circleHandle = localInterface instanceof ICircleDelegate ? (ICircleDelegate) localInterface : new CircleDelegateProxy(readStrongBinder);
            }
            transactAndReadException.recycle();
            return new CircleResult(circleHandle);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    @Override
    public final int size() {
        return ((ByteString) this.delegate).size();
    }

    /**
     * Adds a marker with transaction code 11; unlike addCircle it rejects null options up front
     * and returns null when no marker binder comes back.
     */
    public final MarkerResult addMarker(MarkerOptions markerParams) {
        try {
            // The NullPointerException is thrown inside the try but is not a RemoteException, so
            // it reaches the caller as is.
            if (markerParams == null) {
                throw new NullPointerException("MarkerOptions must not be null.");
            }
            GoogleMapDelegateProxy googleMapDelegateProxy = (GoogleMapDelegateProxy) this.delegate;
            Parcel obtainAndWriteInterfaceToken = googleMapDelegateProxy.obtainRequestParcel();
            ParcelHelper.writeParcelable(obtainAndWriteInterfaceToken, markerParams);
            Parcel transactAndReadException = googleMapDelegateProxy.transactAndRead(obtainAndWriteInterfaceToken, 11);
            IBinder readStrongBinder = transactAndReadException.readStrongBinder();
            MarkerDelegate markerHandle;
            if (readStrongBinder == null) {
                markerHandle = null;
            } else {
                IInterface localInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
                if (localInterface instanceof MarkerDelegate) {
                    markerHandle = (MarkerDelegate) localInterface;
                } else {
                    markerHandle = new MarkerDelegateProxy(readStrongBinder);
                }
            }
            transactAndReadException.recycle();
            // A null handle yields null rather than a MarkerResult wrapping null.
            if (markerHandle != null) {
                return new MarkerResult(markerHandle);
            }
            return null;
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    /**
     * Decrypts bArr with the delegate's private key in blocks of keySize/8 bytes and concatenates
     * the plaintexts; returns null when a block fails to decrypt or the key is rejected.
     */
    public final byte[] rsaDecrypt(byte[] bArr) {
        try {
            Cipher rsaCipher = rsaCipher();
            // Mode 2 is Cipher.DECRYPT_MODE.
            rsaCipher.init(2, RandomConfig.privateKey((RandomConfig) this.delegate));
            // Each RSA ciphertext block is exactly the modulus length, e.g. 256 bytes for a
            // 2048-bit key, so 768 bytes give three blocks; bytes past the last full block are not
            // decrypted.
            byte[][] splitBlocks = splitBlocks(((RandomConfig) this.delegate).keySize / 8, bArr);
            byte[] bArr2 = new byte[0];
            // The output array is rebuilt on each pass, so the result grows by each block's
            // plaintext in input order.
            for (int i = 0; i < splitBlocks.length; i++) {
                byte[] doFinal = rsaCipher.doFinal(splitBlocks[i]);
                byte[] bArr3 = new byte[bArr2.length + doFinal.length];
                System.arraycopy(bArr2, 0, bArr3, 0, bArr2.length);
                System.arraycopy(doFinal, 0, bArr3, bArr2.length, doFinal.length);
                bArr2 = bArr3;
            }
            return bArr2;
        } catch (IllegalBlockSizeException | InvalidKeyException | BadPaddingException unused) {
            return null;
        }
    }

    /**
     * z true means the labels must be synchronised first: an info dialog is shown and the activity
     * finishes, so nothing else runs.
     */
    @Override
    public final void onUpdate(boolean z, int i, int i2, ArrayList arrayList, int i3) {
        if (z) {
            EviBeamActivity activity = (EviBeamActivity) this.delegate;
            DialogUtils.createInfoDialog(activity.context, activity.getResources().getString(R.string.need_synchronisation)).show();
            ((EviBeamActivity) this.delegate).finish();
            return;
        }
        // With no list the label i is read directly; with a list a PinDialog asks for a PIN first,
        // and its adapter carries i and i2 on to the next step.
        if (arrayList == null) {
            ((EviBeamActivity) this.delegate).handleLabelRead(i);
        } else {
            EviBeamActivity activity = (EviBeamActivity) this.delegate;
            new PinDialog(activity.activityRef, arrayList, i3, new PinCallbackAdapter(this, i, i2, 2), activity.tagSession).show();
        }
    }

    /**
     * Encrypts bArr with the delegate's public key in chunks of keySize/8 - 11 bytes, the largest
     * input PKCS#1 v1.5 padding accepts, and concatenates the ciphertext blocks; returns null on a
     * cipher or key error.
     */
    public final byte[] rsaEncrypt(byte[] bArr) {
        try {
            Cipher rsaCipher = rsaCipher();
            // Mode 1 is Cipher.ENCRYPT_MODE; an empty input skips the loop and returns an empty
            // array.
            rsaCipher.init(1, RandomConfig.publicKey((RandomConfig) this.delegate));
            byte[] bArr2 = new byte[0];
            int i = 0;
            while (i < bArr.length) {
                // E.g. keySize 2048 gives 245-byte chunks, so 500 bytes are split as 245, 245 and
                // 10, producing three 256-byte blocks, 768 bytes in all, which rsaDecrypt splits
                // back by 256.
                byte[] doFinal = rsaCipher.doFinal(bArr.length <= ((RandomConfig) this.delegate).keySize / 8 + i - 11 ? Arrays.copyOfRange(bArr, i, bArr.length) : Arrays.copyOfRange(bArr, i, ((RandomConfig) this.delegate).keySize / 8 + i - 11));
                byte[] bArr3 = new byte[bArr2.length + doFinal.length];
                System.arraycopy(bArr2, 0, bArr3, 0, bArr2.length);
                System.arraycopy(doFinal, 0, bArr3, bArr2.length, doFinal.length);
                // The offset moves by the chunk size each pass, so the last, shorter chunk ends
                // the loop once i reaches bArr.length.
                i = i + ((RandomConfig) this.delegate).keySize / 8 - 11;
                bArr2 = bArr3;
            }
            return bArr2;
        } catch (IllegalBlockSizeException | InvalidKeyException | BadPaddingException unused) {
            return null;
        }
    }

    public final void onResume() {
    }

    public ProxyHandler(LocationAvailability locationAvailability) {
        this.delegate = locationAvailability;
    }

    /**
     * Stores any object; which methods then work depends on its runtime type, since each casts the
     * delegate.
     */
    public ProxyHandler(Object obj) {
        this.delegate = obj;
    }

    /**
     * Objects.requireNonNull throws NullPointerException here, so a null matcher is rejected at
     * construction.
     */
    public ProxyHandler(Matcher matcher) {
        this.delegate = Objects.requireNonNull(matcher);
    }

    /**
     * Passes the proxy to ByteToNatCodec.requireNonNull before storing it.
     */
    public ProxyHandler(GoogleMapDelegateProxy googleMapDelegateProxy) {
        ByteToNatCodec.requireNonNull(googleMapDelegateProxy);
        this.delegate = googleMapDelegateProxy;
    }

    /**
     * Links the writer back to this wrapper: writeGroup and writeNestedMessage hand
     * codedWriter.handler to the schema, which then writes nested fields through this instance.
     */
    public ProxyHandler(CodedWriter codedWriter) {
        this.delegate = codedWriter;
        codedWriter.handler = this;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
