package gov.pelvovio.volcanoes.winston.seedlink;

import java.time.Instant;

/**
 * SeedLink times interval for a stream.
 *
 * <p>
 * SeedLink Streams can send data from a requested start time to present (and optionally stay
 * resident—that is, include the data as it’s added to ringserver), or within a requested start and
 * end times.
 * </p>
 *
 */
public interface TimeInterval {
  /** re-useable empty instance. */
  public static final TimeInterval EMPTY_TIMEINTERVAL = new TimeInterval() {
    // Both bounds are null, so includesStartTime and includesEndTime are false for this instance.
    @Override
    public Instant end() {
      return null;
    }

    @Override
    public Instant start() {
      return null;
    }

  };

  /** delimiter. */
  public static final String TIME_INTERVAL_DELIMITER = ",";



  /**
   * Returns the time interval end.
   *
   * @return the time interval end.
   */
  Instant end();

  /**
   * Returns whether this time interval includes an end time.
   *
   * @return true if this time interval includes an end time; otherwise false
   */
  default boolean includesEndTime() {
    // A null end means the interval has no upper bound.
    return end() != null;
  }

  /**
   * Returns whether this time interval includes a start time.
   *
   * <p>
   * If so, fetched data are bounded by the start time. Otherwise, fetch all data up to "now".
   * </p>
   *
   * @return true if this time interval includes a start time; otherwise false
   */
  default boolean includesStartTime() {
    return start() != null;
  }

  /**
   * Returns the time interval start.
   *
   * @return the time interval start time
   */
  Instant start();
}
