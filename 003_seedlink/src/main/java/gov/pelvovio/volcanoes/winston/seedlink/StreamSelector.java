package gov.pelvovio.volcanoes.winston.seedlink;

/** SeedLink stream and its time interval. */
public interface StreamSelector extends TimeInterval {
  /**
   * Returns the channel.
   *
   * @return the channel
   */
  String channel();

  /**
   * Returns the location.
   *
   * @return the location
   */
  String location();

  /**
   * Returns the network.
   *
   * @return the network
   */
  String network();

  /**
   * Returns the station.
   *
   * @return the station
   */
  String station();

  /**
   * Returns the Winston code.
   *
   * @return the Winston code
   */
  String winstonCode();
}
