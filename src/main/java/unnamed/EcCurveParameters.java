/*
 * Holds elliptic curve domain parameters and builds them into a sequence. The constructor inspects
 * the curve's finite field once and stores a CurveParameters description of it: the characteristic
 * for a prime field, or the reduction polynomial's exponents for a binary curve. Any other field
 * is rejected with IllegalArgumentException. getRoot then emits, in fixed order, version 1, that
 * field description, the curve with its seed, the base point, the order and, when present, the
 * cofactor.
 */
package unnamed;

import org.bouncycastle.math.ec.ECAlgorithms;
import org.bouncycastle.math.field.FiniteField;
import org.bouncycastle.math.field.PolynomialExtensionField;

import java.math.BigInteger;

public final class EcCurveParameters
	extends AbstractElement
	implements CurveParamsSource
{
	public static final BigInteger ONE = BigInteger.valueOf(1);

	public final byte[]          seed;
	public final Curve          parameters;
	public final CurveComponent basePoint;
	public final BigInteger       order;
	public final BigInteger       cofactor;
	public final CurveParameters fieldInfo;

	public EcCurveParameters(Curve parameters, CurveComponent basePoint, BigInteger order, BigInteger cofactor, byte[] seed)
	{
		this.parameters = parameters;
		this.basePoint = basePoint;
		this.order = order;
		this.cofactor = cofactor;
		this.seed = ByteToNatCodec.cloneBytes(seed);

		FiniteField field = parameters.field;
		// A field of dimension 1 is a prime field and is described by its characteristic alone.
		if (field.getDimension() == 1)
		{
			this.fieldInfo = new CurveParameters(field.getCharacteristic());
		}
		else if (ECAlgorithms.isF2mCurve(parameters.curve))
		{
			PolynomialExtensionField f = (PolynomialExtensionField)field;
			// getExponentsPresent lists the polynomial's exponents in ascending order, so the last
			// one is the field degree. Example: x^163 + x^7 + x^6 + x^3 + 1 gives [0, 3, 6, 7,
			// 163], which is stored as CurveParameters(163, 3, 6, 7).
			int[] k = f.getMinimalPolynomial().getExponentsPresent();
			int[] ks = k == null ? null : (int[])k.clone();
			// Three exponents mean a trinomial x^m + x^k + 1, with ks[2] as m and ks[1] as k. Any
			// count other than three or five is rejected.
			if (ks.length == 3)
			{
				this.fieldInfo = new CurveParameters(ks[2], ks[1]);
			}
			else if (ks.length == 5)
			{
				this.fieldInfo = new CurveParameters(ks[4], ks[1], ks[2], ks[3]);
			}
			else
			{
				throw new IllegalArgumentException("Only trinomial and pentomial curves are supported");
			}
		}
		else
		{
			throw new IllegalArgumentException("'curve' is of an unsupported type");
		}
	}

	@Override
	public final ByteValue getRoot()
	{
		// At most six entries are added below: five always, and the cofactor only when it is set.
		ContextNode seq = new ContextNode(6);

		seq.add(new Asn1Integer(ONE));
		seq.add(fieldInfo);
		seq.add(new CurveComponent(parameters, seed, 0));
		seq.add(basePoint);
		seq.add(new Asn1Integer(order));
		// A null cofactor is left out, so the sequence then has five entries.
		if (cofactor != null)
		{
			seq.add(new Asn1Integer(cofactor));
		}

		return new Asn1Sequence(seq);
	}
}
