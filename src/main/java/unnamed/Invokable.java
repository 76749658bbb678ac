package unnamed;

/** A piece of work run through invoke. */
public interface Invokable {
    void invoke();
}
