/*
 * Static helpers that map small int codes to names and bytes, parse HTTP method names into codes,
 * and wrap short arithmetic, string-building, collection and widget calls. The code tables start
 * at 1, so code 0 has no entry. labelTypeName, tagTypeName, tagTypeToByte and statusToByte throw
 * NullPointerException through throw null on codes they do not list. numberFormatName and
 * countryErrorName return the text "null" instead. LabelSearchDialogFragment passes each element
 * of _values() to labelTypeName, so that array must hold only codes 1 to 19.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.widget.EditText;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.textfield.TextInputEditText;
import com.google.protobuf.MessageLite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public abstract class EnumNames {

  /**
   * Maps label type codes 1 to 19 to their names; for example, 4 gives "OTP".
   */
  public static String labelTypeName(int labelType) {
    switch (labelType) {
      case 1:
        return "UNKNOWN";
      case 2:
        return "PASS";
      case 3:
        return "SEGMENTED_KEY";
      case 4:
        return "OTP";
      case 5:
        return "CARD";
      case 6:
        return "SYMMETRIC_ENCRYPTION";
      case 7:
        return "ASYMMETRIC_ENCRYPTION";
      case 8:
        return "FDLT";
      case 9:
        return "BANK";
      case 10:
        return "PHONE";
      case 11:
        return "CRYPTO";
      case 12:
        return "BIP39";
      case 13:
        return "IOTA";
      case 14:
        return "EVPAIR";
      case 15:
        return "ELPAIR";
      case 16:
        return "FULLKEY";
      case 17:
        return "NOTE";
      case 18:
        return "DIRECT";
      case 19:
        return "CLOUD";
      default:
        throw null;
    }
  }

  /**
   * Maps tag codes 1 to 11 to their names; code 9 is "Unknown" and sits between the NTAG and MTAG
   * names.
   */
  public static String tagTypeName(int tagType) {
    switch (tagType) {
      case 1:
        return "NTAG_I2C_1k";
      case 2:
        return "NTAG_I2C_2k";
      case 3:
        return "NTAG_I2C_1k_T";
      case 4:
        return "NTAG_I2C_2k_T";
      case 5:
        return "NTAG_I2C_1k_V";
      case 6:
        return "NTAG_I2C_2k_V";
      case 7:
        return "NTAG_I2C_1k_Plus";
      case 8:
        return "NTAG_I2C_2k_Plus";
      case 9:
        return "Unknown";
      case 10:
        return "MTAG_I2C_1k";
      case 11:
        return "MTAG_I2C_2k";
      default:
        throw null;
    }
  }

  /**
   * Any code outside 1 to 5 returns the four-letter string "null", not a null reference, so a ==
   * null test on the result never matches.
   */
  public static String numberFormatName(int numberFormat) {
    switch (numberFormat) {
      case 1:
        return "FROM_NUMBER_WITH_PLUS_SIGN";
      case 2:
        return "FROM_NUMBER_WITH_IDD";
      case 3:
        return "FROM_NUMBER_WITHOUT_PLUS_SIGN";
      case 4:
        return "FROM_DEFAULT_COUNTRY";
      case 5:
        return "UNSPECIFIED";
      default:
        return "null";
    }
  }

  /**
   * Uses the same fallback as numberFormatName: codes outside 1 to 5 give the string "null".
   */
  public static String countryErrorName(int countryError) {
    switch (countryError) {
      case 1:
        return "INVALID_COUNTRY_CODE";
      case 2:
        return "NOT_A_NUMBER";
      case 3:
        return "TOO_SHORT_AFTER_IDD";
      case 4:
        return "TOO_SHORT_NSN";
      case 5:
        return "TOO_LONG";
      default:
        return "null";
    }
  }

  /**
   * This is the code list the label dialog walks; 19 equals the number of label codes that
   * labelTypeName accepts.
   */
  public static int[] _values() {
    return WindowUtils.rangeArray(19);
  }

  /**
   * Same helper as _values, built from 15 instead of 19.
   */
  public static int[] _values$1() {
    return WindowUtils.rangeArray(15);
  }

  /**
   * Matches exactly and case-sensitively, mapping the sixteen names to 1 to 16 in the order
   * listed, so "get" is rejected. Null raises NullPointerException and an unknown name raises
   * IllegalArgumentException.
   */
  public static int parseMethod(String name) {
    if (name == null) {
      throw new NullPointerException("Name is null");
    } else if (name.equals("GET")) {
      return 1;
    } else if (name.equals("PUT")) {
      return 2;
    } else if (name.equals("POST")) {
      return 3;
    } else if (name.equals("DELETE")) {
      return 4;
    } else if (name.equals("HEAD")) {
      return 5;
    } else if (name.equals("OPTIONS")) {
      return 6;
    } else if (name.equals("TRACE")) {
      return 7;
    } else if (name.equals("CONNECT")) {
      return 8;
    } else if (name.equals("PATCH")) {
      return 9;
    } else if (name.equals("PROPFIND")) {
      return 10;
    } else if (name.equals("PROPPATCH")) {
      return 11;
    } else if (name.equals("MKCOL")) {
      return 12;
    } else if (name.equals("MOVE")) {
      return 13;
    } else if (name.equals("COPY")) {
      return 14;
    } else if (name.equals("LOCK")) {
      return 15;
    } else if (name.equals("UNLOCK")) {
      return 16;
    } else {
      throw new IllegalArgumentException("No enum constant fi.iki.elonen.NanoHTTPD.Method." + name);
    }
  }

  /**
   * Lenient form of parseMethod: null or an unknown name gives 0, which parseMethod never returns,
   * so 0 marks failure. For example, "PATCH" gives 9 and "FOO" gives 0.
   */
  public static int parseMethodOrZero(String name) {
    if (name == null) {
      return 0;
    }
    try {
      return parseMethod(name);
    } catch (IllegalArgumentException ex) {
      return 0;
    }
  }

  /**
   * For codes 1 to 8 the byte is one less than the code, so 3 gives 0x02. Codes 9 to 11, which
   * tagTypeName accepts, have no byte here and throw.
   */
  public static byte tagTypeToByte(int tagType) {
    switch (tagType) {
      case 1:
        return 0x00;
      case 2:
        return 0x01;
      case 3:
        return 0x02;
      case 4:
        return 0x03;
      case 5:
        return 0x04;
      case 6:
        return 0x05;
      case 7:
        return 0x06;
      case 8:
        return 0x07;
      default:
        throw null;
    }
  }

  /**
   * Values above 0x7F need the (byte) cast and come out negative; for example, 0x90 is stored as
   * -112.
   */
  public static byte statusToByte(int status) {
    switch (status) {
      case 1:
        return 0x30;
      case 2:
        return (byte) 0x90;
      case 3:
        return (byte) 0x98;
      case 4:
        return (byte) 0xB8;
      default:
        throw null;
    }
  }

  /**
   * Adds the three ints, passes the sum and mod to IntMath.combine, then adds add; the sum wraps
   * on int overflow.
   */
  public static int combineIntsMod(int a, int b, int c, int mod, int add) {
    return IntMath.combine(a + b + c, mod) + add;
  }

  /**
   * Two-term form of combineIntsMod.
   */
  public static int combineHash4(int h1, int h2, int base, int add) {
    return IntMath.combine(h1 + h2, base) + add;
  }

  /**
   * Three-term form, equivalent to combineIntsMod with renamed parameters.
   */
  public static int combineHash5(int h1, int h2, int h3, int base, int add) {
    return IntMath.combine(h1 + h2 + h3, base) + add;
  }

  /**
   * Counts UTF-16 chars, so a character outside the Basic Multilingual Plane counts as two.
   */
  public static int textLength(EditText editText) {
    return editText.getText().toString().length();
  }

  /**
   * Gives the same count for a TextInputEditText.
   */
  public static int inputTextLength(TextInputEditText editText) {
    return editText.getText().toString().length();
  }

  /**
   * Computes a*offset+b+c; for example, (3, 10, 2, 1) gives 33. The result wraps on long overflow.
   */
  public static long combineLong(long a, long offset, long b, long c) {
    return a * offset + b + c;
  }

  public static Context getAppContext(JobInfoSchedulerService service) {
    return service.getApplicationContext();
  }

  /**
   * Appends holder's text, then prefix, then suffix to the caller's builder, changing it in place.
   * It returns the whole content, including anything the builder held before.
   */
  public static String appendAll(ValueHolder holder, StringBuilder builder, String prefix, String suffix) {
    builder.append(holder.toString());
    builder.append(prefix);
    builder.append(suffix);
    return builder.toString();
  }

  /**
   * For example, ("id", 7, ":") gives "id7:".
   */
  public static String concat(String prefix, int number, String suffix) {
    return new StringBuilder(prefix).append(number).append(suffix).toString();
  }

  public static String concatWithLong(String prefix, long number) {
    return new StringBuilder(prefix).append(number).toString();
  }

  public static String concatTwo(String a, String b) {
    return a + b;
  }

  public static String concatThree(String a, String b, String c) {
    return new StringBuilder(a).append(b).append(c).toString();
  }

  /**
   * Same as concat, but returns the builder so callers can keep appending.
   */
  public static StringBuilder newBuilderWithInt(String prefix, int number, String suffix) {
    return new StringBuilder(prefix).append(number).append(suffix);
  }

  public static StringBuilder newBuilderTwo(String a, String b) {
    return new StringBuilder().append(a).append(b);
  }

  /**
   * Stores value under the boxed key, replacing any earlier list for that key. It then returns a
   * fresh list of the given capacity that holds next and is not yet in the map.
   */
  public static ArrayList putAndCreateList(
      int key, HashMap map, ArrayList value, int capacity, String next) {
    map.put(key, value);
    ArrayList newList = new ArrayList(capacity);
    newList.add(next);
    return newList;
  }

  /**
   * Adds item to list, maps key to value, and returns a new empty list of the given capacity; list
   * itself is put in the map only if the caller passes it as value.
   */
  public static ArrayList addAndPutList(
      ArrayList list, String item, int key, HashMap map, ArrayList value, int capacity) {
    list.add(item);
    map.put(key, value);
    return new ArrayList(capacity);
  }

  /**
   * Writes the hex text from NetUtils.toHexString in upper case.
   */
  public static void setHexText(byte value, EditText editText) {
    editText.setText(NetUtils.toHexString(value).toUpperCase());
  }

  /**
   * Calls putById four times, pairing each int with the string that follows it.
   */
  public static void addFourFields(
      int i1, NameRegistry messageLite, String a, int i2, String b, int i3, String c, int i4, String d) {
    messageLite.putById(i1, a);
    messageLite.putById(i2, b);
    messageLite.putById(i3, c);
    messageLite.putById(i4, d);
  }


  /**
   * Accepts only null; any non-null argument throws ClassCastException.
   */
  public static void rejectParcelable(Parcelable create) {
    if (create != null) {
      throw new ClassCastException();
    }

  }


  /**
   * Same rule as rejectParcelable: non-null throws ClassCastException.
   */
  public static void rejectLite(MessageLite create) {
    if (create != null) {
      throw new ClassCastException();
    }

  }

  /**
   * Equal strings are stored once, so the set grows by at most four.
   */
  public static void addAllToSet(HashSet set, String a, String b, String c, String d) {
    set.add(a);
    set.add(b);
    set.add(c);
    set.add(d);
  }

  /** Like addFourFields, but each name is stored before its id. */
  public static void addFourFieldsReversed(
          int a, NameRegistry messageLite, String i1, int b, String i2, int c, String i3, int d, String i4) {
    // Pairs each string with the int placed before it in the parameter list.
    messageLite.putByName(i1, a);
    messageLite.putByName(i2, b);
    messageLite.putByName(i3, c);
    messageLite.putByName(i4, d);
  }
}
