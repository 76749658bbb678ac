/*
 * Plays three roles. As a Supplier, it returns a time value read from preferences. As an encoder
 * registrar, it binds model classes to their encoder singletons on a ConfigBuilder. As a
 * ReferenceStrategy, it creates segment entries and builds or copies LinkedWeakEntry links whose
 * values sit in a plain field, so values are held strongly. The class has no instance fields, so
 * its three static instances behave identically.
 */
package unnamed;

import java.util.List;

public final class ReferenceFactory implements ReferenceStrategy, Supplier {
    public static final ReferenceFactory DEFAULT_FACTORY = new ReferenceFactory();
    public static final ReferenceFactory REFERENCE_FACTORY = new ReferenceFactory();

    public static final ReferenceFactory SECONDARY_FACTORY = new ReferenceFactory();

    @Override
    public Object get() {
        final List mDefaults = Constants.DEFAULTS;
        PreferenceKeys dKeys = (PreferenceKeys) Preferences.INSTANCE.get();
        // Calling getClass on the supplied keys throws NullPointerException when the preferences
        // supplier returns null, so get fails at this point instead of reading.
        dKeys.getClass();
        // The stored Long is unboxed to a primitive and then boxed again for the Object return. A
        // null stored value would throw NullPointerException when longValue is called.
        return ((Long) PreferenceKeys.TIME.read()).longValue();
    }

    public void registerEncoders(EncoderConfig configurator) {
        final CrashReportEncoder crashReportEncoder = CrashReportEncoder.INSTANCE;
        // Registration needs the concrete ConfigBuilder; any other EncoderConfig makes this cast
        // throw ClassCastException.
        ConfigBuilder configBuilder = (ConfigBuilder)configurator;
        // Most encoders are registered twice, once for a base or model type and once for its
        // concrete class. This lets a lookup by either class find the same encoder instance.
        configBuilder.registerEncoder(CrashReportModel.class, crashReportEncoder);
        configBuilder.registerEncoder(CrashReportBase.class, crashReportEncoder);
        final Class<SessionBase> sessionModelClass = SessionBase.class;
        final SessionEncoder sessionEncoder = SessionEncoder.INSTANCE;
        configBuilder.registerEncoder(sessionModelClass, sessionEncoder);
        configBuilder.registerEncoder(SessionRecord.class, sessionEncoder);
        final Class<ApplicationModel> applicationInfoModelClass = ApplicationModel.class;
        final ApplicationEncoder applicationEncoder = ApplicationEncoder.INSTANCE;
        configBuilder.registerEncoder(applicationInfoModelClass, applicationEncoder);
        configBuilder.registerEncoder(ApplicationRecord.class, applicationEncoder);
        final UserEncoder userEncoder = UserEncoder.INSTANCE;
        configBuilder.registerEncoder(UserRecord.class, userEncoder);
        final Class<UserInfo> deviceModelClass = UserInfo.class;
        final IdentifierEncoder deviceEncoder = IdentifierEncoder.INSTANCE;
        configBuilder.registerEncoder(deviceModelClass, deviceEncoder);
        configBuilder.registerEncoder(UserId.class, deviceEncoder);
        final Class<AbstractOperatingSystem> osModelClass = AbstractOperatingSystem.class;
        final PlatformInfoEncoder platformInfoEncoder = PlatformInfoEncoder.INSTANCE;
        configBuilder.registerEncoder(osModelClass, platformInfoEncoder);
        configBuilder.registerEncoder(OperatingSystem.class, platformInfoEncoder);
        final Class<AppBase> appModelClass = AppBase.class;
        final AppEncoder appEncoder = AppEncoder.INSTANCE;
        configBuilder.registerEncoder(appModelClass, appEncoder);
        configBuilder.registerEncoder(AppRecord.class, appEncoder);
        // From here through FrameData and ExceptionData, some encoders are bound to just one
        // class, so only that exact class is mapped to them.
        final DeviceEncoder deviceDataEncoder = DeviceEncoder.INSTANCE;
        configBuilder.registerEncoder(CrashEvent.class, deviceDataEncoder);
        final EventEncoder eventEncoder = EventEncoder.INSTANCE;
        configBuilder.registerEncoder(EventAppData.class, eventEncoder);
        final LogEncoder logWithTypeEncoder = LogEncoder.INSTANCE;
        configBuilder.registerEncoder(ExecutionData.class, logWithTypeEncoder);
        final Class<StackData> threadModelClass = StackData.class;
        final ThreadEncoder threadEncoder = ThreadEncoder.INSTANCE;
        configBuilder.registerEncoder(threadModelClass, threadEncoder);
        configBuilder.registerEncoder(ThreadData.class, threadEncoder);
        final FrameEncoder frameEncoder = FrameEncoder.INSTANCE;
        configBuilder.registerEncoder(FrameData.class, frameEncoder);
        final ThrowableEncoder throwableEncoder = ThrowableEncoder.INSTANCE;
        configBuilder.registerEncoder(ExceptionData.class, throwableEncoder);
        // ExitInfo and ChangeRecord share ChangeEncoder, following the same two-class pattern.
        final Class<ExitInfo> threadModelClass2 = ExitInfo.class;
        final ChangeEncoder threadEncoder2 = ChangeEncoder.INSTANCE;
        configBuilder.registerEncoder(threadModelClass2, threadEncoder2);
        configBuilder.registerEncoder(ChangeRecord.class, threadEncoder2);
        final Class<EventSignal> eventExceptionModelClass = EventSignal.class;
        final ExceptionEncoder eventExceptionEncoder = ExceptionEncoder.INSTANCE;
        configBuilder.registerEncoder(eventExceptionModelClass, eventExceptionEncoder);
        configBuilder.registerEncoder(ExceptionRecord.class, eventExceptionEncoder);
        final Class<ImageRecord> binaryImageModelClass = ImageRecord.class;
        final BinaryImageEncoder binaryImageEncoder = BinaryImageEncoder.INSTANCE;
        configBuilder.registerEncoder(binaryImageModelClass, binaryImageEncoder);
        configBuilder.registerEncoder(BinaryImage.class, binaryImageEncoder);
        final Class<Attribute> customAttributeModelClass = Attribute.class;
        final KeyValueEncoder customAttributeEncoder = KeyValueEncoder.INSTANCE;
        configBuilder.registerEncoder(customAttributeModelClass, customAttributeEncoder);
        configBuilder.registerEncoder(CustomAttribute.class, customAttributeEncoder);
        final Class<EventDevice> buildIdMappingForArchModelClass = EventDevice.class;
        final BuildEncoder buildIdMappingForArchEncoder = BuildEncoder.INSTANCE;
        configBuilder.registerEncoder(buildIdMappingForArchModelClass, buildIdMappingForArchEncoder);
        configBuilder.registerEncoder(BuildRecord.class, buildIdMappingForArchEncoder);
        final Class<EventLog> mobileContentValueModelClass = EventLog.class;
        final ContentValueEncoder mobileContentValueEncoder = ContentValueEncoder.INSTANCE;
        configBuilder.registerEncoder(mobileContentValueModelClass, mobileContentValueEncoder);
        configBuilder.registerEncoder(ContentHolder.class, mobileContentValueEncoder);
        // FilesPayload and FilesPayloadImpl share the same files encoder.
        final Class<FilesPayload> logRequestModelClass = FilesPayload.class;
        final OrgFilesEncoder orgFilesEncoder = OrgFilesEncoder.INSTANCE;
        configBuilder.registerEncoder(logRequestModelClass, orgFilesEncoder);
        configBuilder.registerEncoder(FilesPayloadImpl.class, orgFilesEncoder);
        final Class<FileData> logFileModelClass = FileData.class;
        final ProtoFileEncoder logFileEncoder = ProtoFileEncoder.INSTANCE;
        configBuilder.registerEncoder(logFileModelClass, logFileEncoder);
        configBuilder.registerEncoder(ProtoFileData.class, logFileEncoder);
    }

    @Override
    public ReferenceEntry newEntry(final BackingMap map, final int type) {
        // Each call builds a new SegmentEntry for the given map and type; nothing is cached or
        // reused.
        return new SegmentEntry(map, type);
    }

    @Override
    public void setValue(final ReferenceEntry entry, final EntryLink link, final Object value) {
        final SegmentEntry segment = (SegmentEntry)entry;
        final LinkedWeakEntry r1 = (LinkedWeakEntry)link;
        r1.value = value;
    }

    @Override
    public ReferenceStrength strength() {
        // Values are reported as strongly held because setValue and copyEntry store them in a
        // plain field.
        return ReferenceStrength.STRONG;
    }

    @Override
    public EntryLink newLink(final ReferenceEntry entry,
                             final Object key,
                             final int hash,
                             final EntryLink next) {
        // The new link takes the segment's reference queue, the key, its hash and the given next
        // link, so next becomes the following link in the chain.
        final SegmentEntry segment = (SegmentEntry)entry;
        final LinkedWeakEntry nextEntry = (LinkedWeakEntry)next;
        return new LinkedWeakEntry(segment.referenceQueue, key, hash, nextEntry);
    }

    @Override
    public EntryLink copyEntry(final ReferenceEntry entry, final EntryLink original, final EntryLink next) {
        final SegmentEntry segment = (SegmentEntry)entry;
        final LinkedWeakEntry originalEntry = (LinkedWeakEntry)original;
        final LinkedWeakEntry nextEntry = (LinkedWeakEntry)next;
        // When the original link's key reads as null, no copy is made and null is returned, so a
        // caller rebuilding a chain must handle a missing link.
        if (originalEntry.get() == null) {
            return null;
        }
        // The copy keeps the original key and hash but points at the new next link. For example,
        // copying link A, whose next was B, with next set to C yields A' followed by C.
        final LinkedWeakEntry newEntry = new LinkedWeakEntry(segment.referenceQueue,
                                                             originalEntry.get(),
                                                             originalEntry.hash,
                                                             nextEntry);
        // The value is copied by reference, so the original and the copy hold the same value
        // object.
        newEntry.value = originalEntry.value;
        return newEntry;
    }
}
