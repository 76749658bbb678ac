package unnamed;

public interface Converter2<C> {

    /**
     * Maps one value to another; src is the input value.
     */
    C convert(C src);
}
