/*
 * Checks the files that PgaCalcConfig writes into a fresh JUnit temporary directory: the
 * per-region config.json and the grid source and ground-motion XML under the region's Grid folder.
 * It reads each file back as UTF-8 text and matches substrings rather than parsing it.
 */
package com.fendalia.gmpegmm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PgaCalcConfigTest {
  @TempDir
  Path dir;

  /**
   * Reading the whole file as one string lets each assertion print the full text as its failure
   * message.
   */
  private static String read(File f) throws Exception {
    return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
  }

  @Test
  void writesConfigWithImlsAndCurvesDirectory() throws Exception {
    File curves = PgaCalcConfig.writeConfig(Region.CEUS, dir.toFile());
    assertEquals(new File(dir.toFile(), "CEUS/curves"), curves);
    String json = read(new File(dir.toFile(), "CEUS/config.json"));
    assertTrue(json.contains("\"defaultImls\": [0.001]"), json);
    // The curves path must appear exactly as returned, because HazardCalc reads output.directory
    // and writes PGA/curves.csv below it.
    assertTrue(json.contains("\"directory\": \"" + curves.getPath() + "\""), json);
  }

  @Test
  void gridSourceNodeCarriesMagnitudeThenLonLatDepth() throws Exception {
    // The arguments go in as magnitude, latitude, longitude and depth. The node text comes out as
    // lon,lat,depth, the order in which HazardCalc splits it.
    PgaCalcConfig.writeGridFiles(Region.WUS, dir.toFile(), "6.8", "47.4", "-122.5", "15");
    String xml = read(new File(dir.toFile(), "WUS/Grid/gridSources.xml"));
    assertTrue(xml.contains("m=\"6.8\">-122.5,47.4,15"), xml);
    assertTrue(read(new File(dir.toFile(), "WUS/Grid/gmm.xml")).contains("maxDistance=\"300.0\""));
  }
}
