/*
 * Checks that Version.main prints exactly VERSION_STRING. It captures System.out in a buffer and
 * restores the original stream in finally, so a failing main cannot leave later output going into
 * the buffer.
 */
package gov.pelvovio.volcanoes.winston;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

class VersionTest {
  @Test
  void mainPrintsVersionString() throws Exception {
    final PrintStream out = System.out;
    final ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try {
      Version.main(new String[0]);
    } finally {
      System.setOut(out);
    }
    assertEquals(Version.VERSION_STRING, buf.toString().trim());
  }
}
