/*
 * A RequestBase whose first argument is always 64; code and outcome pass straight through.
 */
package unnamed;

public final class HandleRequest extends RequestBase {

    public HandleRequest(int code, SearchEntry outcome) {
        super(64, code, outcome);
    }

}
