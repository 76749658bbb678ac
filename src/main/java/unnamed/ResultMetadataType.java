package unnamed;

/**
 * Kinds of metadata attached to a decoding result.
 */
public enum ResultMetadataType {
    
    /**
     * Unspecified, application-specific metadata.
     */
    OTHER,
    
    /**
     * Likely approximate orientation of the barcode in the image.
     */
    ORIENTATION,
    
    /**
     * Byte segments of the barcode.
     */
    BYTE_SEGMENTS,
    
    /**
     * Error correction level used within the barcode, if applicable.
     */
    ERROR_CORRECTION_LEVEL,
    
    /**
     * Issue number of a periodical.
     */
    ISSUE_NUMBER,
    
    /**
     * Suggested retail price of a product.
     */
    SUGGESTED_PRICE,
    
    /**
     * Possible country of manufacture of a product.
     */
    POSSIBLE_COUNTRY,
    
    /**
     * UPC EAN extension of a product.
     */
    UPC_EAN_EXTENSION,
    
    /**
     * PDF417-specific metadata.
     */
    PDF417_EXTRA_METADATA,
    
    /**
     * Sequence number of a structured append code.
     */
    STRUCTURED_APPEND_SEQUENCE,
    
    /**
     * Parity of a structured append code.
     */
    STRUCTURED_APPEND_PARITY
}
