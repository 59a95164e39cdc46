package gov.pelvovio.volcanoes.winston.seedlink;

import java.util.Objects;

/** Immutable station, channel, network and location of a stream. */
public class Scnl {
  private final String channel;

  private final String location;

  private final String network;

  private final String station;

  /**
   * Creates new Scnl.
   *
   * @param station station
   * @param channel channel
   * @param network network
   * @param location location
   */
  public Scnl(final String station, final String channel, final String network,
      final String location) {
    this.station = station;
    this.channel = channel;
    this.network = network;
    this.location = location;
  }

  /**
   * Returns the channel.
   *
   * @return the channel
   */
  public String channel() {
    return channel;
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof Scnl)) {
      return false;
    }
    final Scnl other = (Scnl) obj;
    return Objects.equals(station, other.station) && Objects.equals(channel, other.channel)
        && Objects.equals(network, other.network) && Objects.equals(location, other.location);
  }

  @Override
  public int hashCode() {
    return Objects.hash(station, channel, network, location);
  }

  /**
   * Returns the location.
   *
   * @return the location
   */
  public String location() {
    return location;
  }

  /**
   * Returns the network.
   *
   * @return the network
   */
  public String network() {
    return network;
  }

  /**
   * Returns the key that SCNLs are sorted by: network, station, location and channel.
   *
   * @return the sort string
   */
  public String sortString() {
    return network + " " + station + " " + location + " " + channel;
  }

  /**
   * Returns the station.
   *
   * @return the station
   */
  public String station() {
    return station;
  }

  @Override
  public String toString() {
    return winstonCode();
  }

  /**
   * Returns the Winston code: station$channel$network, then $location unless the location is
   * empty or "--".
   *
   * @return the Winston code
   */
  public String winstonCode() {
    final StringBuilder sb = new StringBuilder();
    sb.append(station).append('$').append(channel).append('$').append(network);
    if (location != null && !location.isEmpty() && !"--".equals(location)) {
      sb.append('$').append(location);
    }
    return sb.toString();
  }
}
