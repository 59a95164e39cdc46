package gov.pelvovio.volcanoes.winston.seedlink;

import java.time.Instant;
import java.util.Objects;

/** Implementation of StreamSelector. */
public class StreamSelectorImp implements StreamSelector {
  /**
   * Creates new StreamSelectorImp.
   *
   * @param scnl scnl
   * @param start start time
   * @param end end time
   */
  public StreamSelectorImp(final Scnl scnl, final Instant start, final Instant end) {
    // Only scnl is required, because every station, network, location, channel and code accessor
    // delegates to it. Start and end may be null.
    Objects.requireNonNull(scnl, "SCNL may not be null");
    this.scnl = scnl;

    this.start = start;
    this.end = end;
  }



  private final Scnl scnl;


  @Override
  public String channel() {
    return scnl.channel();
  }

  private final Instant end;

  @Override
  public Instant end() {
    return end;
  }

  @Override
  public String location() {
    return scnl.location();
  }

  @Override
  public String network() {
    return scnl.network();
  }

  private final Instant start;

  @Override
  public Instant start() {
    return start;
  }

  @Override
  public String station() {
    return scnl.station();
  }

  /**
   * Returns string representation for this stream selector.
   *
   * @return string representation for this stream selector
   */
  @Override
  public String toString() { 
      // Gives "scnl,start,end", "scnl,start" or just "scnl". The end is written only when a start
      // exists, so an end without a start is left out.
      if (start != null) {
          StringBuilder sb = new StringBuilder(scnl.toString());
          sb.append(",");
          sb.append(start);
          if (end != null) {
              sb.append(",");
              sb.append(end);
          }
          return sb.toString();
      } else{
          return scnl.toString();
      }
  }
  
  @Override
  public String winstonCode() {
    return scnl.winstonCode();
  }
  
  
}
