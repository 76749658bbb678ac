/*
 * Holds mutable codec state in public fields that other code reads and writes directly: a byte
 * buffer, read and write positions, a modulus, an end flag and a long bit work area.
 */
package unnamed;

import java.util.Arrays;

public final class Base64Context {
    public byte[] buffer;
    public int readPos;
    public int modulus;
    public boolean eof;
    public long lbitWorkArea;
    public int pos;
    @Override
    public String toString() {
        // currentLinePos and ibitWorkArea are always printed as 0, because the class holds no
        // fields for them.
        return String.format("%s[buffer=%s, currentLinePos=%s, eof=%s, ibitWorkArea=%s, lbitWorkArea=%s, modulus=%s, pos=%s, readPos=%s]", Base64Context.class.getSimpleName(),Arrays.toString(this.buffer),0,this.eof,0,this.lbitWorkArea,this.modulus,this.pos,this.readPos);
    }

}
