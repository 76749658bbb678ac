/*
 * Reads and writes a fixed 64-byte area of an NFC-A tag through a Transport wrapper, choosing
 * opcodes and command forms by a tag type that getTagType probes once and caches. The constructor
 * connects, probes the type to set tagFlag, then closes the connection. The type-1 write path
 * closes NfcA and reopens it around a MifareUltralight session.
 */
package unnamed;

import android.nfc.FormatException;
import android.nfc.Tag;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.NfcA;

import java.io.IOException;

public final class NfcTagReader extends TagReaderBase {

  public final Transport transport;
  public TagType cachedTagType;
  public final Tag tag;
  public final byte tagFlag;


  public NfcTagReader(Tag tag) throws IOException  {
    pageSize = 4;
    dataSize = 64;
    this.transport = new Transport(tag);
    this.tag = tag;
    connect();
    tagFlag = (getTagType() == 2) ? (byte) 0x01 : (byte) 0x00;
    transport.nfcA.close();
    transport.state = 0;
  }

  @Override
  public final Boolean isReadOnly() throws IOException  {
    byte tag_protect = readData()[EnumNames.tagTypeToByte(1)];
   // True only when bit 0x40 of the first indexed byte is set, its bit 0 is clear and bit 0x20 of
   // the second byte is set; e.g. 0x40 with 0x20 gives true, and 0x41 with 0x20 gives false.
   if ((tag_protect & 0x40) == 0 ||
    (tag_protect & 1) == 1){
      return false;
    }
   return ((readData()[EnumNames.tagTypeToByte(7)] & 0x20) == 0) ? false : true;
   
  }

  @Override
  public final Boolean isWritable() throws IOException  {
    byte tag_protect = readData()[EnumNames.tagTypeToByte(1)];
   // Differs from isReadOnly only in requiring bit 0 to be set, so 0x41 with 0x20 gives true here.
   if ((tag_protect & 0x40) == 0 ||
    (tag_protect & 1) == 0){
      return false;
    }
   return ((readData()[EnumNames.tagTypeToByte(7)] & 0x20) == 0) ? false : true;
  }


  @Override
  public final void connect() throws IOException {
    transport.nfcA.connect();
    transport.state = 0;
  }

  @Override
  public final byte[] readData()  throws IOException  {
    // Types 7 and 8 use opcode 0 with argument -20, and all other types use opcode 3 with -8.
    int val = (getTagType() == 7 || getTagType() == 8) ? -20 : -8;
    transport.sendOpcode((getTagType() == 7 || getTagType() == 8) ? (byte) 0 : (byte) 3);
    try {
      return transport.readPages((byte) val);
    } catch (FormatException shortRead) {
      throw new IOException(shortRead);
    }
  }

  @Override
  public final byte[] readSignature()  throws IOException  {
    transport.sendOpcode(tagFlag);
    transport.command = (new byte[] { (byte) 0x3A, (byte) 0xF0, (byte) 0xFF });
    NfcA nfcA = transport.nfcA;
    // The 500 ms timeout covers this exchange; normal sends use 20 ms.
    nfcA.setTimeout(500);
    transport.response = nfcA.transceive(transport.command);
    nfcA.setTimeout(20);
    return transport.response;
  }

  @Override
  public final void writeData(byte[] data)  throws IOException {
    
    final byte[] writeToData= new byte[PAGE_SIZE];
    transport.sendOpcode(tagFlag);
    NfcA nfcA = transport.nfcA;
    // Types 7 and 8 send all bytes in one command after a three-byte header, without padding or a
    // 64-byte limit.
    if (getTagType() == 7 || getTagType() == 8){
      
      transport.response = (new byte[] {  });
      transport.command = (new byte[data.length + 3]);
      transport.command[0] = (byte) 0xA6;
      transport.command[1] = (byte) 0xF0;
      transport.command[2] = (byte) 0xFF;
      System.arraycopy(data, 0, transport.command, 3, data.length);
      nfcA.setTimeout(500);
      nfcA.transceive(transport.command);
      nfcA.setTimeout(20);
      return;
    }
    else if (getTagType() == 1) {
      // Only one technology can be connected to a tag at a time, so NfcA is closed first; the
      // finally reconnects it even when the Ultralight handle is null or a write fails.
      nfcA.close();
      transport.state = 0;
      MifareUltralight ultralight = MifareUltralight.get(tag);
      try {
      if (ultralight != null) {
        try {
        ultralight.connect();
        // Writes 16 pages of 4 bytes, pages 0xF0 to 0xFF, zero-padding short data and ignoring
        // bytes past 64; e.g. 10 bytes fill pages 0xF0 and 0xF1, put 2 bytes and 2 zeros in 0xF2
        // and zero the rest.
        for (int page = 0, offset = 0; page < WRITE_PAGE_COUNT; page++) {
          for (int byteIndex = 0; byteIndex < PAGE_SIZE; byteIndex++) {
            writeToData[byteIndex] = offset < data.length ? data[offset++] : 0;
          }
          ultralight.writePage(WRITE_PAGE_OFFSET + page, writeToData);
        }
        } finally {
        ultralight.close();
        }
      }
      } finally {
      nfcA.connect();
      transport.state = 0;
      }
      return;
    }
    // Other types write the same 16 padded pages, one raw command per page.
    for (int page = 0, offset = 0; page < WRITE_PAGE_COUNT; page++) {
            for (int byteIndex = 0; byteIndex < PAGE_SIZE; byteIndex++) {
                final byte b = offset < data.length ? data[offset++] : 0;
                writeToData[byteIndex] = b;
            }

            transport.response = (new byte[] {  });
          transport.command = (new byte[] { (byte) 0xA2, (byte) (WRITE_PAGE_OFFSET + page), writeToData[0], writeToData[1], writeToData[2], writeToData[3] });
          nfcA.transceive(transport.command);
        }
      }

  private static final int   WRITE_PAGE_OFFSET = 0xF0;
  private static final int   WRITE_PAGE_COUNT = 16;
  private static final int   PAGE_SIZE = 4;
  
 public final int getTagType() throws IOException {

    // A failed version command falls back to reconnecting and reading from page 0, then matches
    // bytes 0 and 12 to 15.
    if (cachedTagType == null) {
      try {

        // Ask the tag for its version
        transport.command = new byte[] { (byte) 0x60 };
        transport.response = transport.nfcA.transceive(transport.command);
        cachedTagType = new TagType(transport.response);

      } catch (Exception tecnologyLost) {

        tecnologyLost.printStackTrace();

        try {

          transport.nfcA.close();
          transport.state = 0;
          transport.nfcA.connect();
          transport.state = 0;

          byte[] pages = transport.readPages((byte) 0);

          if (pages[0] == 0x4 && pages[12] == (byte) 0xe1 && pages[13] == 0x10 && pages[14] == (byte) 0x6d
              && pages[15] == (byte) 0x00) {

            transport.readPages((byte) -24);
            cachedTagType = TagType.DEFAULT;

          } else if (pages[0] == 0x04 && pages[12] == (byte) 0xe1 && pages[13] == 0x10 && pages[14] == (byte) 0xea
              && pages[15] == 0x00) {

            cachedTagType = TagType.ALT;

          } else {

            // The FormatException handler doesn't catch this, so it reaches the caller and
            // cachedTagType stays null for a later retry.
            throw new IOException("Unknown tag type");

          }

        } catch (FormatException tagLost) {

          transport.nfcA.close();
          transport.state = 0;
          transport.nfcA.connect();
          transport.state = 0;

          tagLost.printStackTrace();
          // A FormatException in the fallback reconnects and assumes DEFAULT.
          cachedTagType = TagType.DEFAULT;
        }

      }

    }

    return cachedTagType.getValue();
  }

}
