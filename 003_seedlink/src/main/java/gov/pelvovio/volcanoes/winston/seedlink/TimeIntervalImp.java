package gov.pelvovio.volcanoes.winston.seedlink;

import java.time.Instant;

/** Simple implementation of immutable, thread-safe TimeInterval. */
public class TimeIntervalImp implements TimeInterval {

  

  private final Instant end;

  private final Instant start;

  /**
   * Create a new immutable TimeInterval. Time interval will not be checked for validity at
   * construction time.
   *
   * @param start time interval start time
   * @param end time interval end time
   */
  public TimeIntervalImp(final Instant start, final Instant end) {
    // Either bound may be null, and there is no check that start precedes end.
    this.start = start;
    this.end = end;
  }

  @Override
  public Instant end() {
    return end;
  }

  @Override
  public Instant start() {
    return start;
  }

  @Override
  public String toString() {
    // Gives "start" or "start,end". A null start gives an empty string even when an end is set.
    final StringBuilder sb = new StringBuilder();
    if (start != null) {
      sb.append(start);
      if (end != null) {
        sb.append(TIME_INTERVAL_DELIMITER);
        sb.append(end);
      }
    }
    return sb.toString();
  }

}
