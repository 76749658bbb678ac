/*
 * Holds nine floats in one of two roles chosen by the constructor's kind: colour appearance
 * attributes, or for kind 1 a 3x3 matrix whose rows are the field triples hue/chroma/lightness,
 * brightness/colorfulness/saturation and lightnessPrime/aPrime/bPrime. fromColor runs an ARGB int
 * forward through ColorMatrices and ViewingConditions.DEFAULT, fromJch fills the attributes from
 * lightness, chroma and hue, and toArgb runs the inverse chain under given conditions. fromPoints
 * builds a matrix mapping the unit square onto four points, and multiply chains two of these into
 * a quadrilateral-to-quadrilateral mapping.
 */
package unnamed;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

public final class CamColor {
  public final float brightness;
  public final float colorfulness;
  public final float saturation;
  public final float hue;
  public final float aPrime;
  public final float bPrime;
  public final float chroma;
  public final float lightness;
  public final float lightnessPrime;

  /**
   * For kind 1 the arguments are read column by column: the first three fill column 0 (hue,
   * brightness, lightnessPrime), the next three column 1 and the last three column 2; any other
   * kind stores each argument under its own name.
   */
  public CamColor(float hue, float chroma, float lightness, float brightness, float colorfulness, float saturation, float lightnessPrime, float aPrime, float bPrime, int kind) {
    if(kind != 1) {
      this.hue = hue;
      this.chroma = chroma;
      this.lightness = lightness;
      this.brightness = brightness;
      this.colorfulness = colorfulness;
      this.saturation = saturation;
      this.lightnessPrime = lightnessPrime;
      this.aPrime = aPrime;
      this.bPrime = bPrime;
      return;
    }
    // Kind 1 holds a 3x3 matrix; the arguments are stored transposed.
    this.hue = hue;
    this.chroma = brightness;
    this.lightness = lightnessPrime;
    this.brightness = chroma;
    this.colorfulness = colorfulness;
    this.saturation = aPrime;
    this.lightnessPrime = lightness;
    this.aPrime = saturation;
    this.bPrime = bPrime;
  }

  public static CamColor fromColor(int argb) {
    ViewingConditions conditions = ViewingConditions.DEFAULT;
    // Each channel is linearized, multiplied row by row through RGB_TO_XYZ and then XYZ_TO_CONE,
    // and finally scaled per channel by rgbD.
    float red = ColorMatrices.linearize(Color.red(argb));
    float green = ColorMatrices.linearize(Color.green(argb));
    float blue = ColorMatrices.linearize(Color.blue(argb));
    float[][] rgbToXyz = ColorMatrices.RGB_TO_XYZ;
    float[] xRow = rgbToXyz[0];
    float x = xRow[0] * red + xRow[1] * green + xRow[2] * blue;
    float[] yRow = rgbToXyz[1];
    float y = yRow[0] * red + yRow[1] * green + yRow[2] * blue;
    float[] zRow = rgbToXyz[2];
    float z = zRow[0] * red + zRow[1] * green + zRow[2] * blue;
    float[][] xyzToCone = ColorMatrices.XYZ_TO_CONE;
    float[] rRow = xyzToCone[0];
    float coneR = rRow[0] * x + rRow[1] * y + rRow[2] * z;
    float[] gRow = xyzToCone[1];
    float coneG = gRow[0] * x + gRow[1] * y + gRow[2] * z;
    float[] bRow = xyzToCone[2];
    float coneB = bRow[0] * x + bRow[1] * y + bRow[2] * z;
    float[] rgbD = conditions.rgbD;
    float rD = rgbD[0] * coneR;
    float gD = rgbD[1] * coneG;
    float bD = rgbD[2] * coneB;
    float fl = conditions.fl;
    // Compression turns each adapted response into sign·400·F/(F+27.13) with F =
    // (|x|·fl/100)^0.42; toArgb undoes it with the exponent 1/0.42.
    float rF = (float) Math.pow(Math.abs(rD) * fl / 100.0, 0.42);
    float gF = (float) Math.pow(Math.abs(gD) * fl / 100.0, 0.42);
    float bF = (float) Math.pow(Math.abs(bD) * fl / 100.0, 0.42);
    float rA = Math.signum(rD) * 400.0F * rF / (rF + 27.13F);
    float gA = Math.signum(gD) * 400.0F * gF / (gF + 27.13F);
    float bA = Math.signum(bD) * 400.0F * bF / (bF + 27.13F);
    // a and b are opponent signals whose angle gives the hue; u enters the denominator of t, and
    // p2 times nbb gives the achromatic response ac.
    float a = (float) (gA * -12.0 + rA * 11.0 + bA) / 11.0F;
    float b = (float) (rA + gA - bA * 2.0) / 9.0F;
    float scaledG = gA * 20.0F;
    float u = (21.0F * bA + (rA * 20.0F + scaledG)) / 20.0F;
    float p2 = (rA * 40.0F + scaledG + bA) / 20.0F;
    // atan2 yields -180 to 180 degrees, so negative angles wrap by adding 360: a = -1, b = -1
    // gives -135, stored as 225.
    float hue = (float) Math.atan2(b, a) * 180.0F / 3.1415927F;
    if(hue < 0.0F) {
      hue += 360.0F;
    }
    else if(hue >= 360.0F) {
      hue -= 360.0F;
    }

    float hueRadians = 3.1415927F * hue / 180.0F;
    float ac = p2 * conditions.nbb;
    float aw = conditions.aw;
    float zConst = conditions.z;
    float c = conditions.c;
    // Lightness is 100·(ac/aw)^(c·z), so ac equal to aw gives 100; brightness scales its square
    // root by 4/c, aw+4 and flRoot.
    float lightness = (float) Math.pow(ac / aw, zConst * c) * 100.0F;
    float lightnessRoot = 4.0F / c * (float) Math.sqrt(lightness / 100.0F);
    float awPlus4 = aw + 4.0F;
    float flRoot = conditions.flRoot;
    float brightness = lightnessRoot * awPlus4 * flRoot;
    // Hues below 20.14 are raised by 360 before the eccentricity term, so a hue of 10 uses 370;
    // the cosine argument is that angle in radians plus 2.
    double huePrime = hue < 20.14 ? 360.0F + hue : hue;
    float t = (float) (Math.cos(huePrime * 3.141592653589793 / 180.0 + 2.0) + 3.8) * 0.25F * 3846.1538F * conditions.nc * conditions.ncb
        * (float) Math.sqrt(b * b + a * a) / (u + 0.305F);
    // alpha = (1.64 − 0.29^n)^0.73 · t^0.9; chroma multiplies it by sqrt(lightness/100),
    // colorfulness multiplies chroma by flRoot, and saturation uses alpha with c and aw+4.
    float alpha = (float) Math.pow(1.64 - Math.pow(0.29, conditions.n), 0.73) * (float) Math.pow(t, 0.9);
    float chroma = alpha * (float) Math.sqrt(lightness / 100.0);
    float colorfulness = chroma * flRoot;
    float saturation = (float) Math.sqrt(alpha * c / awPlus4) * 50.0F;
    // mStar is ln(1 + 0.0228·M)/0.0228, since 43.85965 is 1/0.0228; aPrime and bPrime place it at
    // the hue angle.
    float mStar = (float) Math.log(0.0228F * colorfulness + 1.0F) * 43.85965F;
    float aPrime = mStar * (float) Math.cos(hueRadians);
    float bPrime = mStar * (float) Math.sin(hueRadians);
    // lightnessPrime is 1.7·J/(1 + 0.007·J): J = 50 gives 85/1.35 ≈ 62.96.
    return new CamColor(hue, chroma, lightness, brightness, colorfulness, saturation, 1.7F * lightness / (0.007F * lightness + 1.0F), aPrime, bPrime, 0);
  }

  /**
   * Uses the same formulas as fromColor for the remaining attributes, with alpha taken as
   * chroma/sqrt(lightness/100) in the saturation term.
   */
  public static CamColor fromJch(float lightness, float chroma, float hue) {
    ViewingConditions conditions = ViewingConditions.DEFAULT;
    float rootScale = 4.0F / conditions.c;
    double scaledLightness = lightness / 100.0;
    float lightnessRoot = rootScale * (float) Math.sqrt(scaledLightness);
    float awPlus4 = conditions.aw + 4.0F;
    float flRoot = conditions.flRoot;
    float colorfulness = chroma * flRoot;
    float saturation = (float) Math.sqrt(chroma / (float) Math.sqrt(scaledLightness) * conditions.c / awPlus4) * 50.0F;
    float mStar = (float) Math.log(colorfulness * 0.0228 + 1.0) * 43.85965F;
    double hueRadians = 3.1415927F * hue / 180.0F;
    float aPrime = mStar * (float) Math.cos(hueRadians);
    float bPrime = mStar * (float) Math.sin(hueRadians);
    return new CamColor(hue, chroma, lightness, lightnessRoot * awPlus4 * flRoot, colorfulness, saturation, 1.7F * lightness / (0.007F * lightness + 1.0F), aPrime, bPrime, 0);
  }

  /**
   * Returns adj(S)·D, where S maps the unit square onto the source points and D onto the
   * destination points. With points as row vectors [x y 1], adj(S) sends a source point back to
   * the unit square up to a scale that the perspective divide removes, and D carries it on, so
   * each source corner lands on the matching destination corner.
   */
  public static CamColor multiply(float srcX0, float srcY0, float srcX1, float srcY1, float srcX2, float srcY2, float srcX3, float srcY3, float dstX0, float dstY0, float dstX1, float dstY1, float dstX2, float dstY2, float dstX3, float dstY3) {
    CamColor source = CamColor.fromPoints(srcX0, srcY0, srcX1, srcY1, srcX2, srcY2, srcX3, srcY3);
    float s00 = source.hue;
    float s01 = source.chroma;
    float s02 = source.lightness;
    float s10 = source.brightness;
    float s11 = source.colorfulness;
    float s12 = source.saturation;
    float s20 = source.lightnessPrime;
    float s21 = source.aPrime;
    float s22 = source.bPrime;
    // Adjugate of the source matrix.
    CamColor adjugate = new CamColor(s11 * s22 - s12 * s21, s12 * s20 - s10 * s22, s10 * s21 - s11 * s20, s02 * s21 - s01 * s22, s22 * s00 - s02 * s20, s20 * s01 - s21 * s00, s01 * s12 - s02 * s11, s02 * s10 - s12 * s00, s00 * s11 - s01 * s10, 1);
    CamColor destination = CamColor.fromPoints(dstX0, dstY0, dstX1, dstY1, dstX2, dstY2, dstX3, dstY3);
    float t00 = destination.hue;
    float a00 = adjugate.hue;
    float t10 = destination.brightness;
    float a01 = adjugate.chroma;
    float t20 = destination.lightnessPrime;
    float a02 = adjugate.lightness;
    float a10 = adjugate.brightness;
    float a11 = adjugate.colorfulness;
    float a12 = adjugate.saturation;
    float a20 = adjugate.lightnessPrime;
    float a21 = adjugate.aPrime;
    float a22 = adjugate.bPrime;
    float t01 = destination.chroma;
    float t11 = destination.colorfulness;
    float t21 = destination.aPrime;
    float t02 = destination.lightness;
    float t12 = destination.saturation;
    float t22 = destination.bPrime;
    return new CamColor(t10 * a01 + t00 * a00 + t20 * a02, t10 * a11 + t00 * a10 + t20 * a12, t20 * a22 + (t10 * a21 + t00 * a20),
        t21 * a02 + (t11 * a01 + t01 * a00), t21 * a12 + (t11 * a11 + t01 * a10), t11 * a21 + t01 * a20 + t21 * a22,
        a02 * t22 + (a01 * t12 + a00 * t02), a12 * t22 + (a11 * t12 + a10 * t02),
        t22 * a22 + (t12 * a21 + t02 * a20), 1);
  }

  /**
   * Points 0 to 3 are the images of unit-square corners (0,0), (1,0), (1,1) and (0,1). Zero x and
   * y sums mean a parallelogram, which needs only an affine matrix: (0,0),(2,0),(2,1),(0,1) gives
   * rows (2,0,0), (0,1,0), (0,0,1).
   */
  public static CamColor fromPoints(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
    float sumX = x0 - x1 + x2 - x3;
    float sumY = y0 - y1 + y2 - y3;
    if(sumX == 0.0F && sumY == 0.0F) {
      return new CamColor(x1 - x0, x2 - x1, x0, y1 - y0, y2 - y1, y0, 0.0F, 0.0F, 1.0F, 1);
    }

    float dx1 = x1 - x2;
    float dx2 = x3 - x2;
    float dy1 = y1 - y2;
    float dy2 = y3 - y2;
    // Otherwise perspectiveX and perspectiveY are solved by Cramer's rule from the edge vectors at
    // point 2 and become the third column; parallel edges give a zero determinant, and the float
    // divisions then yield infinite or NaN values.
    float determinant = dx1 * dy2 - dx2 * dy1;
    float perspectiveX = (dy2 * sumX - dx2 * sumY) / determinant;
    float perspectiveY = (dx1 * sumY - sumX * dy1) / determinant;
    return new CamColor(perspectiveX * x1 + (x1 - x0), perspectiveY * x3 + (x3 - x0), x0, perspectiveX * y1 + (y1 - y0), perspectiveY * y3 + (y3 - y0), y0, perspectiveX,
        perspectiveY, 1.0F, 1);
  }

  /**
   * Inverts fromColor under the given conditions. It rebuilds t with the exponent 1/0.9 and the
   * achromatic response aw·(J/100)^(1/(c·z))/nbb, then recovers the opponent signals through gamma
   * and the cone responses through the 1403-divided matrix. Finally it undoes compression and the
   * rgbD scaling and maps cone values to XYZ for ColorUtils.XYZToColor.
   */
  public final int toArgb(ViewingConditions conditions) {
    float chroma = this.chroma;
    float lightness = this.lightness;
    float alpha;
    // Zero chroma or zero lightness sets alpha to 0, which avoids dividing by sqrt(0) and gives an
    // achromatic result.
    if(chroma != 0.0 && lightness != 0.0) {
      alpha = chroma / (float) Math.sqrt(lightness / 100.0);
    }
    else {
      alpha = 0.0F;
    }

    double alphaScale = Math.pow(1.64 - Math.pow(0.29, conditions.n), 0.73);
    float t = (float) Math.pow(alpha / alphaScale, 1.1111111111111112);
    double hueRadians = this.hue * 3.1415927F / 180.0F;
    float eHue = (float) (Math.cos(2.0 + hueRadians) + 3.8) * 0.25F;
    float lightnessRoot = (float) Math.pow(lightness / 100.0, 1.0 / conditions.c / conditions.z);
    float ac = conditions.aw * lightnessRoot;
    float p1 = eHue * 3846.1538F * conditions.nc * conditions.ncb;
    float p2 = ac / conditions.nbb;
    float hueSin = (float) Math.sin(hueRadians);
    float hueCos = (float) Math.cos(hueRadians);
    float gamma = (0.305F + p2) * 23.0F * t / (t * 108.0F * hueSin + (11.0F * t * hueCos + p1 * 23.0F));
    float a = hueCos * gamma;
    float b = gamma * hueSin;
    float scaledP2 = p2 * 460.0F;
    float rA = (288.0F * b + (451.0F * a + scaledP2)) / 1403.0F;
    float gA = (scaledP2 - 891.0F * a - 261.0F * b) / 1403.0F;
    float bA = (scaledP2 - a * 220.0F - b * 6300.0F) / 1403.0F;
    // The inverse of compression is 27.13·|A|/(400−|A|), raised to 1/0.42 and scaled by 100/fl; a
    // magnitude above 400 makes that base negative, and max clamps it to 0.
    float rCBase = (float) Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
    float signum = Math.signum(rA);
    float flScale = 100.0F / conditions.fl;
    float rC = signum * flScale * (float) Math.pow(rCBase, 2.380952380952381);
    float gCBase = (float) Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
    float gC = Math.signum(gA) * flScale * (float) Math.pow(gCBase, 2.380952380952381);
    float bCBase = (float) Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
    float bC = Math.signum(bA) * flScale * (float) Math.pow(bCBase, 2.380952380952381);
    float[] rgbD = conditions.rgbD;
    float rF = rC / rgbD[0];
    float gF = gC / rgbD[1];
    float bF = bC / rgbD[2];
    float[][] coneToXyz = ColorMatrices.CONE_TO_XYZ;
    float[] xRow = coneToXyz[0];
    float x = xRow[0] * rF + xRow[1] * gF + xRow[2] * bF;
    float[] yRow = coneToXyz[1];
    float y = yRow[0] * rF + yRow[1] * gF + yRow[2] * bF;
    float[] zRow = coneToXyz[2];
    float z = zRow[0] * rF + zRow[1] * gF + zRow[2] * bF;
    return ColorUtils.XYZToColor(x, y, z);
  }
}
