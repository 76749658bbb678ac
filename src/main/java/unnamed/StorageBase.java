/*
 * Base class whose kind, fixed by the constructor, decides what owner and handle hold and which
 * methods apply. Kind 0 keeps a ContextHolder and a broadcast receiver. Kind 1 pairs a
 * VisibilityTracker with a CancellationSignal. Kind 2 opens a SQLite database through
 * MeasurementDatabaseHelper and brings its schema up to date. Kind 3 wraps a target. Kind 4 holds
 * a Class and a FixedBuffer and checks decoded ASN.1 values against that class. Methods written
 * for one kind cast owner and handle to that kind's types. Subclasses supply the intent filter,
 * version, table name, update hook and any implicit-encoding handling.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;

import androidx.core.os.CancellationSignal;

import java.util.HashSet;

public abstract class StorageBase {

    /**
     * Set once by the constructor to a value from 0 to 4; only equals and hashCode read it.
     */
    public final int kind;
    /**
     * By kind, this is a ContextHolder, CancellationSignal, MeasurementDatabaseHelper,
     * TargetWrapper or FixedBuffer.
     */
    public final Object owner;
    /**
     * By kind, this is the registered receiver (null while unregistered), the VisibilityTracker,
     * the database, the WrappedTarget or the expected Class.
     */
    public Object handle;

    public abstract void onUpdate();
    public abstract IntentFilter createFilter();

    public StorageBase(ContextHolder holder) {
        kind = 0;
        owner = holder;
    }

    public StorageBase(WrappedTarget target) {
        kind = 3;
        this.handle = target;
        owner = new TargetWrapper(target);
    }

    /**
     * Runs schema setup on the calling thread. If pkeys has no id column, all five tables are
     * created; IF NOT EXISTS lets tables that already exist stay as they are. Each later column is
     * then added only when missing, so an older database is upgraded in place and a current one is
     * left unchanged. The database is closed at the end, and ensureOpen reopens it for later use.
     */
    public StorageBase(Context context) {
        kind = 2;

        owner = new MeasurementDatabaseHelper(context);

        handle = ((MeasurementDatabaseHelper)owner).getWritableDatabase();

        if (!((MeasurementDatabaseHelper)owner).hasColumn("pkeys", "id") ){
            ((SQLiteDatabase)handle).execSQL("CREATE TABLE IF NOT EXISTS pkeys ( id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT NOT NULL, pkey BLOB, ptype INTEGER, pversion INTEGER, isSplit INTEGER, nb INTEGER);");

            ((SQLiteDatabase)handle).execSQL("CREATE TABLE IF NOT EXISTS labels ( id INTEGER PRIMARY KEY AUTOINCREMENT, label TEXT, pos INTEGER, pid TEXT, encryption TEXT, type TEXT, data TEXT, FOREIGN KEY (pid) REFERENCES pkeys(uid));");

            ((SQLiteDatabase)handle).execSQL("CREATE TABLE IF NOT EXISTS browser ( id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, conn BLOB, k1 BLOB, k2 BLOB, k3 BLOB, j4 BLOB, ttl INTEGER )");

            ((SQLiteDatabase)handle).execSQL("CREATE TABLE IF NOT EXISTS web ( id INTEGER PRIMARY KEY AUTOINCREMENT, link TEXT , type TEXT, json TEXT DEFAULT NULL, img BLOB DEFAULT NULL)");

            ((SQLiteDatabase)handle).execSQL("CREATE TABLE IF NOT EXISTS link ( id INTEGER PRIMARY KEY AUTOINCREMENT, fav INTEGER, id_label INTEGER REFERENCES labels(id) ON DELETE CASCADE,id_web INTEGER REFERENCES web(id) ON DELETE CASCADE);");
        }

        // These checks run after the create step, so a new database receives these columns here as
        // well.
        if ( ! ((MeasurementDatabaseHelper)owner).hasColumn("pkeys", "pin" ) ){
            ((SQLiteDatabase)handle).execSQL(" ALTER TABLE pkeys ADD COLUMN pin BLOB");
        }

        // A NOT NULL column needs a default to be added to a table that already has rows; those
        // rows read 0.
        if ( ! ((MeasurementDatabaseHelper)owner).hasColumn("pkeys", "try" ) ){
            ((SQLiteDatabase)handle).execSQL(" ALTER TABLE pkeys ADD COLUMN try INTEGER DEFAULT '0' NOT NULL");
        }

        if ( ! ((MeasurementDatabaseHelper)owner).hasColumn("pkeys", "tryA" ) ){
            ((SQLiteDatabase)handle).execSQL(" ALTER TABLE pkeys ADD COLUMN tryA INTEGER DEFAULT '0' NOT NULL");
        }


        if ( ! ((MeasurementDatabaseHelper)owner).hasColumn("labels", "pin" ) ){
            ((SQLiteDatabase)handle).execSQL(" ALTER TABLE labels ADD COLUMN pin BLOB");
        }

        ((SQLiteDatabase)handle).close();
    }


    public StorageBase(VisibilityTracker tracker, CancellationSignal signal){
        this.kind = 1;
        this.handle = tracker;
        this.owner = signal;
    }

    public StorageBase(Class clz, int segmentSize){
        this.kind = 4;
        this.handle = clz;
        this.owner = new FixedBuffer(0, segmentSize, 5);
    }

    /**
     * Kind 4: returns quietly when value is an instance of the Class in handle, and otherwise
     * throws naming its runtime class. A null value reaches value.getClass() and throws
     * NullPointerException.
     */
    public final void checkType(ByteValue value) {
        if (((Class)handle).isInstance(value)) {
            return;
        }

        throw new IllegalStateException("unexpected object: " + value.getClass().getName());
    }

    /**
     * Kind 1: the two visibilities count as compatible when they are equal or when neither is
     * VISIBLE. Only a change into or out of VISIBLE returns false; for example, VISIBLE against
     * any other state gives false.
     */
    public final boolean isVisibilityCompatible() {
        Visibility visibility1 = Visibility.from(((VisibilityTracker) this.handle).fragment.visibility);
        Visibility visibility = ((VisibilityTracker) this.handle).state;

        if(visibility1 != visibility) {

            if(visibility1 == Visibility.VISIBLE || visibility == Visibility.VISIBLE) {
                return false;
            }
        }

        return true;
    }

    /**
     * Kind 1: removes this signal from the tracker's listener set and calls onEmpty only when that
     * removal emptied the set. A second release removes nothing, so onEmpty is not called again.
     */
    public final void release() {

        VisibilityTracker tracker = (VisibilityTracker) handle;
        CancellationSignal signal = (CancellationSignal) owner;

        HashSet local = tracker.listeners;

        if (local.remove(signal) && local.isEmpty()) {
            tracker.onEmpty();
        }
    }

    public abstract int getVersion();

    /**
     * Kind 0: unregisters first so that a receiver is never registered twice. With a null filter
     * or one that has no actions, nothing is registered. Because unregister leaves handle null, a
     * new ConnectivityReceiver is created on each registration.
     */
    public final void register() {
        unregister();
        IntentFilter filter = createFilter();
        if (filter != null && filter.countActions() != 0) {

            if(handle == null) {
                BroadcastReceiver receiver = new ConnectivityReceiver(0, this);
                handle = receiver;
            }

            ContextHolder holder = (ContextHolder) owner;
            BroadcastReceiver destroyReceiver = (BroadcastReceiver) handle;
            holder.context.registerReceiver(destroyReceiver, filter);
        }
    }

    /**
     * An IllegalArgumentException from unregisterReceiver, thrown for a receiver that is not
     * registered, is ignored. handle is cleared either way, so a repeated call returns early.
     */
    public final void unregister() {
        Object receiver = this.handle;

        if(receiver == null) {
            return;
        }

        try {
            ContextHolder holder = (ContextHolder) owner;
            BroadcastReceiver destroyReceiver = (BroadcastReceiver) handle;
            holder.context.unregisterReceiver(destroyReceiver);
        }
        catch(IllegalArgumentException ignored) {
        }

        this.handle = null;
    }

    /**
     * Kind 4: reads the inner object of a context-specific tagged element; class 128 is the only
     * one accepted. With explicit true, the tag must be explicit and its root is used as it is.
     * Otherwise explicitness 1 is rejected, 3 rebuilds the root as a sequence for encodeImplicit,
     * and 4 sends it to encodeImplicit or decodeImplicit depending on its type.
     */
    public final ByteValue readTagged(TaggedElement asn1Tag, boolean explicit) {
        ByteValue primitive;

        if(128 != asn1Tag.tagClass) {
            throw new IllegalStateException("this method only valid for CONTEXT_SPECIFIC tags");
        }

        Element decSource = asn1Tag.baseObject;

        if(explicit) {
            if(!asn1Tag.isExplicit()) {
                throw new IllegalStateException("object explicit - implicit expected.");
            }

            primitive = decSource.getRoot();
            checkType(primitive);
        }
        else {
            int tagNo = asn1Tag.explicitness;
            if(1 == tagNo) {
                throw new IllegalStateException("object explicit - implicit expected.");
            }

            primitive = decSource.getRoot();
            if(tagNo == 3) {
                Asn1Sequence sequence;

                // A tagged element of kind 1 gives a BarrierDefinition; any other kind gives a
                // plain Asn1Sequence. asn1Tag must be a PackedFieldSerializer here, or the cast
                // throws.
                switch(((PackedFieldSerializer) asn1Tag).kind) {
                    case 0: {
                        sequence = new Asn1Sequence(primitive);
                        break;
                    }
                    case 1: {
                        sequence = new BarrierDefinition(primitive);
                        break;
                    }
                    default: {
                        sequence = new Asn1Sequence(primitive);
                    }
                }

                primitive = this.encodeImplicit(sequence);
            }
            else if(tagNo == 4) {
                if(primitive instanceof Asn1Sequence) {
                    primitive = this.encodeImplicit(((Asn1Sequence)primitive));
                }
                else {
                    primitive = this.decodeImplicit(((OctetValue)primitive));
                }
            }
            else {
                this.checkType(primitive);
            }
        }

        // Every path ends with this check, so only values of the expected class are returned.
        this.checkType(primitive);
        return primitive;
    }

    /**
     * Throws by default; a subclass that accepts implicit primitive encodings overrides it.
     */
    public ByteValue decodeImplicit(OctetValue encoder) {
        throw new IllegalStateException("unexpected implicit primitive encoding");
    }

    /**
     * Throws by default; a subclass that accepts implicit constructed encodings overrides it.
     */
    public ByteValue encodeImplicit(Asn1Sequence sequence) {
        throw new IllegalStateException("unexpected implicit constructed encoding");
    }

    /**
     * Kind 4 compares by identity, and the other kinds use Object.equals, which is also identity,
     * so the result is the same for every kind.
     */
    @Override
    public final boolean equals(Object object) {
        switch(this.kind) {
            case 4: {
                return this == object;
            }
            default: {
                return super.equals(object);
            }
        }
    }

    /**
     * Returns the identity hash for every kind, which matches equals.
     */
    @Override
    public final int hashCode() {
        switch(this.kind) {
            case 4: {
                return super.hashCode();
            }
            default: {
                return super.hashCode();
            }
        }
    }


    /**
     * Kind 2: the constructor leaves its database closed, so this replaces handle with a writable
     * database whenever the current one is closed.
     */
    public final void ensureOpen() {
        if(!((SQLiteDatabase)handle).isOpen()) {
            handle = this.getWritableDb();
        }
    }
    public final SQLiteDatabase getWritableDb() {
        return ((MeasurementDatabaseHelper)owner).getWritableDatabase();
    }
    public abstract String getTableName();


}
