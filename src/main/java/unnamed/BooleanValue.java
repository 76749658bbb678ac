/*
 * Single-byte boolean in the ByteValue hierarchy where any nonzero byte counts as true. Equality,
 * hashing, text and negate all work on that truth rather than on the raw byte. writeTo still emits
 * the raw byte after a tag of 1 and a length of 1. The shared FALSE and TRUE constants hold 0 and
 * -1.
 */
package unnamed;

import java.io.IOException;

public final class BooleanValue extends ByteValue {
   public static final BooleanValue FALSE = new BooleanValue((byte)0);
   /**
    * TRUE stores -1, which has every bit set, but other nonzero bytes such as 1 are treated as
    * true as well.
    */
   public static final BooleanValue TRUE = new BooleanValue((byte)-1);
   public final byte value;

   public BooleanValue(byte value) {
      this.value = value;
   }

   public int computeSize(boolean withFlag) {
      return StreamWriter.sizeWithFlag(1, withFlag);
   }

   /**
    * Raw bytes 1 and -1 compare equal because both are nonzero; any object that is not a
    * BooleanValue compares unequal.
    */
   @Override
   public boolean valueEquals(ByteValue other) {
      if (other instanceof BooleanValue) {
         BooleanValue otherValue = (BooleanValue)other;
         boolean thisSet;
         if (this.value != 0) {
            thisSet = true;
         } else {
            thisSet = false;
         }

         boolean otherSet;
         if (otherValue.value != 0) {
            otherSet = true;
         } else {
            otherSet = false;
         }

         if (thisSet == otherSet) {
            return true;
         }
      }

      return false;
   }

   public boolean hasDefaultValue() {
      return false;
   }

   /**
    * Returns the shared constant with the same truth value, so a byte of 5 yields TRUE and a byte
    * of 0 yields FALSE.
    */
   public ByteValue negate() {
      boolean isSet;
      if (this.value != 0) {
         isSet = true;
      } else {
         isSet = false;
      }

      BooleanValue result;
      if (isSet) {
         result = TRUE;
      } else {
         result = FALSE;
      }

      return result;
   }

   /**
    * The hash is 1 or 0 by truth, which keeps it consistent with valueEquals, so bytes 1 and -1
    * hash alike.
    */
   public int hashCode() {
      boolean isSet;
      if (this.value != 0) {
         isSet = true;
      } else {
         isSet = false;
      }

      byte hash;
      if (isSet) {
         hash = 1;
      } else {
         hash = 0;
      }

      return hash;
   }

   public String toString() {
      String text;
      if (this.value != 0) {
         text = "TRUE";
      } else {
         text = "FALSE";
      }

      return text;
   }

   /**
    * Writes tag 1 (with the flag chosen by withFlag), then length 1, then the raw byte, matching
    * the content length of 1 used by computeSize.
    */
   public void writeTo(StreamWriter writer, boolean withFlag) throws IOException {
      writer.writeFlag(1, withFlag);
      writer.writeLength(1);
      writer.writeByte(this.value);
   }
}
