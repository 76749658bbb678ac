/*
 * A single Runnable that carries an integer type and three untyped slots (owner, payload, extra)
 * and, when run, casts those slots according to the type and does one of many unrelated jobs.
 * These jobs include applying a typeface, handing a computed result to a handler, storing a
 * scanned pairing in the local database, decrypting bytes on a helper thread, replaying lifecycle
 * callbacks, and several analytics steps such as fetching the app instance id, saving default
 * event parameters and dispatching events. Callers must pair each type with slot objects of the
 * exact classes that its branch casts, or run throws ClassCastException. Some types chain: type 2
 * posts a type 1 task to a Handler, and type 5 starts a thread that runs a type 4 task.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.lorrobex.app.PairingListActivity;
import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

public final class ActionTask implements Runnable {
    /**
     * Selects the branch in run; any value not matched by cases 0 to 18, negative ones included,
     * falls to the default branch.
     */
    public final int type;
    /**
     * The three slots have no fixed meaning; each branch of run casts them to its own classes, so
     * owner is a Handler for type 2, a LifecycleHolder for type 7 and JobParameters for type 17.
     */
    public final Object owner;
    public final Object payload;
    public final Object extra;


    /**
     * Stores the four values as given, with no checks; a wrong pairing of type and slots shows up
     * only when run casts them.
     */
    public ActionTask(int type, Object owner, Object payload, Object extra) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Serves type 15. The finally block hands whatever id was obtained to eventStore.fetchResult,
     * and it runs on the early returns too. The callback therefore receives null when consent is
     * denied, the fetcher is missing, the fetch returns null or a RemoteException is thrown.
     */
    private final void fetchAppInstanceId() {
        ParcelableRecord record = (ParcelableRecord)this.payload;
        ResultCallback4 resultCallback = (ResultCallback4)this.extra;
        AppMeasurementClient client = ((AppMeasurementClient)this.owner);
        AnalyticsController analytics = (AnalyticsController) client.analyticsRef;
        String instanceId = null;
        try {
            SessionConfig sessionConfig1 = analytics.sessionConfig;
            AnalyticsController.requireInit(sessionConfig1);
            // Without storage consent, both cached copies of the id, in the connection manager and
            // in the session config, are cleared, so neither keeps an earlier id.
            if (!sessionConfig1.getConsentState().isGranted()) {
                AnalyticsLogger logger1 = ((AnalyticsController) client.analyticsRef).logger;
                AnalyticsController.requireReady(logger1);
                logger1.infoLog.log("Analytics storage consent denied; will not get app instance id");
                ConnectionManager connectionManager = ((AnalyticsController) client.analyticsRef).connectionManager;
                AnalyticsController.requireStarted(connectionManager);
                connectionManager.appInstanceIdRef.set(null);
                SessionConfig sessionConfig = ((AnalyticsController) client.analyticsRef).sessionConfig;
                AnalyticsController.requireInit(sessionConfig);
                sessionConfig.appInstanceIdHolder.set(null);
                return;
            }
            AppInstanceIdFetcher fetcher = client.appInstanceIdFetcher;
            if (fetcher == null) {
                AnalyticsLogger logger = ((AnalyticsController) client.analyticsRef).logger;
                AnalyticsController.requireReady(logger);
                logger.errorLog.log("Failed to get app instance id");
                return;
            }
            ByteToNatCodec.requireNonNull(record);
            // fetch may throw RemoteException, which is logged below; a null id leaves both caches
            // as they were, but onServiceUsed is still called.
            instanceId = fetcher.fetch(record);
            if (instanceId != null) {
                ConnectionManager connectionManager = ((AnalyticsController) client.analyticsRef).connectionManager;
                AnalyticsController.requireStarted(connectionManager);
                // The id is cached in two places, and both are written in the same order as the
                // clearing above.
                connectionManager.appInstanceIdRef.set(instanceId);
                SessionConfig sessionConfig = ((AnalyticsController) client.analyticsRef).sessionConfig;
                AnalyticsController.requireInit(sessionConfig);
                sessionConfig.appInstanceIdHolder.set(instanceId);
            }
            client.onServiceUsed();
        } catch (RemoteException e) {
            AnalyticsLogger logger1 = ((AnalyticsController) client.analyticsRef).logger;
            AnalyticsController.requireReady(logger1);
            logger1.errorLog.log("Failed to get app instance id", e);
        } finally {
            EventStore eventStore1 = ((AnalyticsController) client.analyticsRef).eventStore;
            AnalyticsController.requireInit(eventStore1);
            eventStore1.fetchResult(instanceId, resultCallback);
        }
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                BarcodeCallback callback = (BarcodeCallback)this.payload;
                Typeface typeface = (Typeface)this.extra;
                // A null target means the typeface is silently dropped.
                TypefaceTarget target = (TypefaceTarget)callback.target;
                if (target != null)
                    target.applyTypeface(typeface);
                break;
            }
            case 1: {
                // The second half of type 2: it runs on the Handler's thread and gives the value
                // in extra to the holder, which is cast to ResultDispatcher.
                ResultHolder holder = (ResultHolder)this.payload;
                ((ResultDispatcher)holder).dispatch(this.extra);
                break;
            }
            case 2: {
                Object object = null;
                // Runs the Callable on the current thread; if it throws, the exception is
                // discarded and null is delivered as the result.
                try {
                    object = ((Callable)this.payload).call();
                } catch (Exception e) {}
                ResultHolder cell = (ResultHolder)this.extra;
                ((Handler)this.owner).post(new ActionTask(1, this, cell, object));
                break;
            }
            case 3: {
                // Completes a key exchange: it shows the message, swaps the progress bar and
                // security text for the add icon, stores a pairing row named by the message,
                // refreshes the pairing list if that activity is current, and starts a 3000 ms
                // timer.
                ScannedSession keyExchangeHandler = (ScannedSession)this.owner;
                ScannerDialogFragment scannerDialogFragment = keyExchangeHandler.activityHolder;
                String message = (String)this.payload;
                byte[] secret_key = keyExchangeHandler.sharedSecret;
                byte[] salt = keyExchangeHandler.password;
                byte[] iv = keyExchangeHandler.nonce;
                byte[] data = keyExchangeHandler.sessionKey;
                byte[] hkdf_salt = keyExchangeHandler.salt;
                byte[] nip_data_iv = keyExchangeHandler.iv;
                byte[] incoming = (byte[])this.extra;
                String name = message;
                DialogUtils.createMessageDialog(1, ScannerDialogFragment.activity.getApplicationContext(), message).show();
                View scannerView = scannerDialogFragment.scannerView;
                // the mask with 0 keeps this branch from ever running
                if (((scannerView != null ? 1 : 0) & 0) != 0)
                  scannerView.setVisibility(View.VISIBLE);
                scannerDialogFragment.progressBar.setVisibility(View.GONE);
                scannerDialogFragment.securityText.setVisibility(View.GONE);
                scannerDialogFragment.addIcon.setVisibility(View.VISIBLE);
                CredentialStore db = scannerDialogFragment.pairingList;
                // Columns 2, 4, 5 and 6 get SHA-256 digests: sessionKey followed by salt, then
                // nonce, then password, then iv followed by the incoming bytes. Column 3 binds
                // sharedSecret directly.
                byte[] hash_nip = ScannerDialogFragment.sha256(DialogUtils.concat(data, hkdf_salt));
                byte[] hash_rop = ScannerDialogFragment.sha256(iv);
                byte[] hash_tag = ScannerDialogFragment.sha256(salt);
                byte[] hash_adv = ScannerDialogFragment.sha256(DialogUtils.concat(nip_data_iv, incoming));
                byte[] key = secret_key;
                // getClass throws NullPointerException when the pairing store is null, before any
                // database work starts.
                db.getClass();
                // Any failure during the insert is ignored, and the handle is closed in every
                // case, so the dialog flow goes on even when no row was saved.
                try {
                    db.ensureOpen();
                    // The first column is given null, and the other seven take the bound values in
                    // the order bound below.
                    SQLiteStatement statement = ((SQLiteDatabase)db.handle).compileStatement("INSERT INTO browser VALUES (null, ?, ?, ?, ?, ?, ?, ?)");
                    try {
                        statement.clearBindings();
                        statement.bindString(1, name);
                        statement.bindBlob(2, hash_nip);
                        statement.bindBlob(3, key);
                        statement.bindBlob(4, hash_rop);
                        statement.bindBlob(5, hash_tag);
                        statement.bindBlob(6, hash_adv);
                        // The last column always starts at 0 for a new pairing.
                        statement.bindLong(7, 0);
                        statement.executeInsert();
                    } finally {
                        statement.close();
                    }
                } catch (Exception ex) {
                 } finally {
                    ((SQLiteDatabase)db.handle).close();
                }
                BaseActivity activity = ScannerDialogFragment.activity;
                if (activity instanceof PairingListActivity) {
                    PairingListActivity pairingListActivity = (PairingListActivity)activity;
                    // Reloads every entry from the activity's tagDatabase and gives the adapter a
                    // copy, so later changes to pairings do not alter the adapter's list.
                    ArrayList list = pairingListActivity.pairings = pairingListActivity.tagDatabase.getAllEntries();
                    BrowserAdapter adapter = pairingListActivity.pairingAdapter;
                    adapter.items = new ArrayList<>(list);
                    pairingListActivity.pairingAdapter.notifyDataSetChanged();
                }
                (new ScanCountdownTimer(scannerDialogFragment, 3000L, 3000L, 0)).start();
                return;
            }
            case 4: {
                // Runs on the thread started by type 5: it decrypts payload with the CryptoHelper
                // in owner and reports through the ChainedBitSet in extra, where a null result is
                // reported as an error, as is any exception.
                ChainedBitSet cipherCallback = (ChainedBitSet)this.extra;
                try {
                    byte[] data = ((CryptoHelper)this.owner).decrypt((byte[])this.payload);
                    if (data == null)
                        cipherCallback.onError(new Exception("Decrypt return null, it normally occurs when you send a null data"));
                    else
                        cipherCallback.onData(data);
                } catch (Exception e) {
                    cipherCallback.onError(e);
                }
                return;
            }
            case 5: {
                try {
                    long start = System.currentTimeMillis();

                    // The start time is taken before the thread launches and handed to the
                    // callback along with this task.
                    ChainedBitSet callback = new ChainedBitSet(this, start, 1);

                    // Decryption runs off the calling thread as a type 4 task that uses the
                    // cipher's helper object.
                    Thread t = new Thread(new ActionTask(4, ((CryptoCipher)this.owner).helper, (byte[])this.payload, callback));
                    t.start();  //start the decrypt thread to run decrypt
                } catch (Exception e) {
                    // If the thread cannot be built or started, the DecryptCallback in extra is
                    // told on the UI thread of the dialog's activity.
                    DecryptCallback decryptCallback = (DecryptCallback)this.extra;
                    LoadLabelFromQrDialog.activity.runOnUiThread(new ErrorActionRunnable(decryptCallback, 1));
                }
                break;
            }
            case 6: {
                CenteredActionHolder handler = (CenteredActionHolder)this.owner;
                // Only checks that owner is non-null, through getClass; nothing else happens for
                // this type.
                handler.getClass();
                break;
            }
            case 7: {
                LifecycleHolder lifecycleHolder = (LifecycleHolder)this.owner;
                // Replays the lifecycle steps up to the holder's current state, each at most once
                // and in rising order. For example, state 3 calls onCreate, then onStart, then
                // onResume. The saved bundle is looked up under the key in extra, and onCreate
                // gets null when there is no saved state.
                if (lifecycleHolder.state > 0)
                    ((LifecycleCallback)this.payload).onCreate(lifecycleHolder.savedState ==
                            null ? null : lifecycleHolder.savedState.getBundle((String)this.extra));
                if (lifecycleHolder.state >= 2)
                    ((LifecycleCallback)this.payload).onStart();
                if (lifecycleHolder.state >= 3)
                    ((LifecycleCallback)this.payload).onResume();
                // For example, state 4 also calls onStop after onResume, and state 5 or above adds
                // only a null check on the callback.
                if (lifecycleHolder.state >= 4)
                    ((LifecycleCallback)this.payload).onStop();
                if (lifecycleHolder.state >= 5)
                    ((LifecycleCallback)this.payload).getClass();
                break;
            }
            case 8: {
                // Asks a referrer service about request.packageName through a binder transaction;
                // a null reply or any exception is only logged.
                ServiceRequest request = (ServiceRequest)this.owner;
                ServiceConnectionHolder serviceConnectionHolder = request.connection;
                ReferrerService referrerService = (ReferrerService)this.payload;
                Bundle bundle2 = new Bundle();
                AnalyticsController analytics = serviceConnectionHolder.analytics;
                Repository repository = analytics.repository;
                AnalyticsController.requireReady(repository);
                // The repository is verified both before and after the service call.
                repository.verify();
                bundle2.putString("package_name", request.packageName);
                try {
                    ReferrerServiceImpl referrerServiceImpl = (ReferrerServiceImpl)referrerService;
                    Parcel parcel1 = referrerServiceImpl.obtainRequestParcel();
                    ParcelUtils.writeBundle(parcel1, bundle2);
                    // The reply parcel is read as a Bundle and then recycled.
                    Parcel parcel2 = referrerServiceImpl.transactWithReply(parcel1, 1);
                    Bundle bundle3 = (Bundle)ParcelUtils.readParcelable(parcel2, Bundle.CREATOR);
                    parcel2.recycle();
                    if (bundle3 == null) {
                        AnalyticsLogger logger = analytics.logger;
                        AnalyticsController.requireReady(logger);
                        logger.errorLog.log("Install Referrer Service returned a null response");
                    }
                } catch (Exception e) {
                    AnalyticsLogger logger = analytics.logger;
                    AnalyticsController.requireReady(logger);
                    logger.errorLog.log("Exception occurred while retrieving the Install Referrer", e.getMessage());
                }
                Repository repository1 = analytics.repository;
                AnalyticsController.requireReady(repository1);
                repository1.verify();
                // This branch never returns normally. After the second verify it always throws.
                throw new IllegalStateException("Unexpected call on client side");
            }
            case 9: {
                // Saves default event parameters for appId: it copies the bundle, drops entries
                // with null keys or with values that sanitise to null, serialises the rest into an
                // AnalyticsEventMessage and writes it to default_event_params.
                EventDispatcher dispatcher = (EventDispatcher)this.payload;
                String appId = (String)this.extra;
                Bundle defaultParams = (Bundle)this.owner;
                MeasurementContext measurementContext = dispatcher.app.context;
                MeasurementApp.checkNotNull(measurementContext);
                measurementContext.initialize();
                measurementContext.verify();
                AnalyticsController analytics = (AnalyticsController)measurementContext.analytics;
                // appId must be non-empty before anything is read from the bundle.
                ByteToNatCodec.requireNonEmpty(appId);
                ByteToNatCodec.requireNonEmpty("dep");
                TextUtils.isEmpty("");
                EventParams eventParams;
                if (defaultParams != null && !defaultParams.isEmpty()) {
                    // Works on a copy so that the caller's bundle is not changed while entries are
                    // removed from it.
                    Bundle bundle2 = new Bundle(defaultParams);
                    Iterator<String> iterator = bundle2.keySet().iterator();
                    while (iterator.hasNext()) {
                        String str = iterator.next();
                        if (str == null) {
                            AnalyticsLogger logger = analytics.logger;
                            AnalyticsController.requireReady(logger);
                            logger.errorLog.log("Param name can't be null");
                        } else {
                            EventStore eventStore = analytics.eventStore;
                            AnalyticsController.requireInit(eventStore);
                            Object object = eventStore.sanitizeValue(str, bundle2.get(str));
                            // A usable value is written back under its key and the loop continues.
                            // Both failure paths fall through to iterator.remove, so a bundle with
                            // a valid key a and a null-valued key b ends with only a.
                            if (object != null) {
                                EventStore eventStore1 = analytics.eventStore;
                                AnalyticsController.requireInit(eventStore1);
                                eventStore1.putSanitized(bundle2, str, object);
                                continue;
                            } else {
                                AnalyticsLogger logger = analytics.logger;
                                AnalyticsController.requireReady(logger);
                                logger.warningLog.log("Param value can't be null", analytics.eventFormatter.formatName(str));
                            }
                        }
                        iterator.remove();
                    }
                    eventParams = new EventParams(bundle2);
                } else {
                    // A null or empty bundle still yields a stored row, holding an empty parameter
                    // list.
                    eventParams = new EventParams(new Bundle());
                }
                EventParamsWriter paramWriter = measurementContext.services.paramWriter;
                MeasurementApp.checkNotNull(paramWriter);
                EventBuilder builder = AnalyticsEventMessage.newBuilder();
                // The click timestamp is fixed at 0, and each parameter left in the bundle becomes
                // one entry added to the builder.
                AnalyticsEventMessage.setClickTimestamp(0L, (AnalyticsEventMessage)builder.mutableInstance());
                Iterator<String> iterator1 = eventParams.bundle.keySet().iterator();
                while (iterator1.hasNext()) {
                    String str = iterator1.next();
                    ValueSetter valueSetter = ValueSetterFactory.create();
                    valueSetter.setStringValue(str);
                    Object object = eventParams.bundle.get(str);
                    ByteToNatCodec.requireNonNull(object);
                    paramWriter.writeParam(valueSetter, object);
                    builder.addEvent(valueSetter);
                }
                byte[] serialized = ((AnalyticsEventMessage)builder.build()).toByteArray();
                AnalyticsLogger logger1 = analytics.logger;
                AnalyticsController.requireReady(logger1);
                logger1.debugLog.log(analytics.eventFormatter.formatId(appId), Integer.valueOf(serialized.length), "Saving default event parameters, appId, data size");
                ContentValues contentValues = new ContentValues();
                contentValues.put("app_id", appId);
                contentValues.put("parameters", serialized);
                try {
                    // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row that
                    // clashes on a unique constraint is replaced, and -1 signals that the insert
                    // failed.
                    if (measurementContext.getDatabase().insertWithOnConflict("default_event_params", null, contentValues, 5) == -1L) {
                        AnalyticsLogger logger = analytics.logger;
                        AnalyticsController.requireReady(logger);
                        logger.errorLog.log("Failed to insert default event parameters (got -1). appId", AnalyticsLogger.sanitize(appId));
                    }
                } catch (SQLiteException e) {
                    AnalyticsLogger logger = analytics.logger;
                    AnalyticsController.requireReady(logger);
                    logger.errorLog.log(AnalyticsLogger.sanitize(appId), e, "Error storing default event parameters. appId");
                }
                break;
            }
            case 10: {
                ((EventDispatcher)this.owner).app.checkInitialized();
                ConditionalProperty conditionalProperty = (ConditionalProperty)this.payload;
                // A null provider value selects handleConditional, and any other value selects
                // handleUnconditional; both get the record in extra.
                if (conditionalProperty.provider.get() == null) {
                    ((EventDispatcher)this.owner).app.handleConditional(conditionalProperty, (ParcelableRecord)this.extra);
                    break;
                }
                ((EventDispatcher)this.owner).app.handleUnconditional(conditionalProperty, (ParcelableRecord)this.extra);
                break;
            }
            case 11: {
                EventDispatcher dispatcher = (EventDispatcher)this.owner;
                ParcelableRequest request = (ParcelableRequest)this.payload;
                dispatcher.getClass();
                // A _cmp event whose _cis parameter is referrer broadcast or referrer API is
                // renamed to _cmpx, keeping its params, origin and time, and is then dispatched
                // under the new name.
                if ("_cmp".equals(request.name) &&
                        request.params != null && request.params.bundle.size() != 0) {
                    String str = request.params.bundle.getString("_cis");
                    if ("referrer broadcast".equals(str) || "referrer API".equals(str)) {
                        AnalyticsLogger logger = dispatcher.app.getLogger();
                        logger.verboseLog.log("Event has been filtered ", request.toString());
                        request = new ParcelableRequest("_cmpx", request.params,
                                request.origin, request.timeMillis);
                    }
                }
                String eventName = request.name;
                ConfigGuard.ensureLoaded();
                // When this flag is off, or the app key has no EES config, or no transformer
                // bundle is cached, the request is dispatched unchanged.
                boolean eesEnabled = dispatcher.app.getConfig().isEnabled(null, Constants.EES_ENABLED);
                ParcelableRecord record = (ParcelableRecord)this.extra;
                if (eesEnabled) {
                    MeasurementApp app = dispatcher.app;
                    ServiceRegistry services = app.services;
                    EventParamsWriter paramWriter = app.paramWriter;
                    MeasurementApp.checkNotNull(services);
                    if (services.isEnabledFor(record.key)) {
                        LogChannel debugLog = app.getLogger().debugLog;
                        String appKey = record.key;
                        debugLog.log("EES config found for", appKey);
                        ServiceRegistry services1 = app.services;
                        MeasurementApp.checkNotNull(services1);
                        TransformerBundle transformerBundle = null;
                        ConfigGuard.ensureLoaded();
                        if (((AnalyticsController)services1.analytics).featureConfig.isEnabled(null,
                                Constants.EES_ENABLED) && !TextUtils.isEmpty(appKey)) {
                            // The cache is read only when the flag is still on and the key is
                            // non-empty; otherwise transformerBundle stays null.
                            transformerBundle = (TransformerBundle)services1.cache.get(appKey);
                        }
                        if (transformerBundle != null) {
                            TransformState checksumHolder = transformerBundle.holder;
                            boolean applied;
                            try {
                                MeasurementApp.checkNotNull(paramWriter);
                                HashMap hashMap = paramWriter.toMap(request.params.getBundle(), true);
                                // applyRule may return null, in which case the original event name
                                // is used for the transform.
                                String str2 = ColorMatrices.applyRule(eventName, ColorMatrices.PREFIX, ColorMatrices.SUFFIX);
                                if (str2 == null)
                                    str2 = eventName;
                                EventTransform transform = new EventTransform(str2, request.timeMillis, hashMap);
                                applied = transformerBundle.apply(transform);
                            } catch (EvaluationException e) {
                                app.getLogger().errorLog.log(record.displayName,
                                        eventName, "EES error. appId, eventName");
                                // An EvaluationException is logged and counted as not applied, so
                                // the original request is still dispatched.
                                applied = false;
                            }
                            if (applied) {
                                TransformState checksumHolder1 = transformerBundle.holder;
                                // The request is rebuilt from the modified event only when the
                                // transform changed it. The main event is then dispatched,
                                // followed by each event the transform created, all with the same
                                // record.
                                if (!((EventTransform)checksumHolder1.modified).equals((EventTransform)checksumHolder1.original)) {
                                    AnalyticsLogger logger1 = app.getLogger();
                                    logger1.debugLog.log("EES edited event", eventName);
                                    MeasurementApp.checkNotNull(paramWriter);
                                    request = paramWriter.toEventRecord((EventTransform)checksumHolder.modified);
                                }
                                dispatcher.app.checkInitialized();
                                dispatcher.app.dispatch(request, record);
                                if (!((List)transformerBundle.holder.events).isEmpty()) {
                                    Iterator<EventTransform> iterator = ((List<EventTransform>)checksumHolder.events).iterator();
                                    while (iterator.hasNext()) {
                                        EventTransform createdEvent = iterator.next();
                                        AnalyticsLogger logger2 = app.getLogger();
                                        String str = createdEvent.name;
                                        logger2.debugLog.log("EES logging created event", str);
                                        MeasurementApp.checkNotNull(paramWriter);
                                        ParcelableRequest createdRequest = paramWriter.toEventRecord(createdEvent);
                                        dispatcher.app.checkInitialized();
                                        dispatcher.app.dispatch(createdRequest, record);
                                    }
                                }
                            } else {
                                app.getLogger().debugLog.log("EES was not applied to event", eventName);
                                dispatcher.app.checkInitialized();
                                dispatcher.app.dispatch(request, record);
                            }
                        } else {
                            app.getLogger().debugLog.log("EES not loaded for", appKey);
                            dispatcher.app.checkInitialized();
                            dispatcher.app.dispatch(request, record);
                        }
                    } else {
                        dispatcher.app.checkInitialized();
                        dispatcher.app.dispatch(request, record);
                    }
                } else {
                    MeasurementApp app = dispatcher.app;
                    app.checkInitialized();
                    app.dispatch(request, record);
                }
                break;
            }
            case 12: {
                EventDispatcher dispatcher = (EventDispatcher)this.owner;
                dispatcher.app.checkInitialized();
                // Dispatches payload with the String in extra, through the String overload of
                // dispatch.
                dispatcher.app.dispatch((ParcelableRequest)this.payload, (String)this.extra);
                break;
            }
            case 13: {
                ((EventDispatcher)this.owner).app.checkInitialized();
                // A null value goes to handleNew and a non-null one to handleExisting, both with
                // the record in extra.
                if (((ReadyRecord)this.payload).getValue() == null) {
                    ((EventDispatcher)this.owner).app.handleNew(
                            (ReadyRecord)this.payload, (ParcelableRecord)this.extra);
                } else {
                    ((EventDispatcher)this.owner).app.handleExisting(
                            (ReadyRecord)this.payload, (ParcelableRecord)this.extra);
                }
                break;
            }
            case 14:
                // The blocking form of type 15. It holds the AtomicReference's monitor while
                // fetching and calls notify in finally, so a thread waiting on that reference
                // wakes on success, denial, a missing fetcher or a RemoteException.
                synchronized ((AtomicReference)payload) {
                    try {
                        SessionConfig sessionConfig = ((AnalyticsController)((AppMeasurementClient)this.owner).analyticsRef).sessionConfig;
                        AnalyticsController.requireInit(sessionConfig);
                        if (sessionConfig.getConsentState().isGranted()) {
                            AppInstanceIdFetcher fetcher = ((AppMeasurementClient)this.owner).appInstanceIdFetcher;
                            if (fetcher == null) {
                                AnalyticsLogger logger1 = ((AnalyticsController) ((AppMeasurementClient)this.owner).analyticsRef).logger;
                                AnalyticsController.requireReady(logger1);
                                logger1.errorLog.log("Failed to get app instance id");
                                // break leaves the switch, but the finally block still runs and
                                // notifies; the reference keeps whatever value it held before.
                                break;
                            }
                            ByteToNatCodec.requireNonNull((ParcelableRecord)this.extra);
                            ((AtomicReference)payload).set(fetcher.fetch((ParcelableRecord)this.extra));
                            String str = (String)((AtomicReference)payload).get();
                            if (str != null) {
                                ConnectionManager connectionManager = ((AnalyticsController)((AppMeasurementClient)this.owner).analyticsRef).connectionManager;
                                AnalyticsController.requireStarted(connectionManager);
                                connectionManager.appInstanceIdRef.set(str);
                                SessionConfig sessionConfig1 = ((AnalyticsController) ((AppMeasurementClient)this.owner).analyticsRef).sessionConfig;
                                AnalyticsController.requireInit(sessionConfig1);
                                sessionConfig1.appInstanceIdHolder.set(str);
                            }
                            ((AppMeasurementClient)this.owner).onServiceUsed();
                            break;
                        }
                        // Reached only when consent is not granted: both cached ids and the
                        // reference are set to null.
                        AnalyticsLogger logger = ((AnalyticsController)((AppMeasurementClient)this.owner).analyticsRef).logger;
                        AnalyticsController.requireReady(logger);
                        logger.infoLog.log("Analytics storage consent denied; will not get app instance id");
                        ConnectionManager connectionManager1 = ((AnalyticsController)((AppMeasurementClient)this.owner).analyticsRef).connectionManager;
                        AnalyticsController.requireStarted(connectionManager1);
                        connectionManager1.appInstanceIdRef.set(null);
                        SessionConfig sessionConfig2 = ((AnalyticsController)((AppMeasurementClient)this.owner).analyticsRef).sessionConfig;
                        AnalyticsController.requireInit(sessionConfig2);
                        sessionConfig2.appInstanceIdHolder.set(null);
                        ((AtomicReference)payload).set(null);
                    } catch (RemoteException e) {
                        AnalyticsLogger logger = ((AnalyticsController)((AppMeasurementClient)this.owner).analyticsRef).logger;
                        AnalyticsController.requireReady(logger);
                        logger.errorLog.log("Failed to get app instance id", e);
                    } finally {
                        ((AtomicReference)payload).notify();
                    }
                }
                break;
            case 15:
                // The callback form of the fetch; it reports through a result callback rather than
                // a shared reference.
                fetchAppInstanceId();
                break;
            case 16: {
                // Sends the Bundle in extra to the service as default event parameters; a missing
                // fetcher or a RemoteException is only logged.
                ParcelableRecord record = (ParcelableRecord)this.payload;
                AppInstanceIdFetcher fetcher = ((AppMeasurementClient)this.owner).appInstanceIdFetcher;
                if (fetcher == null) {
                    AnalyticsLogger logger = ((AnalyticsController)((AppMeasurementClient)this.owner).analyticsRef).logger;
                    AnalyticsController.requireReady(logger);
                    logger.errorLog.log("Failed to send default event parameters to service");
                    break;
                }
                try {
                    ByteToNatCodec.requireNonNull(record);
                    fetcher.upload((Bundle)this.extra, record);
                } catch (RemoteException e) {
                    AnalyticsLogger logger1 = ((AnalyticsController) ((AppMeasurementClient)this.owner).analyticsRef).logger;
                    AnalyticsController.requireReady(logger1);
                    logger1.errorLog.log("Failed to send default event parameters to service", e);
                }
                break;
            }
            case 17: {
                JobBridge jobBridge = (JobBridge)this.payload;
                AnalyticsLogger logger = (AnalyticsLogger)this.extra;
                JobParameters jobParameters = (JobParameters)this.owner;
                // getClass fails fast on a null bridge; the log line is written before the job is
                // handed to the service's runJob with the JobParameters in owner.
                jobBridge.getClass();
                logger.debugLog.log("AppMeasurementJobService processed last upload request.");
                ((JobTaskHandler)jobBridge.service).runJob(jobParameters);
                break;
            }
            case 18:
                // When extra holds a view, owner is only checked for null; nothing else happens.
                if ((View)this.extra != null)
                    ((ViewOwner)this.owner).getClass();
                break;
            default: {
                // Every unlisted type attaches the view in payload to the FrameLayout in extra
                // through the LayoutHolder in owner.
                LayoutHolder holder1 = (LayoutHolder)this.owner;
                holder1.attach((View)this.payload, (FrameLayout)this.extra);
                break;
            }
        }
    }

    /**
     * Fills the same four fields as the first constructor in a different parameter order, with
     * owner typed as Parcelable.
     */
    public ActionTask(Object payload, Object extra, Parcelable owner, int type) {
        this.type = type;
        this.payload = payload;
        this.extra = extra;
        this.owner = owner;
    }
}
