package unnamed;

/** Token settings copied by the cloning screen (CloningActivity.tagCache and keyCache keys). */
public enum SettingKey {
    MAX_NID,
    USED_NID,
    NAME,
    PIN_TRY,
    ADMIN_TRY
}
