/*
 * Holds fixed build and version strings; run as a program, it prints the combined text to standard
 * output.
 */
package gov.pelvovio.volcanoes.winston;

/**
 * Version includes BUILD_TIME, POM_VERSION, and VERSION_STRING.
 *
 */
public final class Version {

  public static final String BUILD_TIME = "2024-12-05T20:50:31Z";
  public static final String POM_VERSION = "1.6.3";
  /**
   * A literal repeating POM_VERSION and BUILD_TIME, so changing either constant means editing this
   * one as well.
   */
  public static final String VERSION_STRING = "Version: 1.6.3 Built: 2024-12-05T20:50:31Z";

  public static void main(final String[] args) throws Exception {
    System.out.println(VERSION_STRING);
  }

}
