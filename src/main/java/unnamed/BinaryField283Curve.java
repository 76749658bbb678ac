/*
 * Bouncy Castle curve over the binary field GF(2^283), reduced by x^283 + x^12 + x^7 + x^5 + 1
 * (the exponents passed to super). Coefficient a is 1 and the cofactor is 2. Field elements are
 * BinaryField283Element values stored as five 64-bit words, and points are BinaryPoint instances
 * bound to this curve. Coordinate system 6 (lambda-projective in Bouncy Castle) is set as the
 * default and is the only one accepted.
 */
package unnamed;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECLookupTable;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;

public final class BinaryField283Curve extends ECCurve.AbstractF2m
{
	public static final ECFieldElement[] generators = new ECFieldElement[]
	{
		new BinaryField283Element(CurveConstants.ONE)
	};

	public final BinaryPoint infinityPoint;

	public BinaryField283Curve()
	{
		super(283, 5, 7, 12);
		// The point at infinity has null coordinates and is built once per curve instance, so
		// getInfinity returns the same object on every call.
		infinityPoint = new BinaryPoint(this, null, null, 14);
		a = new BinaryField283Element(BigInteger.valueOf(1L));
		b = new BinaryField283Element(new BigInteger(1, HexCodec.decode("")));
		order = new BigInteger(1, HexCodec.decode(""));
		cofactor = BigInteger.valueOf(2L);
		coord = 6;
	}

	@Override
	public final ECCurve cloneCurve()
	{
		// A clone is a fresh instance with its own infinity point, not a copy of this curve's
		// state.
		return new BinaryField283Curve();
	}

	@Override
	public final ECFieldElement fromBigInteger(BigInteger bigInteger)
	{
		return new BinaryField283Element(bigInteger);
	}

	@Override
	public final ECPoint createRawPoint(ECFieldElement ecFieldElement, ECFieldElement ecFieldElement2)
	{
		return new BinaryPoint(this, ecFieldElement, ecFieldElement2, 14);
	}

	@Override
	public final ECPoint createRawPoint(ECFieldElement ecFieldElement, ECFieldElement ecFieldElement2, ECFieldElement[] array)
	{
		return new BinaryPoint(this, ecFieldElement, ecFieldElement2, array, 14);
	}

	@Override
	public final ECLookupTable createCacheSafeLookupTable(ECPoint[] array, int offset, int length)
	{
		// Each point takes 10 longs, its five x words followed by its five y words; for example,
		// length 3 gives 30 longs, with point i starting at index 10 * i.
		final long[] array2 = new long[length * 5 * 2];
		int n = 0;
		for (int i = 0; i < length; ++i)
		{
			final ECPoint ecPoint = array[offset + i];
			// Casts assume every point in the range belongs to this curve; a point with another
			// element type throws ClassCastException.
			System.arraycopy(((BinaryField283Element)ecPoint.getRawXCoord()).words, 0, array2, n, 5);
			n += 5;
			System.arraycopy(((BinaryField283Element)ecPoint.getRawYCoord()).words, 0, array2, n, 5);
			n += 5;
		}
		return new PrecomputedMultiplier(this, length, array2, 27);
	}

	@Override
	public final ECPoint getInfinity()
	{
		return this.infinityPoint;
	}

	@Override
	public final int getFieldSize()
	{
		return 283;
	}

	@Override
	public final boolean supportsCoordinateSystem(int n)
	{
		// Accepts only 6, the same system assigned to coord in the constructor.
		return n == 6;
	}

	@Override
	public final boolean isKoblitz()
	{
		return false;
	}
}
