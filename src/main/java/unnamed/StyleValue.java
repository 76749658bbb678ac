/*
 * Reads one custom attribute element from XML and stores it as a typed StyleValue. parseAttributes
 * resolves the element's attributes against StyleableArrays.customAttribute and takes index 0 as
 * the name, with its first letter upper-cased. It keeps the value from whichever typed index is
 * read last and tags it with a type number. It puts one map entry only when both a name and a
 * value were found. The constructors hand the value to assignValue, which casts it and stores it
 * in the field chosen by the type.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.util.Xml;

import java.util.HashMap;

public final class StyleValue {

	public final int type;
	public int intValue;
	public float floatValue;
	public String stringValue;
	public boolean boolValue;
	public int resourceValue;

	public static void parseAttributes(
			Context context, XmlResourceParser parser, HashMap map) {
		AttributeSet attributeSet = Xml.asAttributeSet(parser);
		// The TypedArray is recycled at the end, once every value has been read.
		TypedArray ta = context.obtainStyledAttributes(attributeSet, StyleableArrays.customAttribute);
		String nameValue = null;
		Object valueJavaObject = null;
		int valueType = 0;
		// Iterate through all custom attributes found on the element
		int attrCount = ta.getIndexCount();
		// When several value attributes are present, the last one read overwrites the earlier
		// value and type.
		for (int i = 0; i < attrCount; i++) {
			int attrIndex = ta.getIndex(i);
			if (attrIndex == 0) {
				nameValue = ta.getString(attrIndex);
				// Capitalize name
				if (nameValue != null && nameValue.length() > 0) {
					char c = Character.toUpperCase(nameValue.charAt(0));
					nameValue = c + nameValue.substring(1);
				}
			} else if (attrIndex == 1) {
				valueJavaObject = ta.getBoolean(attrIndex, false);
				valueType = 6;
			} else if (attrIndex == 2) {
				valueJavaObject = ta.getColor(attrIndex, Color.TRANSPARENT);
				valueType = 4;
			} else if (attrIndex == 3) {
				valueJavaObject = ta.getColor(attrIndex, Color.TRANSPARENT);
				valueType = 3;
			} else if (attrIndex == 4) {
				// Indices 4 and 7 both yield a Float tagged type 7; the index 7 value is also
				// passed through applyDimension in dip units with the display metrics.
				valueJavaObject = ta.getDimension(attrIndex, 0);
				valueType = 7;
			} else if (attrIndex == 5) {
				valueJavaObject = ta.getFloat(attrIndex, Float.NaN);
				valueType = 2;
			} else if (attrIndex == 6) {
				valueJavaObject = ta.getInteger(attrIndex, -1);
				valueType = 1;
			} else if (attrIndex ==7 ) {
				valueJavaObject = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						ta.getDimension(attrIndex, 0),
						context.getResources().getDisplayMetrics());
				valueType = 7;
			} else if (attrIndex ==8 ) {
				valueJavaObject = ta.getString(attrIndex);
				valueType = 5;
			}
		}
		if (nameValue != null && valueJavaObject != null) {
			map.put(nameValue, new StyleValue(nameValue, valueType, valueJavaObject));
		}
		ta.recycle();
	}

	/**
	 * Takes only the type from original, paired with the new value.
	 */
	public StyleValue(StyleValue original, Object jobject) {
		type = original.type;
		assignValue(jobject);
	}

	/**
	 * The name is not stored; only the type and the value are kept.
	 */
	public StyleValue(String name, int type, Object jobject) {
		this.type = type;
		assignValue(jobject);
	}
	public final void assignValue(Object valueJavaObject) {
		// A value whose class does not fit the cast for its type throws ClassCastException.
		switch (WindowUtils.toZeroBased(type)) {
			case 0 /* INTEGER */:
				intValue = (Integer) valueJavaObject;
				break;
			case 1 /* FLOAT */:
			case 6 /* DIMENSION */:
				floatValue = (Float) valueJavaObject;
				break;
			case 2 /* COLOR */:
			case 3 /* COLOR */:
				resourceValue = (Integer) valueJavaObject;
				break;
			case 4 /* STRING */:
				stringValue = (String) valueJavaObject;
				break;
			case 5 /* BOOLEAN */:
				boolValue = (Boolean) valueJavaObject;
				break;
		} // No attribute is set otherwise
	}
}
