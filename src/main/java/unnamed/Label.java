/*
 * Holds one label record: raw uid and data bytes, a position, name, encryption and type strings,
 * plus a mutable id and link. Records are ordered by name alone, ignoring case.
 */
package unnamed;

public final class Label implements Comparable {

  public final byte[] uid;
  public final String name;
  public final String encryption;
  public final String type;
  public final byte[] data;
  public final int pos;
  public int id;
  public Link link;

  /**
   * Leaves id at 0 and link null; only the second constructor sets id.
   */
  public Label(
      byte[] pUid, int pPos, String pLabel, String pEncryptionType, String pLabelType, byte[] dId) {
    uid = pUid;
    pos = pPos;
    name = pLabel;
    encryption = pEncryptionType;
    type = pLabelType;
    data = dId;
  }

  public Label(int pId, byte[] pUid,
          int pPos, String pLabel, String pEncryptionType, String pLabelType,
          byte[] dId) {
    id = pId;
    uid = pUid;
    pos = pPos;
    name = pLabel;
    encryption = pEncryptionType;
    type = pLabelType;
    data = dId;
  }

  /**
   * Sets the same fields as the first constructor but fixes data to null; uid is the last
   * parameter here.
   */
  public Label(
      int pPos, String pLabel, String pEncryptionType, String pLabelType, byte[] pUid) {
    uid = pUid;
    pos = pPos;
    name = pLabel;
    encryption = pEncryptionType;
    type = pLabelType;
    data = null;
  }

  // Ordering is based on the label String, ignoring case.
  @Override
  public int compareTo(Object obj) {
    // Throws ClassCastException for a non-Label argument. Example: "alpha" against "ALPHA" gives 0
    // and "abc" against "ABD" gives -1, so labels differing only in case compare as equal.
    Label otherLabel = (Label) obj;
    if (name.compareToIgnoreCase(otherLabel.name) > 0) {
      return 1;
    } else if (name.compareToIgnoreCase(otherLabel.name) < 0) {
      return -1;
    } else {
      return 0;
    }
  }

  @Override
  public String toString() {
    // isActive is always printed as false, and id and link are left out.
    return "Label{"
        + "uid='"
        + DialogUtils.formatBytes(uid)
        + '\''
        + ", pos="
        + pos
        + ", label='"
        + name
        + '\''
        + ", encryption_type='"
        + encryption
        + '\''
        + ", label_type='"
        + type
        + '\''
        + ", dataId='"
        + DialogUtils.formatBytes(data)
        + '\''
        + ", isActive="
        + (false)
        + '}';
  }
}
