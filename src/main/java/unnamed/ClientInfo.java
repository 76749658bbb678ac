/*
 * Value holder pairing a client type with Android client details, where either may be null;
 * equality, hashing and text are all built from both fields.
 */
package unnamed;

public final class ClientInfo extends ClientInfoBase {
  public final ClientType clientType;
  public final AndroidClientInfo androidClientInfo;

  public ClientInfo(ClientType clientType, AndroidClientInfo androidClientInfo) {
    this.clientType = clientType;
    this.androidClientInfo = androidClientInfo;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof ClientInfoBase) {
      ClientInfoBase info = (ClientInfoBase) obj;
      // Null-aware comparison: two null types match, otherwise equals decides, and only on a match
      // is the Android info compared the same way.
      if (clientType == null ? ((ClientInfo) info).clientType == null : clientType.equals(((ClientInfo) info).clientType)) {
        ClientInfo info2 = (ClientInfo) info;
        return androidClientInfo == null ? info2.androidClientInfo == null : androidClientInfo.equals(info2.androidClientInfo);
      }
      return false;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Null fields count as 0, so equal instances hash alike; the multiply spreads the type hash
    // before the info hash is XORed in.
    int hashCode = (((clientType == null ? 0 : clientType.hashCode()) ^ 1000003) * 1000003);
    return (androidClientInfo != null ? androidClientInfo.hashCode() : 0) ^ hashCode;
  }

  @Override
  public final String toString() {
    return "ClientInfo{clientType=" + clientType + ", androidClientInfo=" + androidClientInfo + "}";
  }
}
