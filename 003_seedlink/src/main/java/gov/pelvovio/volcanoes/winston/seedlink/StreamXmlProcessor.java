/*
 * Reads a stream.xml document from a byte buffer with a StAX event reader and collects SCNL
 * entries from it. A station element supplies the station name and network attributes, and each
 * stream element supplies location and seedname. When a stream element closes with all four values
 * present, an Scnl is built through SLUtils.getScnl, kept only if SLUtils.matches accepts it
 * against the source collection, and appended to the target unless already there. main is a
 * command-line driver that parses a file and prints each collected SCNL.
 */
package gov.pelvovio.volcanoes.winston.seedlink;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StreamXmlProcessor implements XMLStreamConstants {
  /**
   * Attribute names are built without a namespace, so they match plain unprefixed attributes.
   */
  private static final QName CHANNEL_QNAME = new QName("seedname");

  private static final QName LOCATION_QNAME = new QName("location");

  private static final String LOG_PREFIX = StreamXmlProcessor.class.getSimpleName() + ": ";

  private static final Logger LOGGER = LoggerFactory.getLogger(StreamXmlProcessor.class);

  private static final QName NETWORK_QNAME = new QName("network");

  private static final String STATION = "station";

  private static final QName STATION_QNAME = new QName("name");

  private static final String STREAM = "stream";

  /**
   * Test driver.
   *
   * @param args command line arguments
   */
  public static void main(final String[] args) {
    // With sort fixed to false, output is each SCNL's winston code in the order it was parsed.
    final boolean sort = false;
    final Collection<Scnl> sourceScnls = null;
    final ArrayList<Scnl> targetScnls = new ArrayList<Scnl>();

    File file;
    if (args.length == 0) {
      file = new File("stream.xml");
    } else {
      file = new File(args[0]);
    }
    // A missing file prints usage and exits with status 2, and the "does not exist" line appears
    // only when a name was given.
    if (!file.exists()) {
      if (args.length != 0) {
        System.err.printf("stream file does not exist: %s%n%n", file);
      }
      System.err.printf("Usage: %s [streamFilename]%n", StreamXmlProcessor.class.getName());
      System.exit(2);
    }
    try {
      final byte[] buf = FileUtils.readAllBytes(file);
      System.out.printf("read %d bytes from %s%n", buf.length, file);
      parse(buf, sourceScnls, targetScnls);
      System.out.printf("added %d SCNLs from %s%n", targetScnls.size(), file);
      if (sort) {
        SLUtils.sort(targetScnls);
      }

      for (final Scnl scnl : targetScnls) {
        if (sort) {
          System.out.println(scnl.sortString());
        } else {
          System.out.println(scnl.winstonCode());
        }
      }
    } catch (final Exception ex) {
      // Any read or parse failure prints the stack trace and exits with status 1.
      ex.printStackTrace();
      System.exit(1);
    }
  }

  /**
   * Parses stream.xml buffer.
   *
   * @param buf stream.xml contents
   * @param sourceScnls allowed SNCLs; may be null
   * @param targetScnls parsed SNCLs that exist in sourceScnls
   * @throws XMLStreamException XMLStreamException
   */
  public static void parse(final byte[] buf, final Collection<Scnl> sourceScnls,
      final Collection<Scnl> targetScnls) throws XMLStreamException {
    // These values persist across events: station and network are set at a station start, and
    // location and channel at a stream start.
    String station = null, network = null, location = null, channel = null;
    Attribute attribute = null;
    Scnl scnl = null;

    final XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
    // do not resolve external entities
    xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
    final XMLEventReader reader =
        xmlInputFactory.createXMLEventReader(new ByteArrayInputStream(buf));

    while (reader.hasNext()) {
      final XMLEvent nextEvent = reader.nextEvent();
      switch (nextEvent.getEventType()) {
        case START_ELEMENT:
          final StartElement startElement = nextEvent.asStartElement();
          // Only the local name is compared, so a prefix on the element does not change matching,
          // and any other element is ignored.
          switch (startElement.getName().getLocalPart()) {
            case STATION:
              // Clearing all four keeps a station without a name or network attribute from
              // inheriting the previous station's values.
              station = null;
              network = null;
              location = null;
              channel = null;

              attribute = startElement.getAttributeByName(STATION_QNAME);
              if (attribute != null) {
                station = attribute.getValue();
              }
              attribute = startElement.getAttributeByName(NETWORK_QNAME);
              if (attribute != null) {
                network = attribute.getValue();
              }
              break;
            case STREAM:
              // Clearing these means a stream lacking either attribute is skipped rather than
              // reusing the previous stream's value.
              location = null;
              channel = null;

              attribute = startElement.getAttributeByName(LOCATION_QNAME);
              if (attribute != null) {
                location = attribute.getValue();
              }
              attribute = startElement.getAttributeByName(CHANNEL_QNAME);
              if (attribute != null) {
                channel = attribute.getValue();
              }
              break;
          }
          break;
        case END_ELEMENT:
          final EndElement endElement = nextEvent.asEndElement();
          switch (endElement.getName().getLocalPart()) {
            // Closing a station clears everything, so a stream element outside any station yields
            // no SCNL.
            case STATION:
              station = null;
              network = null;
              location = null;
              channel = null;
              break;
            case STREAM:
              // For example, station name="ANMO" network="IU" with stream location="00"
              // seedname="BHZ" yields one SCNL, while a stream with no location attribute leaves
              // location null and is dropped.
              if (station != null && network != null && location != null && channel != null) {
                scnl = SLUtils.getScnl(station, channel, network, location);
                if (SLUtils.matches(sourceScnls, scnl)) {
                  // The duplicate check relies on Scnl equality; a repeated SCNL is logged and not
                  // added again.
                  if (targetScnls.contains(scnl)) {
                    LOGGER.error("{}SCNL ({}) was already added", LOG_PREFIX, scnl);
                  } else {
                    targetScnls.add(scnl);
                    // The re-check logs an error when the target collection did not retain the
                    // element just added.
                    if (!targetScnls.contains(scnl)) {
                      LOGGER.error("{}SCNL ({}) add failed", LOG_PREFIX, scnl);
                    }
                  }
                }
              }
              // Only the stream fields are cleared, so sibling streams under the same station keep
              // its station and network.
              location = null;
              channel = null;
              break;
          }
          break;

      }
    }
  }
}
