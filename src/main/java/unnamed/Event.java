/*
 * Immutable wrapper around a required payload; equality and hashing rest on the payload plus the
 * fixed HIGHEST priority, and the text form always shows code as null.
 */
package unnamed;

public final class Event {

  public final Object payload;

  /**
   * Rejecting null here lets equals and hashCode call payload methods without checks.
   */
  public Event(Charsets payload) {
    if (payload == null) {
      throw new NullPointerException("Null payload");
    }
    this.payload = payload;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof Event) {
      Event event = (Event) obj;
      return payload.equals(event.payload) && Priority.HIGHEST.equals(Priority.HIGHEST);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Equal payloads always give equal hashes, since the other term is a constant.
    return (((payload.hashCode() ^ 0xd5009d89) * 1000003) ^ Priority.HIGHEST.hashCode());
  }

  @Override
  public final String toString() {
    return "Event{code=" + (Integer) null + ", payload=" + payload + ", priority=" + Priority.HIGHEST + "}";
  }
}
