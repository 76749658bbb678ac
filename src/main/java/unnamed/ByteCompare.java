package unnamed;

import com.google.common.primitives.Ints;
import com.google.common.primitives.UnsignedBytes;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

public abstract class ByteCompare {
    /** A long capacity clamped into the int range. */
    public static int clampCapacity(long capacity) {
        return Ints.saturatedCast(capacity);
    }

    /** Compares two bytes as unsigned values. */
    public static int compareBytes(byte a, byte b) {
        return UnsignedBytes.compare(a, b);
    }

    /** The value of a future that is already done; its failure is thrown as ExecutionException. */
    public static Object getDone(ListenableFuture future) throws ExecutionException {
        return Futures.getDone(future);
    }

    /** A distance rounded to three decimals. */
    public static double roundDistance(double distance) {
        return Math.round(distance * 1000.0d) / 1000.0d;
    }
}
