package unnamed;

import com.google.firebase.installations.remote.InstallationResponse;
import com.google.firebase.installations.remote.TokenResult;

/**
 * The answer to an installation registration (built by WalletAddress.buildInstallationResult):
 * its uri, installation id, refresh token, auth token and response code.
 */
public final class InstallationResult {
    public final String uri;
    public final String fid;
    public final String refreshToken;
    public final TokenResult authToken;
    public final InstallationResponse.ResponseCode responseCode;

    public InstallationResult(String uri, String fid, String refreshToken, TokenResult authToken, InstallationResponse.ResponseCode responseCode) {
        this.uri = uri;
        this.fid = fid;
        this.refreshToken = refreshToken;
        this.authToken = authToken;
        this.responseCode = responseCode;
    }
}
