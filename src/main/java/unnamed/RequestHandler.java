/*
 * Builds request MessageData from an ApiRequest, optionally with extra parameters, and cancels.
 */
package unnamed;

import java.util.Map;

public interface RequestHandler {
    void cancel();

    MessageData buildRequest(ApiRequest mApi);

    MessageData buildRequestWithParams(ApiRequest mApi, Map extras);
}
