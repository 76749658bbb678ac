package unnamed;

public final class Label implements Comparable {

  public final byte[] uid;
  public final String label;
  public final String encryptionType;
  public final String labelType;
  public final byte[] dataId;
  public final int pos;
  public int id;
  public Link link;

  public Label(
      byte[] pUid, int pPos, String pLabel, String pEncryptionType, String pLabelType, byte[] dId) {
    uid = pUid;
    pos = pPos;
    label = pLabel;
    encryptionType = pEncryptionType;
    labelType = pLabelType;
    dataId = dId;
  }

  public Label(int pId, byte[] pUid,
          int pPos, String pLabel, String pEncryptionType, String pLabelType,
          byte[] dId) {
    id = pId;
    uid = pUid;
    pos = pPos;
    label = pLabel;
    encryptionType = pEncryptionType;
    labelType = pLabelType;
    dataId = dId;
  }

  public Label(
      int pPos, String pLabel, String pEncryptionType, String pLabelType, byte[] pUid) {
    uid = pUid;
    pos = pPos;
    label = pLabel;
    encryptionType = pEncryptionType;
    labelType = pLabelType;
    dataId = null;
  }

  // Ordering is based on the label String, ignoring case.
  @Override
  public int compareTo(Object obj) {
    Label otherLabel = (Label) obj;
    if (label.compareToIgnoreCase(otherLabel.label) > 0) {
      return 1;
    } else if (label.compareToIgnoreCase(otherLabel.label) < 0) {
      return -1;
    } else {
      return 0;
    }
  }

  @Override
  public String toString() {
    return "Label{"
        + "uid='"
        + DialogUtils.formatBytes(uid)
        + '\''
        + ", pos="
        + pos
        + ", label='"
        + label
        + '\''
        + ", encryption_type='"
        + encryptionType
        + '\''
        + ", label_type='"
        + labelType
        + '\''
        + ", dataId='"
        + DialogUtils.formatBytes(dataId)
        + '\''
        + ", isActive="
        + (false)
        + '}';
  }
}
