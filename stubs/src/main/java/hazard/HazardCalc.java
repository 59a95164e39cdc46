/*
 * Reads config.json and the Grid gmm.xml and gridSources.xml under the input directory. For each
 * intensity level it sums, over the nodes within the largest ModelSet maxDistance, the node rate
 * times a truncated-normal exceedance probability. It then writes one header row and one site row
 * to output.directory/PGA/curves.csv, and any exception is returned as a message rather than
 * thrown.
 */
package hazard;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.PrintWriter;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import javax.xml.parsers.DocumentBuilderFactory;
import org.apache.commons.math3.distribution.NormalDistribution;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * STAND-IN for the NSHMP hazard library, which no registry serves. It reads the input files
 * written by PgaCalcConfig and computes a PGA hazard curve for one site from the grid nodes with a
 * single ground motion relation, Campbell (1981), for every model id:
 * ln PGA = -4.141 + 0.868 M - 1.09 ln(R + 0.0606 exp(0.7 M)), sigma 0.37.
 */
public final class HazardCalc {

  private static final double EARTH_RADIUS_KM = 6371.0;
  private static final double SIGMA = 0.37;

  private HazardCalc() {
  }

  /**
   * Runs the calculation and writes output.directory/PGA/curves.csv.
   *
   * @param args the input directory, then the site text "name,lon,lat"
   * @return null on success, otherwise the error message
   */
  public static String calc(String[] args) {
    try {
      File input = new File(args[0]);
      String site = args[1];
      int i2 = site.lastIndexOf(',');
      int i1 = site.lastIndexOf(',', i2 - 1);
      double siteLon = Double.parseDouble(site.substring(i1 + 1, i2).trim());
      double siteLat = Double.parseDouble(site.substring(i2 + 1).trim());

      JsonObject config;
      try (Reader r = Files.newBufferedReader(new File(input, "config.json").toPath(),
          StandardCharsets.UTF_8)) {
        config = JsonParser.parseReader(r).getAsJsonObject();
      }
      JsonObject hazard = config.getAsJsonObject("hazard");
      JsonArray imlArray = hazard.getAsJsonArray("defaultImls");
      double truncation = hazard.get("truncationLevel").getAsDouble();
      File outDir = new File(config.getAsJsonObject("output").get("directory").getAsString(), "PGA");

      double maxDistance = 0;
      NodeList sets = read(new File(input, "Grid/gmm.xml")).getElementsByTagName("ModelSet");
      for (int i = 0; i < sets.getLength(); i++) {
        double d = Double.parseDouble(((Element) sets.item(i)).getAttribute("maxDistance"));
        maxDistance = Math.max(maxDistance, d);
      }

      NormalDistribution normal = new NormalDistribution(0, 1);
      double pTrunc = normal.cumulativeProbability(truncation);
      double[] imls = new double[imlArray.size()];
      double[] values = new double[imls.length];
      for (int j = 0; j < imls.length; j++) {
        imls[j] = imlArray.get(j).getAsDouble();
      }
      NodeList nodes = read(new File(input, "Grid/gridSources.xml")).getElementsByTagName("Node");
      for (int i = 0; i < nodes.getLength(); i++) {
        Element node = (Element) nodes.item(i);
        double m = Double.parseDouble(node.getAttribute("m"));
        double rate = Double.parseDouble(node.getAttribute("rate"));
        String[] loc = node.getTextContent().trim().split(",");
        double r = distance(siteLon, siteLat, Double.parseDouble(loc[0].trim()),
            Double.parseDouble(loc[1].trim()), Double.parseDouble(loc[2].trim()));
        if (r > maxDistance) {
          continue;
        }
        double mu = -4.141 + 0.868 * m - 1.09 * Math.log(r + 0.0606 * Math.exp(0.7 * m));
        for (int j = 0; j < imls.length; j++) {
          double eps = (Math.log(imls[j]) - mu) / SIGMA;
          if (eps < truncation) {
            values[j] += rate * (pTrunc - normal.cumulativeProbability(eps)) / pTrunc;
          }
        }
      }

      if (!outDir.isDirectory() && !outDir.mkdirs()) {
        return "cannot create output directory: " + outDir;
      }
      StringBuilder header = new StringBuilder("name,lon,lat");
      StringBuilder row = new StringBuilder(site);
      for (int j = 0; j < imls.length; j++) {
        header.append(',').append(imls[j]);
        row.append(',').append(values[j]);
      }
      try (PrintWriter w = new PrintWriter(new File(outDir, "curves.csv"), "UTF-8")) {
        w.println(header);
        w.println(row);
      }
      return null;
    } catch (Exception ex) {
      return "hazard calculation failed: " + ex;
    }
  }

  /** Great-circle distance combined with the source depth, in km. */
  private static double distance(double lon1, double lat1, double lon2, double lat2,
      double depth) {
    double p1 = Math.toRadians(lat1);
    double p2 = Math.toRadians(lat2);
    double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
        + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
    double surface = 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(a));
    return Math.hypot(surface, depth);
  }

  private static Document read(File f) throws Exception {
    return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f);
  }
}
