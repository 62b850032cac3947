/*
 * Contract for objects that report a start time and an end time as long values.
 */
package app.util;

public interface Stamped {
  long getStartTime();
  long getEndTime();
}
