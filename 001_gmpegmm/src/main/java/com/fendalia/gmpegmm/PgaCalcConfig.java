/*
 * Writes the temporary input tree that the hazard run reads for one region. writeConfig puts
 * config.json under outputDir/<region> and returns the curves directory named in it, and
 * writeGridFiles puts gmm.xml and gridSources.xml under outputDir/<region>/Grid. PgaCalc calls
 * both with the same outputDir and region, so all three files share one region folder. The
 * earthquake values arrive as text and are copied into the XML unchanged. Write failures are
 * logged rather than thrown.
 */
package com.fendalia.gmpegmm;

import java.io.File;
import java.io.FileWriter;
import java.util.logging.Logger;

/**
 * Utility methods for creating temporary input configuration files needed by
 * the hazard calculation.
 */
public class PgaCalcConfig
  implements PgaCalcConst {

  private static final String LOG_PREFIX = UtilFns.getLogPrefix(
      PgaCalcConfig.class);
  private static final Logger log = Logger.getLogger(PgaCalcConfig.class.getName());

  /**
   * Writes the model configuration JSON to <i>config.json</i> in the specified
   * directory.
   *
   * @param region the region of the model to be configured
   * @param outputDir the output directory
   * @return The curves directory configured in the JSON text.
   */
  public static File writeConfig(Region region,
                                 File outputDir) {
    String content;

    // The parameter is reassigned to the region subfolder; curvesDir is only named here and is not
    // created, and the mkdirs result is not checked.
    outputDir = new File(outputDir, region.toString());
    File curvesDir = new File(outputDir, "curves");
    outputDir.mkdirs();

    // Only CEUS and WUS produce JSON; any other region leaves content null, so no config.json is
    // written but curvesDir is still returned.
    switch (region) {
      case CEUS:
        // The first %s receives the IML text inside brackets and the second receives the curves
        // path, so the default "0.001" yields "defaultImls": [0.001].
        content = String.format("{\n"
                + " \"model\": {\n"
                + " \"name\": \"NSHMP Central & Eastern U.S. 2014\",\n"
                + " \"surfaceSpacing\": 1.0,\n"
                + " \"ruptureFloating\": \"NSHM\",\n"
                + " \"ruptureVariability\": false,\n"
                + " \"pointSourceType\": \"FINITE\",\n"
                + " \"areaGridScaling\": \"SCALED_SMALL\"\n"
                + " },\n"
                + " \"hazard\": {\n"
                + " \"exceedanceModel\": \"NSHM_CEUS_MAX_INTENSITY\",\n"
                + " \"truncationLevel\": 3.0,\n"
                + " \"imts\": [\"PGA\"],\n"
                + " \"defaultImls\": [%s]\n"
                + " },\n"
                + " \"output\": {\n"
                + " \"directory\": \"%s\"\n"
                + " }\n"
                + "}",
                                PGACALC_DEFAULT_IMLS_TEXT,
                                curvesDir.getPath());
        break;
      case WUS:
        // Differs from the CEUS text only in the exceedance model and the extra gmmUncertainty
        // flag.
        content = String.format("{\n"
                + " \"model\": {\n"
                + " \"name\": \"NSHMP Western U.S. 2014\",\n"
                + " \"surfaceSpacing\": 1.0,\n"
                + " \"ruptureFloating\": \"NSHM\",\n"
                + " \"ruptureVariability\": false,\n"
                + " \"pointSourceType\": \"FINITE\",\n"
                + " \"areaGridScaling\": \"SCALED_SMALL\"\n"
                + " },\n"
                + " \"hazard\": {\n"
                + " \"exceedanceModel\": \"TRUNCATION_3SIGMA_UPPER\",\n"
                + " \"truncationLevel\": 3.0,\n"
                + " \"imts\": [\"PGA\"],\n"
                + " \"defaultImls\": [%s],\n"
                + " \"gmmUncertainty\": true\n"
                + " },\n"
                + " \"output\": {\n"
                + " \"directory\": \"%s\"\n"
                + " }\n"
                + "}",
                                PGACALC_DEFAULT_IMLS_TEXT,
                                curvesDir.getPath());
        break;
      default:
        content = null;
    }

    // An exception while writing is logged and swallowed, and the finally block closes the writer
    // even when write fails, so the caller gets curvesDir either way.
    if (content != null) {
      FileWriter writer = null;
      try {
        File f = new File(outputDir, "config.json");
        writer = new FileWriter(f);
        writer.write(content);
        log.info(LOG_PREFIX + "wrote configuration file: " + f.toString());
      } catch (Exception ex) {
        log.warning(LOG_PREFIX + ex.toString());
      } finally {
        UtilFns.closeQuietly(writer);
      }
    }
    // PgaCalc later opens PGA/curves.csv under this directory, so it must match the output
    // directory written into the JSON.
    return curvesDir;
  }

  /**
   * Creates <region>/Grid under the same root given to writeConfig, then writes the GMM file and
   * the source file. The source file is written for any region, while the GMM file is written only
   * for CEUS and WUS.
   */
  public static void writeGridFiles(Region region,
                                    File outputDir,
                                    String eqMag,
                                    String eqLat,
                                    String eqLon,
                                    String eqDepth) {
    outputDir = new File(outputDir, region.toString() + "/Grid");
    outputDir.mkdirs();

    writeGridGmmFile(region, outputDir);
    writeGridSourceFile(outputDir, eqMag, eqLat, eqLon, eqDepth);
  }

  private static void writeGridGmmFile(Region region,
                                       File outputDir) {
    String content;

    // The weights in each model set sum to 1.0. For example, the first CEUS set gives
    // 0.25+0.08+0.13+0.06+0.16+0.06+0.13+0.13 = 1.0, and the second gives 0.3+0.17+0.16+0.2+0.17 =
    // 1.0.
    switch (region) {
      case CEUS:
        content = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"
                + "<GroundMotionModels>\n"
                + " <!-- This model is an example and for review purposes only -->\n"
                + " <ModelSet maxDistance=\"500.0\">\n"
                + " <Model id=\"AB_06_PRIME\" weight=\"0.25\"/>\n"
                + " <Model id=\"ATKINSON_08_PRIME\" weight=\"0.08\"/>\n"
                + " <Model id=\"CAMPBELL_03\" weight=\"0.13\"/>\n"
                + " <Model id=\"FRANKEL_96\" weight=\"0.06\"/>\n"
                + " <Model id=\"PEZESHK_11\" weight=\"0.16\"/>\n"
                + " <Model id=\"SILVA_02\" weight=\"0.06\"/>\n"
                + " <Model id=\"TP_05\" weight=\"0.13\"/>\n"
                + " <Model id=\"TORO_97_MW\" weight=\"0.13\"/>\n"
                + " </ModelSet>\n"
                + " <ModelSet maxDistance=\"1000.0\">\n"
                + " <Model id=\"AB_06_PRIME\" weight=\"0.3\"/>\n"
                + " <Model id=\"CAMPBELL_03\" weight=\"0.17\"/>\n"
                + " <Model id=\"FRANKEL_96\" weight=\"0.16\"/>\n"
                + " <Model id=\"PEZESHK_11\" weight=\"0.2\"/>\n"
                + " <Model id=\"TP_05\" weight=\"0.17\"/>\n"
                + " </ModelSet>\n"
                + "</GroundMotionModels>";
        break;

      case WUS:
        // The single WUS set also sums to 1.0 (4×0.22+0.12), as do the uncertainty weights
        // (0.185+0.63+0.185).
        content = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"
                + "<GroundMotionModels>\n"
                + " <!-- This model is an example and for review purposes only -->\n"
                + " <Uncertainty values=\"[0.37, 0.25, 0.4, 0.22, 0.23, 0.36, 0.22, 0.23, 0.33]\" weights=\"[0.185, 0.63, 0.185]\"/>\n"
                + " <ModelSet maxDistance=\"300.0\">\n"
                + " <Model id=\"ASK_14\" weight=\"0.22\"/>\n"
                + " <Model id=\"BSSA_14\" weight=\"0.22\"/>\n"
                + " <Model id=\"CB_14\" weight=\"0.22\"/>\n"
                + " <Model id=\"CY_14\" weight=\"0.22\"/>\n"
                + " <Model id=\"IDRISS_14\" weight=\"0.12\"/>\n"
                + " </ModelSet>\n"
                + "</GroundMotionModels>";
        break;

      default:
        content = null;
        break;
    }

    if (content != null) {
      FileWriter writer = null;
      try {
        File f = new File(outputDir, "gmm.xml");
        writer = new FileWriter(f);
        writer.write(content);
        log.info(LOG_PREFIX + "wrote grid GMM file: " + f.toString());
      } catch (Exception ex) {
        log.warning(LOG_PREFIX + ex.toString());
      } finally {
        UtilFns.closeQuietly(writer);
      }
    }
  }

  private static void writeGridSourceFile(File outputDir,
                                          String eqMag,
                                          String eqLat,
                                          String eqLon,
                                          String eqDepth) {
    String content;
    // The only %s placeholders are on the Node line, so String.format needs exactly four arguments
    // here.
    final String formatText = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<GridSourceSet name=\"uu60199612\" weight=\"1.0\" id=\"0\">\n"
            + "\t<Settings>\n"
            + "\t\t<!-- Grid sources require additional information about the distribution \n"
            + "\t\t\tof focal mechanisms and depths to use: - 'magDepthMap' is a ';' separated \n"
            + "\t\t\tlist cutoff magnitudes mapped to depths and associated weights. In the example \n"
            + "\t\t\tbelow events of M<6.5 are located at a depth of 5 km, with a full weight \n"
            + "\t\t\tof 1. The [depth:weight] mapping may contain multiple, ',' separated values, \n"
            + "\t\t\te.g. [6.5::[5.0:0.8,1.0:0.2], ...]. - 'maxDepth' constrains the maximum depth \n"
            + "\t\t\tof any finite point source representations. - 'focalMechMap' is a ',' separated \n"
            + "\t\t\tlist of focal mechanism identifiers and associated weights. - In both maps \n"
            + "\t\t\tabove, weights must sum to 1. - Use 'NaN' for unknown strike. Note that if \n"
            + "\t\t\ta strike value is defined, sources will be implemented as FIXED_STRIKE and \n"
            + "\t\t\tany configuration settings will be ignored. -->\n"
            + "\t\t<SourceProperties strike=\"120.0\"\n"
            + "\t\t\tmagDepthMap=\"[6.5::[5.0:1.0]; 10.0::[1.0:1.0]]\" maxDepth=\"14.0\"\n"
            + "\t\t\tfocalMechMap=\"[STRIKE_SLIP:0.5,NORMAL:0.0,REVERSE:0.5]\"\n"
            + "\t\t\truptureScaling=\"NSHM_POINT_WC94_LENGTH\" />\n"
            + "\t</Settings>\n"
            + "\t<Nodes>\n"
            + "\t\t<Node type=\"SINGLE\" rate=\"1.0\" floats=\"false\" weight=\"1.0\" m=\"%s\">%s,%s,%s\n"
            + "\t\t</Node>\n"
            + "\t</Nodes>\n"
            + "</GridSourceSet>";
    // The argument order differs from the parameter order. Magnitude goes into the m attribute,
    // then longitude, latitude and depth become the node text. For example, eqMag "5.0", eqLat
    // "34.1", eqLon "-118.2" and eqDepth "10" give m="5.0">-118.2,34.1,10.
    content = String.format(formatText, eqMag, eqLon, eqLat, eqDepth);

    // Same handling as the other writers: the failure is logged and the writer is always closed.
    FileWriter writer = null;
    try {
      File f = new File(outputDir, "gridSources.xml");
      writer = new FileWriter(f);
      writer.write(content);
      log.info(LOG_PREFIX + "wrote configuration file: " + f.toString());
    } catch (Exception ex) {
      log.warning(LOG_PREFIX + ex.toString());
    } finally {
      UtilFns.closeQuietly(writer);
    }
  }
}
