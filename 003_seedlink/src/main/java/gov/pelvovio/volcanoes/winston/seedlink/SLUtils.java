package gov.pelvovio.volcanoes.winston.seedlink;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/** SeedLink SCNL utilities. */
public final class SLUtils {
  private SLUtils() {}

  /**
   * Returns the SCNL.
   *
   * @param station station
   * @param channel channel
   * @param network network
   * @param location location
   * @return the SCNL
   */
  public static Scnl getScnl(final String station, final String channel, final String network,
      final String location) {
    return new Scnl(station, channel, network, location);
  }

  /**
   * Returns whether the SCNL is allowed.
   *
   * @param allowed allowed SCNLs; null allows all
   * @param scnl SCNL
   * @return true if allowed is null or holds scnl; otherwise false
   */
  public static boolean matches(final Collection<Scnl> allowed, final Scnl scnl) {
    return allowed == null || allowed.contains(scnl);
  }

  /**
   * Sorts the SCNLs by their sort string.
   *
   * @param scnls SCNLs
   */
  public static void sort(final List<Scnl> scnls) {
    scnls.sort(Comparator.comparing(Scnl::sortString));
  }
}
