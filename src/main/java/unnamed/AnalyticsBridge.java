/*
 * Declares an analytics interface: app and instance identifiers, event logging with Bundle
 * parameters, user and conditional user properties by origin, user id and consent settings, event
 * id generation and the current screen name.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AnalyticsBridge {
    String getAppInstanceId();
    String getGmpAppId();

    List getConditionalUserProperties(String filter, String origin);

    Map getUserProperties(String origin, String propertyName, boolean includeInternal);

    long generateEventId();
    void logEvent(String origin, String name, Bundle params);
    void setUserId(String userId);
    void clearConditionalUserProperty(String conditionalUserPropertyName);
    int getMaxUserProperties(String origin);
    void setConditionalUserProperty(String origin, String name, Bundle params);
    void setConsent(Bundle consent);
    String getCurrentScreenName();
    String getAppId();
}
