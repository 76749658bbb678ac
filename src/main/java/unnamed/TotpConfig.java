/*
 * Builds an OTP generator from a URI. The query is split on "&", and each pair is URL-decoded as
 * UTF-8 into an ordered map. The secret, digits, algorithm and period parameters then configure a
 * TotpConfig whose period starts at DEFAULT_PERIOD. The secret is required; the other parameters
 * are optional and are applied through mapper and applier objects.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Optional;

public final class TotpConfig extends HashConfig {
   public static final Duration DEFAULT_PERIOD = TimeDefaults.defaultPeriod();
   public Duration period;

   public static OtpGenerator fromUri(URI uri) {
      LinkedHashMap<String,String> paramsMap = new LinkedHashMap<>();

      // Each pair is split at its first "=", so a value may contain "=": for example, a=b=c gives
      // key a and value b=c. A repeated key keeps its last value but stays in the position where
      // it first appeared.
      for(String param : uri.getQuery().split("&")) {
         int idx = param.indexOf("=");

         try {
            String key = URLDecoder.decode(param.substring(0, idx), "UTF-8");
            String value = URLDecoder.decode(param.substring(idx + 1), "UTF-8");
            paramsMap.put(key, value);
         } catch (UnsupportedEncodingException encodingError) {
            throw new IllegalStateException("Encoding should be supported");
         }
      }

      // A missing secret throws MissingSecretException. The secret's bytes are taken in the
      // platform default charset.
      String secret = Optional.ofNullable((String)paramsMap.get("secret")).orElseThrow(new MissingSecretException());
      TotpConfig config = new TotpConfig(secret.getBytes());

      // Any exception raised while mapping or applying the optional parameters is rethrown as a
      // URISyntaxException carrying the URI text, without being declared.
      try {

         Optional.ofNullable((String)paramsMap.get("digits"))
                 .map(new ParamMapper(3))
                 .ifPresent(new ConfigApplier(config, 1));
         
         Optional.ofNullable((String)paramsMap.get("algorithm"))
                 .map(new ParamMapper(4))
                 .map(new ParamMapper(0))
                 .ifPresent(new ConfigApplier(config, 0));
         
         Optional.ofNullable((String)paramsMap.get("period"))
                 .map(new ParamMapper(1))
                 .map(new ParamMapper(2))
                 .ifPresent(new DurationSetter(config));
      } catch (Exception parseError) {
         throw sneakyThrow(new URISyntaxException(uri.toString(), "URI could not be parsed"));
      }

      return new OtpGenerator(config, 0);
   }

   public TotpConfig(byte[] secret) {
      super(secret);
      this.period = DEFAULT_PERIOD;
   }

   // Throws a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
