package com.fendalia.gmpegmm;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Logger;

/**
 * Calculates the peak ground acceleration (PGA) in g (gravitational
 * constant) for a site from an earthquake using the NSHMP ground motion
 * models.
 * <p>
 * Usage:
 * <br>
 * <code>java -cp GmpeGmm.jar com.fendalia.gmpegmm.PgaCalc "site name" siteLon siteLat eqMag eqLon eqLat eqDepth</code>
 * </p>
 */
public class PgaCalc
  implements PgaCalcConst, Runnable {

  /**
   * Shutdown hook that prints the result, or the PGACALC_NO_RESULT text, as the JVM exits. It also
   * runs on System.exit, so every exit path after registration gets at most one output line.
   */
  private static class DisplayValueThread extends Thread {
    private String _value = null;

    private synchronized String getValue() {
      return _value;
    }

    @Override
    public void run() {
      String value = getValue();
      if (value == null) {
        value = PGACALC_NO_RESULT_TEXT;
      }
      // Still null when PGACALC_NO_RESULT is unset, and then nothing is printed.
      if (value != null) {
        System.out.println(value);
      }
    }

    private synchronized void setValue(String value) {
      _value = value;
    }
  }

  private static final String LOG_PREFIX = UtilFns.getLogPrefix(PgaCalc.class);
  private final Region _region;
  private double dvalue;
  private final String eqDepthText;
  private final String eqLatText;
  private final String eqLonText;
  private final String eqMagText;

  private volatile Exception exception;

  /**
   * Gets the text that will be displayed if there is an error.
   *
   * @return the text
   */
  public static String getNoResultText() {
    return PGACALC_NO_RESULT_TEXT;
  }

  /**
   * The main constructor for the calculator.
   *
   * @param args the command line arguments containing:
   *        <dl>
   *        <dt>site name</dt>
   *        <dd>the site name</dd>
   *        <dt>site lon</dt>
   *        <dd>the site longitude value (decimal degrees)</dd>
   *        <dt>site lat</dt>
   *        <dd>the site latitude value (decimal degrees)</dd>
   *        <dt>eq mag</dt>
   *        <dd>the moment magnitude (Mw) of the earthquake</dd>
   *        <dt>eq lon</dt>
   *        <dd>the longitude value (decimal degrees)</dd>
   *        <dt>eq lat</dt>
   *        <dd>the latitude value (decimal degrees)</dd>
   *        <dt>eq depth</dt>
   *        <dd>the depth of the earthquake (kilometers)</dd>
   *        </dl>
   * @param log the logging object
   * @throws IllegalArgumentException if there is an error parsing the
   *         arguments
   */
  private PgaCalc(String[] args,
                  Logger log) throws IllegalArgumentException {
    // Exactly seven arguments are required, in the order site name, site lon, site lat, mag, eq
    // lon, eq lat, depth.
    if (args.length != 7) {
      throw new IllegalArgumentException("Invalid number of arguments: " + args.length);
    }

    siteName = args[0];

    siteLonText = args[1];
    siteLatText = args[2];

    eqMagText = args[3];
    eqLonText = args[4];
    eqLatText = args[5];
    eqDepthText = args[6];

    // Only the site position is parsed to numbers, for the region lookup. The earthquake values
    // are just validated and kept as text, which is written verbatim into the grid source file.
    double lon = UtilFns.checkLongitude(siteLonText);
    double lat = UtilFns.checkLatitude(siteLatText);

    UtilFns.checkMagnitude(eqMagText);
    UtilFns.checkLongitude(eqLonText);
    UtilFns.checkLatitude(eqLatText);
    UtilFns.checkDepth(eqDepthText);

    _region = Region.getRegion(lat, lon);
    // COUS is accepted because run() handles it by averaging the WUS and CEUS models. Any other
    // region is rejected here.
    switch (_region) {
      case CEUS:
      case COUS:
      case WUS:
        this.log = log;
        return;
      default:
        throw new IllegalArgumentException("region is not supported: " + _region);
    }
  }

  public Exception getException() {
    return exception;
  }

  public String getValue() {
    return svalue;
  }

  @Override
  public void run() {
    try {
      // For COUS both models must yield a value; e.g. WUS 0.20 and CEUS 0.10 give 0.15. If either
      // run fails the result stays null, with no partial value.
      switch (_region) {
        case COUS:
          runNow(Region.WUS);
          if (svalue != null) {
            // Cleared so that a failed CEUS run leaves null. tvalue keeps the WUS number because
            // the CEUS run overwrites dvalue.
            svalue = null;
            double tvalue = dvalue;
            runNow(Region.CEUS);
            if (svalue != null) {
              tvalue = (tvalue + dvalue) / 2;
              // The average is reformatted by Double.toString, so its text may differ in form from
              // the raw CSV field returned for a single region.
              svalue = Double.toString(tvalue);
            }
          }
          break;
        default:
          runNow(_region);
      }

    } catch (Exception ex) {
      // Failures are stored rather than thrown, and main reads them through getException().
      exception = ex;

    } finally {
      UtilFns.closeQuietly(reader);
      // Only the text "true", in any case, keeps the temporary directory; unset or any other text
      // deletes it.
      if (!Boolean.valueOf(PgaCalcConst.PGACALC_OUTPUT_NODELETE_TEXT)) {
        UtilFns.delete(path);
      }
    }
  }

  /**
   * The command line access to the PGA calculator.
   *
   * @param args the command line arguments to
   *        {@link PgaCalc#PgaCalc(String[], Logger)}.
   */
  public static void main(String[] args) {
    // With no arguments only the usage is printed and the exit status is 0. The hook is not yet
    // registered, so no no-result text appears.
    if (args.length == 0) {
      printUsage(System.err);
      return;
    }

    DisplayValueThread dvt = new DisplayValueThread();
    // Registered before argument parsing so that an argument error still prints the no-result
    // text.
    Runtime.getRuntime().addShutdownHook(dvt);

    UtilFns.loggingInit();
    Exception ex = null;
    Logger log = Logger.getLogger(PgaCalc.class.toString());
    log.info(LOG_PREFIX + " v" + PgaCalcConst.PGACALC_VERSION);

    PgaCalc pgaCalc;
    try {
      pgaCalc = new PgaCalc(args, log);
    } catch (Exception ex2) {
      log.warning(LOG_PREFIX + ex2.toString());
      printUsage(System.err);
      // Exit status 2 means bad arguments, 3 means no PGA value, and a normal return means
      // success.
      System.exit(2);
      return;
    }

    try {
      // Runs on the calling thread, not as a separate thread.
      pgaCalc.run();
      ex = pgaCalc.getException();
      String value = pgaCalc.getValue();
      if (value != null) {
        dvt.setValue(value);
      }
    } catch (Exception ex2) {
      ex = ex2;
    }
    if (ex != null) {
      log.warning(LOG_PREFIX + ex.toString());
    }
    // A missing value ends with status 3 whether or not an exception was logged.
    if (dvt.getValue() == null) {
      System.exit(3);
    }
  }

  /**
   * Writes the usage of the main method.
   *
   * @param out the appendable used to write the usage text.
   */
  public static void printUsage(Appendable out) {
    // Write errors from the Appendable are ignored, so the usage output is best effort.
    try {
      String cmdSuffix = PgaCalc.class.getName() + " \"site name\" siteLon siteLat eqMag eqLon eqLat eqDepth";
      String noResultText = "CHECK LOGFILE";

      out.append(PgaCalc.class.getSimpleName());
      out.append(" v").append(PgaCalcConst.PGACALC_VERSION);
      out.append("\n\n");

      out.append("Usage:\n");
      out.append(PgaCalcConst.PGACALC_CMD_PREFIX);
      out.append(cmdSuffix);
      out.append("\n\nWhere siteLon and eqLon are longitude values (decimal degrees between ");
      out.append(String.valueOf(UtilFns.getLongitudeMin()));
      out.append(" and ");
      out.append(String.valueOf(UtilFns.getLongitudeMax()));
      out.append("),\nsiteLat and eqLat are latitude values (decimal degrees between ");
      out.append(String.valueOf(UtilFns.getLatitudeMin()));
      out.append(" and ");
      out.append(String.valueOf(UtilFns.getLatitudeMax()));
      out.append("),\neqMag is the moment magnitude (Mw between ");
      out.append(String.valueOf(UtilFns.getMagnitudeMin()));
      out.append(" and ");
      out.append(String.valueOf(UtilFns.getMagnitudeMax()));
      out.append(") of the earthquake,\nand eqDepth is the depth of the earthquake (kilometers between ");
      out.append(String.valueOf(UtilFns.getDepthMin()));
      out.append(" and ");
      out.append(String.valueOf(UtilFns.getDepthMax()));
      out.append(").");

      out.append("\n\nThe PGA value (g) is written to standard output on success. If there is an error the value specified\nwith the ");
      out.append(PgaCalcConst.PGACALC_NO_RESULT_KEY);
      out.append(" property is written, otherwise nothing is written by default.\n\nFor example to write \"");
      out.append(noResultText);
      out.append("\" if there is an error add the following to the command line:\n\n");
      out.append(PgaCalcConst.PGACALC_CMD_PREFIX);
      out.append("-D");
      out.append(PgaCalcConst.PGACALC_NO_RESULT_KEY);
      out.append("=\"");
      out.append(noResultText);
      out.append("\" ");
      out.append(cmdSuffix);
      out.append("\n");
    } catch (Exception ex) {
      ;
    }
  }

  /**
   * Reused across runNow calls: [0] is the region input directory and [1] is the site text
   * "name,lon,lat".
   */
  private final String[] hcArgs = new String[2];
  private final Logger log;
  private Path path;
  private BufferedReader reader;
  private final String siteLatText;
  private final String siteLonText;
  private final String siteName;

  /**
   * Null until a run succeeds. run() tests it as the success flag, so it is set only after dvalue.
   */
  private volatile String svalue;

  private void runNow(Region region) throws Exception {
    // release the reader and output directory of a previous run
    if (reader != null) {
      UtilFns.closeQuietly(reader);
      reader = null;
    }
    // Each call gets a fresh directory. The previous one is removed here unless
    // PGACALC_OUTPUT_NODELETE is "true".
    if (path != null && !Boolean.valueOf(PgaCalcConst.PGACALC_OUTPUT_NODELETE_TEXT)) {
      UtilFns.delete(path);
    }

    if (PGACALC_OUTPUT_PATH_TEXT != null) {
      Path parent = new File(PGACALC_OUTPUT_PATH_TEXT).toPath();
      path = Files.createTempDirectory(parent, PgaCalc.class.getSimpleName());
    } else {
      path = Files.createTempDirectory(PgaCalc.class.getSimpleName());
    }

    File outputDir = path.toFile().getAbsoluteFile();
    File curvesDir = PgaCalcConfig.writeConfig(region, outputDir);
    PgaCalcConfig.writeGridFiles(region, outputDir, eqMagText, eqLatText, eqLonText, eqDepthText);

    // The parent of the curves directory is outputDir/REGION, which holds config.json and the Grid
    // subdirectory written just above.
    String inputPath = curvesDir.getParent();
    String siteText = String.format("%s,%s,%s", siteName, siteLonText, siteLatText);

    hcArgs[0] = inputPath;
    hcArgs[1] = siteText;

    log.fine(String.format("%sinput=%s \"%s\"", LOG_PREFIX, inputPath, siteText));

    Runnable runnable = new HazardCalcRunnable(hcArgs);
    runnable.run();

    // A non-null toString() is taken as an error message, and the run then ends with no value set.
    String result = runnable.toString();
    if (result != null) {
      log.warning(LOG_PREFIX + result);
      return;
    }

    // The reader stays open until the next runNow call or the finally block in run() closes it.
    reader = new BufferedReader(new FileReader(new File(curvesDir, "PGA/curves.csv")));
    // discard header line
    if (reader.readLine() == null) {
      log.warning(LOG_PREFIX + "Could not determine PGA");
      return;
    }

    // read next line, and extract text at end after last comma
    String s = reader.readLine();
    if (s != null) {
      int index = s.lastIndexOf(',');
      // The PGA is the last comma-separated field; e.g. a line ending ",0.123" yields "0.123". A
      // line with no comma after its first character leaves the value unset.
      if (index > 0) {
        s = s.substring(index + 1);
        // A parse failure throws before svalue is set, so no value is reported for this run.
        dvalue = UtilFns.parseDouble(s);
        svalue = s;
        log.info(String.format("%sPGA=%s", LOG_PREFIX, s));
      }
    } else {
      log.warning(LOG_PREFIX + "Could not determine PGA");
    }
  }
}
