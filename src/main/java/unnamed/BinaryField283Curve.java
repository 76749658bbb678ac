package unnamed;

import java.math.BigInteger;

public final class BinaryField283Curve extends ECCurveBinaryBase
{
	public static final ECFieldElement[] generators = new ECFieldElement[]
	{
		new BinaryField283Element(CurveConstants.ONE)
	};

	public final BinaryPoint infinityPoint;

	public BinaryField283Curve()
	{
		super(283, 5, 7, 12);
		infinityPoint = new BinaryPoint(this, null, null, 14);
		b = new BinaryField283Element(BigInteger.valueOf(1L));
		c = new BinaryField283Element(new BigInteger(1, HexCodec.decode("")));
		d = new BigInteger(1, HexCodec.decode(""));
		e = BigInteger.valueOf(2L);
		f = 6;
	}

	@Override
	public final ECCurve a()
	{
		return new BinaryField283Curve();
	}

	@Override
	public final ECFieldElement fromBigInteger(BigInteger bigInteger)
	{
		return new BinaryField283Element(bigInteger);
	}

	@Override
	public final ECPoint e(ECFieldElement ecFieldElement, ECFieldElement ecFieldElement2)
	{
		return new BinaryPoint(this, ecFieldElement, ecFieldElement2, 14);
	}

	@Override
	public final ECPoint f(ECFieldElement ecFieldElement, ECFieldElement ecFieldElement2, ECFieldElement[] array)
	{
		return new BinaryPoint(this, ecFieldElement, ecFieldElement2, array, 14);
	}

	@Override
	public final DialogUtils b(ECPoint[] array, int length)
	{
		final long[] array2 = new long[length * 5 * 2];
		int n = 0;
		for (int i = 0; i < length; ++i)
		{
			final ECPoint ecPoint = array[0 + i];
			KeyEncoder.copyWords(((BinaryField283Element)ecPoint.b).words, array2, n);
			n += 5;
			KeyEncoder.copyWords(((BinaryField283Element)ecPoint.c).words, array2, n);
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
	public final boolean r(int n)
	{
		return n == 6;
	}

	@Override
	public final boolean isKoblitz()
	{
		return false;
	}
}
