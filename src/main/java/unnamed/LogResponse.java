/*
 * Holds the wait time from a JSON log response. parse reads the top-level object until it finds
 * nextRequestWaitMillis, and equality and hashing use only that one number.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;

public final class LogResponse {
  public final long nextRequestWaitMillis;
  
  public LogResponse(long nextRequestWaitMillis) {
    this.nextRequestWaitMillis = nextRequestWaitMillis;
  }
  
  @Override
  public final boolean equals(Object other) {
    if (other == this)
      return true; 
    if (!(other instanceof LogResponse))
      return false; 
    long l = this.nextRequestWaitMillis;
    return !(l != ((LogResponse)other).nextRequestWaitMillis);
  }
  
  /**
   * Skips other fields and returns at the first match. The value may be a JSON number or a numeric
   * string. A missing field throws IOException, a non-numeric string throws NumberFormatException,
   * and the reader is closed on every path.
   */
  public static LogResponse parse(BufferedReader reader) throws IOException {
    JsonReader jsonReader = new JsonReader(reader);
    try {
      jsonReader.beginObject();
      while (jsonReader.hasNext()) {
        String fieldName = jsonReader.nextName();
        if (fieldName.equals("nextRequestWaitMillis")) {
          if (jsonReader.peek() == JsonToken.STRING) {
            long l = Long.parseLong(jsonReader.nextString());
            return new LogResponse(l);
          } 
          long l1 = jsonReader.nextLong();
          return new LogResponse(l1);
        } 
        jsonReader.skipValue();
      } 
      throw new IOException("Response is missing nextRequestWaitMillis field.");
    } finally {
      jsonReader.close();
    } 
  }
  
  @Override
  public final int hashCode() {
    long l = this.nextRequestWaitMillis;
    // Folds the high and low 32 bits together, as Long.hashCode does, then XORs a fixed constant.
    return (int)(l >>> 32L ^ l) ^ 0xF4243;
  }
  
  @Override
  public final String toString() {
    long l = this.nextRequestWaitMillis;
    StringBuilder stringBuilder = new StringBuilder(63);
    stringBuilder.append("LogResponse{nextRequestWaitMillis=");
    stringBuilder.append(l);
    stringBuilder.append("}");
    return stringBuilder.toString();
  }
}
