/*
 * Immutable name and code record. The (code, name) constructor fixes size 3 and level 4; the
 * (name, code, size) constructor sets level -1.
 */
package unnamed;

public final class TokenDescriptor {

    public final String name;

    public final int code, size, level;

    public TokenDescriptor(int code, String name) {
        this.name = name;
        this.code = code;
        this.size = 3;
        this.level = 4;
    }

    public TokenDescriptor(String name, int code, int size) {
        this.name = name;
        this.code = code;
        this.size = size;
        this.level = -1;
    }
}
