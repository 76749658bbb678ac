/*
 * Outcomes a decode step can report: NONE or one of four failure kinds.
 */
package unnamed;

public enum DecodeStatus {
  NONE,
  TAG_NOT_REACHABLE,
  INCORRECT_SIZE_READED,
  DIFFERENT_CAPACITY,
  READ_FAIL
}
