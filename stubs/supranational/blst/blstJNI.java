package supranational.blst;

/**
 * Stands in for the Java half of the supranational blst library (BLS12-381 signatures), which no
 * registry serves: the SWIG-generated class that declares the native entry points of libblst.
 * Only the entry points the app calls are declared. They are native, as in the library: they work
 * once System.loadLibrary("blst") has loaded the native library, and nothing here replaces it.
 */
public final class blstJNI {

    private blstJNI() {
    }

    public static final native long new_P1__SWIG_2(byte[] in);

    public static final native byte[] P1_serialize(long self);

    public static final native long new_P1_Affine__SWIG_1(byte[] in);

    public static final native long new_P2__SWIG_2(byte[] in);

    public static final native byte[] P2_serialize(long self);

    public static final native long new_P2_Affine__SWIG_1(byte[] in);

    public static final native int P1_Affine_core_verify__SWIG_3(long publicKey, long signature, boolean hashOrEncode, byte[] message);
}
