/*
 * JUnit 4 examples that fix CSVLineParser.parse behaviour: every separator character splits,
 * quotes protect separators, whitespace around fields is trimmed, and an optional BitSet gets
 * quoted-field indexes.
 */
package melvotra.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;

import org.junit.Test;

public class CSVLineParserTest {

  @Test
  public void splitsOnEachSeparatorCharKeepingQuotedSeparators() {
    // With separators ", " both comma and space split, but the spaces around a and d produce no
    // extra fields.
    assertEquals(Arrays.asList("a", "b, c", "d"),
        CSVLineParser.parse(" a, \"b, c\",d ", ", ", "\""));
  }

  @Test
  public void marksQuotedFields() {
    final BitSet isQuotedField = new BitSet();
    assertEquals(Arrays.asList("a", "b", "c"),
        CSVLineParser.parse("\"a\",b,\"c\"", ",", "\"", isQuotedField));
    assertEquals("{0, 2}", isQuotedField.toString());
  }

  @Test
  public void beginEndPairsKeepClosingCharOutsideQuotesAsText() {
    final BitSet isQuotedField = new BitSet();
    // A two-character quote string works as an open/close pair: ')' before any '(' stays text, and
    // brackets are not quotes.
    assertEquals(Arrays.asList("a)", "b,c", "[d]"),
        CSVLineParser.parse("a),(b,c),[d]", ",", "()", isQuotedField));
    assertEquals("{1}", isQuotedField.toString());
  }

  @Test
  public void dropsEmptyUnquotedFieldsAndKeepsEmptyQuotedOnes() {
    final BitSet isQuotedField = new BitSet();
    // The empty and space-only unquoted fields are dropped; the quoted empty one survives at index
    // 1.
    assertEquals(Arrays.asList("a", "", "b"),
        CSVLineParser.parse("a,, ,\"\",b", ",", "\"", isQuotedField));
    assertEquals("{1}", isQuotedField.toString());
    assertEquals(Arrays.asList("a", "b"), CSVLineParser.parse("a,b, ", ",", "\""));
    assertEquals(Arrays.asList("a", "b"), CSVLineParser.parse("a,b,\r", ",", "\""));
    final BitSet lastQuoted = new BitSet();
    assertEquals(Arrays.asList("a", ""), CSVLineParser.parse("a,\"\"", ",", "\"", lastQuoted));
    assertEquals("{1}", lastQuoted.toString());
  }

  @Test
  public void unterminatedQuoteRunsToEndOfLine() {
    final BitSet isQuotedField = new BitSet();
    assertEquals(Arrays.asList("a", "b,c"),
        CSVLineParser.parse("a,\"b,c", ",", "\"", isQuotedField));
    // An unclosed quote keeps the comma inside the field, but the field is not marked quoted.
    assertEquals("{}", isQuotedField.toString());
  }

  @Test
  public void nullLineGivesEmptyList() {
    assertEquals(Collections.emptyList(), CSVLineParser.parse(null, ",", "\""));
  }

  @Test(expected = AssertionError.class)
  public void refusesOddQuotesLongerThanOne() {
    // A three-character quote string is expected to raise AssertionError.
    CSVLineParser.parse("a", ",", "()\"");
  }
}
