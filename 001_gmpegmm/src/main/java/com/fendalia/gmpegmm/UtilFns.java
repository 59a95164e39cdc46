package com.fendalia.gmpegmm;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.stream.Stream;

/**
 * Utility functions for the PGA calculator.
 */
public class UtilFns {

  private static final double DEPTH_MAX = 700.0;
  private static final double DEPTH_MIN = 0.0;
  private static final double LATITUDE_MAX = 90.0;
  private static final double LATITUDE_MIN = -90.0;
  private static final String LOG_FILE = "PgaCalc.log";
  private static final double LONGITUDE_MAX = 180.0;
  private static final double LONGITUDE_MIN = -180.0;
  private static final double MAGNITUDE_MAX = 10.0;
  private static final double MAGNITUDE_MIN = 0.0;

  /**
   * Parses the depth (kilometers).
   *
   * @param s the text
   * @return the depth
   * @throws IllegalArgumentException if the text is not a number or is out of range
   */
  public static double checkDepth(String s) throws IllegalArgumentException {
    return checkRange("depth", s, DEPTH_MIN, DEPTH_MAX);
  }

  /**
   * Parses the latitude (decimal degrees).
   *
   * @param s the text
   * @return the latitude
   * @throws IllegalArgumentException if the text is not a number or is out of range
   */
  public static double checkLatitude(String s) throws IllegalArgumentException {
    return checkRange("latitude", s, LATITUDE_MIN, LATITUDE_MAX);
  }

  /**
   * Parses the longitude (decimal degrees).
   *
   * @param s the text
   * @return the longitude
   * @throws IllegalArgumentException if the text is not a number or is out of range
   */
  public static double checkLongitude(String s) throws IllegalArgumentException {
    return checkRange("longitude", s, LONGITUDE_MIN, LONGITUDE_MAX);
  }

  /**
   * Parses the moment magnitude (Mw).
   *
   * @param s the text
   * @return the magnitude
   * @throws IllegalArgumentException if the text is not a number or is out of range
   */
  public static double checkMagnitude(String s) throws IllegalArgumentException {
    return checkRange("magnitude", s, MAGNITUDE_MIN, MAGNITUDE_MAX);
  }

  private static double checkRange(String name,
                                   String s,
                                   double min,
                                   double max) throws IllegalArgumentException {
    double value;
    try {
      value = parseDouble(s);
    } catch (Exception ex) {
      throw new IllegalArgumentException("Invalid " + name + ": " + s);
    }
    if (!(value >= min && value <= max)) {
      throw new IllegalArgumentException("Invalid " + name + " (" + min + " to " + max + "): " + s);
    }
    return value;
  }

  /**
   * Closes the closeable, ignoring null and any error.
   *
   * @param c the closeable or null
   */
  public static void closeQuietly(Closeable c) {
    if (c != null) {
      try {
        c.close();
      } catch (IOException ex) {
        ;
      }
    }
  }

  /**
   * Deletes the file or the whole directory tree, ignoring null.
   *
   * @param path the path or null
   */
  public static void delete(Path path) {
    if (path == null || !Files.exists(path)) {
      return;
    }
    try (Stream<Path> paths = Files.walk(path)) {
      paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
    } catch (IOException ex) {
      Logger.getLogger(UtilFns.class.getName()).warning(getLogPrefix(UtilFns.class) + ex);
    }
  }

  public static double getDepthMax() {
    return DEPTH_MAX;
  }

  public static double getDepthMin() {
    return DEPTH_MIN;
  }

  public static double getLatitudeMax() {
    return LATITUDE_MAX;
  }

  public static double getLatitudeMin() {
    return LATITUDE_MIN;
  }

  /**
   * Gets the log prefix for the class.
   *
   * @param c the class
   * @return the class's simple name and ": "
   */
  public static String getLogPrefix(Class<?> c) {
    return c.getSimpleName() + ": ";
  }

  public static double getLongitudeMax() {
    return LONGITUDE_MAX;
  }

  public static double getLongitudeMin() {
    return LONGITUDE_MIN;
  }

  public static double getMagnitudeMax() {
    return MAGNITUDE_MAX;
  }

  public static double getMagnitudeMin() {
    return MAGNITUDE_MIN;
  }

  /**
   * Sends the log to <i>PgaCalc.log</i> in the working directory, appending, in place of the
   * console.
   */
  public static void loggingInit() {
    Logger root = Logger.getLogger("");
    for (Handler h : root.getHandlers()) {
      if (h instanceof ConsoleHandler) {
        root.removeHandler(h);
      }
    }
    try {
      FileHandler fh = new FileHandler(LOG_FILE, true);
      fh.setFormatter(new SimpleFormatter());
      root.addHandler(fh);
    } catch (IOException ex) {
      System.err.println(getLogPrefix(UtilFns.class) + ex);
    }
  }

  /**
   * Parses the number, allowing blanks around it.
   *
   * @param s the text
   * @return the number
   * @throws NumberFormatException if the text is not a number
   */
  public static double parseDouble(String s) throws NumberFormatException {
    return Double.parseDouble(s.trim());
  }
}
