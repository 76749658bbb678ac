/*
 * Subclass of ApplicationBase2 that passes a null ApplicationBase to its superclass.
 */
package unnamed;

public final class EmptyCodec extends ApplicationBase2 {

    public EmptyCodec() {
        super((ApplicationBase)null);
    }

}
