/*
 * Tests the parts both programs use. Text-table tests cover the real text resource and a small
 * table built from a string, with fallback, missing keys and formatting. The record-store test
 * shows that a store name opened for one program is not seen by the other.
 */
package shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.junit.Test;

import core.TextTable;
import support.MicroEmuTestSupport;
import unnamed.BundleManager;

/** The pieces both programs share: the text table and the record stores kept apart. */
public class SharedPartsTest {

    /**
     * Builds a table from UTF-8 text, so each test can state its own rows inline.
     */
    private static TextTable table(String text) throws Exception {
        return new TextTable(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void textsHaveEveryKeyInTheSixLanguagesOfTheLanguageMenus() throws Exception {
        try (InputStream in = TextTable.class.getResourceAsStream("/gameTexts.EEE")) {
            List<String> lines = new String(in.readAllBytes(), StandardCharsets.UTF_8).lines().collect(Collectors.toList());
            for (String line : lines) {
                // The limit of -1 keeps trailing empty columns, so a row that ends in a tab still
                // counts them.
                String[] columns = line.split("\t", -1);
                // Seven columns means a key plus six texts; a double or trailing tab would mean an
                // empty text.
                if (columns.length != 7 || line.contains("\t\t") || line.endsWith("\t")) {
                    fail("not six texts: " + line);
                }
            }
        }
        TextTable texts = new TextTable(TextTable.class.getResourceAsStream("/gameTexts.EEE"));
        assertEquals(6, texts.getCount());
    }

    @Test
    public void aTextFallsBackToTheFirstLanguageAndAMissingKeyShowsItself() throws Exception {
        // The first row ends in CRLF, the second has an empty second text, and the third has only
        // two texts.
        TextTable texts = table("TID_PLAY\tPLAY\tSPIELEN\r\nTID_EXIT\tEXIT\t\nTID_GOAL\tCatch %d of %d\tFange %d\n");
        assertEquals(2, texts.getCount());
        assertEquals("SPIELEN", texts.getText(1, "TID_PLAY"));
        // The empty second text falls back to the first language's text.
        assertEquals("EXIT", texts.getText(1, "TID_EXIT"));
        // Language 5 is outside this table, so the first language's text is returned.
        assertEquals("PLAY", texts.getText(5, "TID_PLAY"));
        assertEquals("TID_HELP", texts.getText(0, "TID_HELP"));
        // Each "%d" is replaced with "3": "Catch %d of %d" becomes "Catch 3 of 3".
        assertEquals("Catch 3 of 3", texts.formatText(0, "TID_GOAL", "%d", "3"));
    }

    @Test
    public void theTwoProgramsKeepTheirStoresOfOneNameApart() throws Exception {
        MicroEmuTestSupport.init();
        RecordStore a = BundleManager.rewriteOpenRecordStore1("Configuration", true);
        a.addRecord(new byte[] { 1 }, 0, 1);
        a.closeRecordStore();
        try {
            // With create set to false, Game B must get not-found even though Game A's store of
            // this name exists.
            BundleManager.rewriteOpenRecordStore2("Configuration", false);
            fail("Game B opened Game A's store");
        } catch (RecordStoreNotFoundException expected) {
        }
        RecordStore b = BundleManager.rewriteOpenRecordStore2("Configuration", true);
        // Game B's new store is empty even though Game A's store holds one record.
        assertEquals(0, b.getNumRecords());
        b.closeRecordStore();
    }
}
