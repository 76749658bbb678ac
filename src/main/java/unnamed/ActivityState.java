package unnamed;

/**
 * Operation a settings screen is waiting to run on the next tap of its token. NONE means taps are
 * ignored. The screens dispatch on ordinal(), so the order of the constants is fixed:
 * PreferencesActivity runs INFORMATION (2), DELETE (3), NAME (7), CHANGETRY (8), CRYPTO (9),
 * GET_KEY (10), AUTH (11) and SETPINTABLE (14); AllowBiometricActivity READPREFERENCE (1); ChangeAdminPwdActivity SETADMIN (4);
 * ChangePinCodeActivity DELETEPIN (5) and SETPIN (6).
 */
public enum ActivityState {
    NONE,
    READPREFERENCE,
    INFORMATION,
    DELETE,
    SETADMIN,
    DELETEPIN,
    SETPIN,
    NAME,
    CHANGETRY,
    CRYPTO,
    GET_KEY,
    AUTH,
    CLEAR_LABEL,
    FORMAT,
    SETPINTABLE
}
