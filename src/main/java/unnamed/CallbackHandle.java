package unnamed;

import com.journeyapps.barcodescanner.DecoderFactory;

/**
 * What the scanner views take as their decoder factory (OtpGenerator of type 4).
 */
public interface CallbackHandle extends DecoderFactory {
}
