/*
 * Runs PgaCalc as a separate JVM process inside a temporary directory and checks its exit status,
 * its standard output and the log file it leaves behind.
 */
package com.fendalia.gmpegmm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PgaCalcTest {
  @TempDir
  Path dir;

  /** Runs PgaCalc in a child JVM as the README does; returns exit status and standard output. */
  private String[] run(String... args) throws Exception {
    // Uses the running JVM's java binary and class path, so the child process loads the same
    // classes as the test. The system property sets the text printed when no result is produced.
    List<String> cmd = new ArrayList<>(Arrays.asList(
        new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-DPGACALC_NO_RESULT=NONE", "-cp", System.getProperty("java.class.path"),
        PgaCalc.class.getName()));
    cmd.addAll(Arrays.asList(args));
    File out = dir.resolve("out.txt").toFile();
    // With the working directory set to the temporary directory, loggingInit's PgaCalc.log lands
    // there. Standard error goes to its own file, so out.txt holds only the printed result.
    Process p = new ProcessBuilder(cmd).directory(dir.toFile())
        .redirectOutput(out).redirectError(dir.resolve("err.txt").toFile()).start();
    // Both output files are complete only after the child exits, so it must be waited for before
    // they are read.
    int rc = p.waitFor();
    return new String[] {String.valueOf(rc),
        new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8).trim()};
  }

  @Test
  void printsValueForWusQuake() throws Exception {
    String[] r = run("Seattle", "-122.33", "47.61", "6.8", "-122.5", "47.4", "15");
    assertEquals("0", r[0]);
    assertTrue(Double.parseDouble(r[1]) > 0.9, r[1]);
    assertTrue(dir.resolve("PgaCalc.log").toFile().length() > 0);
  }

  @Test
  void wrongArgumentsExit2WithNoResultText() throws Exception {
    // The site and the quake both lie south of Region's 24.6 latitude floor, so either one falls
    // in OTHER. The run exits with status 2 and prints only the NONE text set by the property.
    String[] r = run("Honolulu", "-157.86", "21.31", "6.8", "-157.5", "21.4", "15");
    assertEquals("2", r[0]);
    assertEquals("NONE", r[1]);
    assertEquals("2", run("Seattle", "-122.33", "47.61", "six", "-122.5", "47.4", "15")[0]);
  }
}
