package unnamed;

/**
 * Token memory regions of the signed layouts: the BLS public key (EviProSIGN), the activation
 * date (EviProVALIDDATE) and the transaction signature area (TxnSignature). NfcKeyStore.readRegion
 * maps each to its blocks in the layout's region map.
 */
public enum SignatureType {
    EviProSIGN,
    EviProVALIDDATE,
    TxnSignature
}
