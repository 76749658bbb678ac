/*
 * Consumer that transforms each input before passing it on. Modes 0 and 1 apply a Function and
 * forward the single result. Any other mode, including the 2 set by the FlatMapper constructor,
 * maps the input to a Spliterator and feeds all of its remaining elements downstream.
 */
package unnamed;

import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.Function;

public final class MappingConsumer implements Consumer {

    public final int mode;

    public final Consumer downstream;

    /**
     * Typed as Object so it can hold either a Function or a FlatMapper; accept casts it according
     * to mode.
     */
    public final Object mapper;

    public MappingConsumer(

            FlatMapper mapper,
            Consumer downstream) {
        this.mode = 2;
        this.mapper = mapper;
        this.downstream = downstream;
    }

    @Override
    public final void accept(Object input) {

        switch (mode) {
            case 0:
                Consumer downstream = this.downstream;
                Object result = ((Function) mapper).apply(input);
                downstream.accept(result);
                break;
            case 1:
                Consumer downstream2 = this.downstream;
                Object result2 = ((Function) mapper).apply(input);
                downstream2.accept(result2);
                break;
            default:
                FlatMapper mapper = (FlatMapper) this.mapper;
                // The FlatMapper's inner function must return a Spliterator or null; any other
                // result fails the cast.
                Object stream = mapper.mapper.apply(input);

                // A null result emits nothing for that input.
                if (stream != null) {
                    Consumer downstream3 = this.downstream;
                    ((Spliterator) stream).forEachRemaining(downstream3);
                }
        }
    }

    public MappingConsumer(Consumer downstream, Function mapper, int mode) {
        this.mode = mode;
        this.downstream = downstream;
        this.mapper = mapper;
    }
}
