package unnamed;

public interface Converter2 {

    /**
     * Maps one Convertible to another; src is the input value.
     */
    Convertible convert(Convertible src);
}
