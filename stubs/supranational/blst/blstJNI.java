package supranational.blst;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the Java half of the supranational blst library (BLS12-381 signatures), which no
 * registry serves: the SWIG-generated class whose entry points are backed by the native libblst.
 * Only the entry points the app calls. Points are kept as the bytes they were made from, under a
 * handle as the native library gives one; serializing returns those bytes. No BLS arithmetic is
 * done here, so verification never succeeds: it always answers BLST_VERIFY_FAIL (5), and the
 * token genuineness check that calls it rejects every token.
 */
public final class blstJNI {

    /** BLST_VERIFY_FAIL in blst's BLST_ERROR. */
    private static final int BLST_VERIFY_FAIL = 5;

    private static final List<byte[]> points = new ArrayList<>();

    private blstJNI() {
    }

    private static synchronized long keep(byte[] in) {
        points.add(in.clone());
        return points.size();
    }

    private static synchronized byte[] bytes(long handle) {
        return points.get((int) handle - 1).clone();
    }

    public static long new_P1__SWIG_2(byte[] in) {
        return keep(in);
    }

    public static byte[] P1_serialize(long self) {
        return bytes(self);
    }

    public static long new_P1_Affine__SWIG_1(byte[] in) {
        return keep(in);
    }

    public static long new_P2__SWIG_2(byte[] in) {
        return keep(in);
    }

    public static byte[] P2_serialize(long self) {
        return bytes(self);
    }

    public static long new_P2_Affine__SWIG_1(byte[] in) {
        return keep(in);
    }

    /** Never reports a signature as valid. */
    public static int P1_Affine_core_verify__SWIG_3(long publicKey, long signature, boolean hashOrEncode, byte[] message) {
        return BLST_VERIFY_FAIL;
    }
}
