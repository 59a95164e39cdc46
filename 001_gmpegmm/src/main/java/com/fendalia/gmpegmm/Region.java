package com.fendalia.gmpegmm;

/**
 * The regions of the NSHMP 2014 models.
 */
public enum Region {
  /** Central and eastern U.S. */
  CEUS,
  /** Where the CEUS and WUS models overlap. */
  COUS,
  /** Western U.S. */
  WUS,
  /** Outside both models. */
  OTHER;

  private static final double LAT_MAX = 50.0;
  private static final double LAT_MIN = 24.6;
  private static final double CEUS_LON_MAX = -65.0;
  private static final double CEUS_LON_MIN = -115.0;
  private static final double WUS_LON_MAX = -100.0;
  private static final double WUS_LON_MIN = -125.0;

  /**
   * Gets the region of a site.
   *
   * @param lat the latitude (decimal degrees)
   * @param lon the longitude (decimal degrees)
   * @return the region, COUS where both models cover the site, OTHER where neither does
   */
  public static Region getRegion(double lat,
                                 double lon) {
    if (lat < LAT_MIN || lat > LAT_MAX) {
      return OTHER;
    }
    boolean ceus = lon >= CEUS_LON_MIN && lon <= CEUS_LON_MAX;
    boolean wus = lon >= WUS_LON_MIN && lon <= WUS_LON_MAX;
    if (ceus && wus) {
      return COUS;
    }
    return ceus ? CEUS : wus ? WUS : OTHER;
  }
}
