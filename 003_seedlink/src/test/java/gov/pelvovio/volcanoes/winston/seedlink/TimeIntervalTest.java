/*
 * Checks the comma-joined toString forms of TimeIntervalImp and StreamSelectorImp. The selector
 * starts with the Winston code, here with no location suffix because the location is empty.
 */
package gov.pelvovio.volcanoes.winston.seedlink;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.Instant;
import org.junit.jupiter.api.Test;

class TimeIntervalTest {
  private static final Instant START = Instant.parse("2026-12-01T00:00:00Z");
  private static final Instant END = Instant.parse("2026-12-02T00:00:00Z");
  private static final Scnl SCNL = SLUtils.getScnl("RCM", "EHZ", "AV", "");

  @Test
  void streamSelectorToString() {
    assertEquals("RCM$EHZ$AV,2026-12-01T00:00:00Z,2026-12-02T00:00:00Z",
        new StreamSelectorImp(SCNL, START, END).toString());
    assertEquals("RCM$EHZ$AV,2026-12-01T00:00:00Z",
        new StreamSelectorImp(SCNL, START, null).toString());
    // With no start, the end is dropped as well, leaving only the code.
    assertEquals("RCM$EHZ$AV", new StreamSelectorImp(SCNL, null, END).toString());
  }

  @Test
  void timeIntervalToString() {
    assertEquals("2026-12-01T00:00:00Z,2026-12-02T00:00:00Z",
        new TimeIntervalImp(START, END).toString());
    assertEquals("2026-12-01T00:00:00Z", new TimeIntervalImp(START, null).toString());
    // With a null start, the result is empty even though an end is given.
    assertEquals("", new TimeIntervalImp(null, END).toString());
  }
}
