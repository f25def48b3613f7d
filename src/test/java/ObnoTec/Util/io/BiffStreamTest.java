/*
 * Checks the byte-stream reader and writer, a workbook whose summary text outgrows its default
 * stream, and the compound-file directory parsing. The first test writes more bytes than the
 * reader's first buffer holds, then reads them back through readInto, skip and read.
 * directoryEntries builds a minimal compound file in memory and hands it to
 * RecordDataReader.isOleDocument. The two directory tests then look up the root's child in the
 * list that call fills.
 */
package ObnoTec.Util.io;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import ObnoTec.ExcelDocument;
import ObnoTec.Util.List;
import ObnoTec.ole.RecordDataReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BiffStreamTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void bytesWrittenReadBackUnsignedPastTheFirstBuffer() throws Exception {
        // One byte more than the reader's first 5 MB buffer, so the reader has to grow it.
        short[] data = new short[5 * 1024 * 1024 + 1];
        for (int i = 0; i < data.length; i++)
            data[i] = (short) (i % 256);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        BiffStreamWriter writer = new BiffStreamWriter(bytes);
        writer.write(data);
        // The last byte 0xFF must come back as 255, not -1, since read() gives -1 only at the end
        // of the stream.
        writer.writeByte((short) 0xFF);
        writer.close();

        BiffStreamReader reader = new BiffStreamReader(new ByteArrayInputStream(bytes.toByteArray()));
        assertEquals(data.length + 1, reader.getLength());
        short[] head = new short[256];
        reader.readInto(head);
        assertEquals(255, head[255]);
        // After 256 bytes were read, skipping the rest of data leaves the position at data.length,
        // just before the 0xFF byte. The final skip then moves nothing and returns 0.
        assertEquals(data.length - 256, reader.skip(data.length - 256));
        assertEquals(255, reader.read());
        assertEquals(0, reader.skip(10));
        assertEquals(-1, reader.read());
    }

    @Test
    public void summaryLargerThanItsDefaultStreamReadsBackFromXls() throws Exception {
        // Three 1,900-character entries need more than the 4,096 bytes the stream has by default.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 1900; i++)
            text.append((char) ('a' + i % 26));
        ExcelDocument doc = new ExcelDocument();
        doc.easy_addWorksheet("Sheet1");
        doc.getSummaryInformation().setTitle(text.toString());
        doc.getSummaryInformation().setSubject(text.toString());
        doc.getSummaryInformation().setComments(text.toString());
        File file = new File(folder.getRoot(), "summary.xls");
        doc.easy_WriteXLSFile(file.getPath());

        ExcelDocument read = new ExcelDocument();
        assertEquals(true, read.easy_LoadXLSFile(file.getPath()));
        assertEquals(text.toString(), read.getSummaryInformation().getTitle());
        assertEquals(text.toString(), read.getSummaryInformation().getComments());
    }

    /**
     * The directory entries read from a compound file with the given sector size: sector 0 holds
     * the FAT, sector 1 the directory: the root storage first, then the named empty streams, ""
     * marking an unused slot; the root's child is the last entry.
     */
    private static List directoryEntries(int sectorSize, String... names) {
        // The first sectorSize bytes are the header, so sector 0 (the FAT) starts at sectorSize
        // and sector 1 (the directory) at 2 * sectorSize.
        ByteBuffer b = ByteBuffer.allocate(3 * sectorSize).order(ByteOrder.LITTLE_ENDIAN);
        b.putLong(0, 0xE11AB1A1E011CFD0L).putShort(0x1A, (short) (sectorSize == 512 ? 3 : 4)).putShort(0x1C, (short) 0xFFFE);
        b.putShort(0x1E, (short) Integer.numberOfTrailingZeros(sectorSize)).putShort(0x20, (short) 6);
        b.putInt(0x2C, 1).putInt(0x30, 1).putInt(0x38, 4096).putInt(0x3C, -2).putInt(0x44, -2);
        for (int i = 0x50; i < 512; i += 4)
            b.putInt(i, -1);
        for (int i = 8; i < sectorSize; i += 4)
            b.putInt(sectorSize + i, -1);
        // FAT entry 0 marks the FAT's own sector (-3) and entry 1 ends the directory's one-sector
        // chain (-2); every other entry is free (-1).
        b.putInt(sectorSize, -3).putInt(sectorSize + 4, -2);
        for (int i = 0; i < names.length; i++) {
            // Each entry takes 128 bytes, so a 512-byte sector holds four names and a 4096-byte
            // one holds 32.
            int e = 2 * sectorSize + 128 * i;
            String name = names[i];
            for (int k = 0; k < name.length(); k++)
                b.putChar(e + 2 * k, name.charAt(k));
            // The name length counts UTF-16 bytes plus the terminator, so "A" gives 4. The type
            // byte is 5 for the root, 2 for a stream and 0 for an unused slot.
            b.putShort(e + 0x40, (short) (name.isEmpty() ? 0 : 2 * name.length() + 2)).put(e + 0x42, (byte) (i == 0 ? 5 : name.isEmpty() ? 0 : 2));
            b.putInt(e + 0x44, -1).putInt(e + 0x48, -1).putInt(e + 0x4C, i == 0 ? names.length - 1 : -1).putInt(e + 0x74, -2);
        }
        List entries = new List();
        // The tests read an entry's name from slot 0 of its Object[] and its child id from slot 3.
        assertEquals(true, new RecordDataReader().isOleDocument(new BiffStreamReader(new ByteArrayInputStream(b.array())), entries, new int[2]));
        return entries;
    }

    @Test
    public void directoryOfFourKilobyteSectorsReadsAllItsEntries() {
        // Six names make the root's child index 5, whose entry starts 640 bytes into the
        // directory, past the first 512.
        List entries = directoryEntries(4096, "Root Entry", "A", "B", "C", "D", "E");
        int child = Integer.parseInt(((Object[]) entries.elementAt(0))[3].toString());
        assertEquals("E", ((Object[]) entries.elementAt(child))[0]);
    }

    @Test
    public void unusedDirectorySlotKeepsTheIdsOfTheEntriesAfterIt() {
        // The empty slot at index 1 must still take a place in the list, so "A" stays at index 2,
        // the root's child.
        List entries = directoryEntries(512, "Root Entry", "", "A");
        int child = Integer.parseInt(((Object[]) entries.elementAt(0))[3].toString());
        assertEquals("A", ((Object[]) entries.elementAt(child))[0]);
    }
}
