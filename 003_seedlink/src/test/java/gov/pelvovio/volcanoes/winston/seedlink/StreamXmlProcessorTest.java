/*
 * Checks that StreamXmlProcessor.parse turns the station and stream elements of a SeedLink XML
 * document into Scnl entries. It appends them to a caller's list, filtered by an allowed set where
 * null allows every stream.
 */
package gov.pelvovio.volcanoes.winston.seedlink;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.jupiter.api.Test;

class StreamXmlProcessorTest {
  /**
   * Station B holds EHZ twice, with identical attributes, and an HHZ stream with no location
   * attribute. Station A uses the location "--", which winstonCode leaves out.
   */
  private static final byte[] XML = ("<seedlink>"
      + "<station name=\"B\" network=\"AV\">"
      + "<stream location=\"\" seedname=\"EHZ\"/><stream location=\"00\" seedname=\"BHZ\"/>"
      + "<stream location=\"\" seedname=\"EHZ\"/><stream seedname=\"HHZ\"/></station>"
      + "<station name=\"A\" network=\"AK\"><stream location=\"--\" seedname=\"BHN\"/></station>"
      + "</seedlink>").getBytes(StandardCharsets.UTF_8);

  private static List<String> codes(final List<Scnl> scnls) {
    final List<String> codes = new ArrayList<>();
    for (final Scnl scnl : scnls) {
      codes.add(scnl.winstonCode());
    }
    return codes;
  }

  @Test
  void parseKeepsFileOrderAndSkipsDuplicateAndIncompleteStreams() throws Exception {
    final List<Scnl> target = new ArrayList<>();
    StreamXmlProcessor.parse(XML, null, target);
    // The expected order is the order in the document. SLUtils.sort would put AK before AV, so
    // parse does not sort.
    assertEquals(Arrays.asList("B$EHZ$AV", "B$BHZ$AV$00", "A$BHN$AK"), codes(target));
  }

  @Test
  void parseAddsOnlyAllowedScnls() throws Exception {
    final List<Scnl> target = new ArrayList<>();
    // Scnl.equals compares all four fields, so the allowed entry must carry location "00" to match
    // BHZ.
    StreamXmlProcessor.parse(XML,
        Collections.singleton(SLUtils.getScnl("B", "BHZ", "AV", "00")), target);
    assertEquals(Arrays.asList("B$BHZ$AV$00"), codes(target));
  }
}
