/*
 * Splits args[0] with CSVLineParser, using each character of args[1] as a separator and args[2] as
 * quote characters, then prints every field in brackets and tags the ones whose BitSet bit is set.
 */
import java.util.BitSet;
import java.util.List;

import melvotra.util.CSVLineParser;

/**
 * Prints the fields of a CSV line, one a line, marking quoted ones.
 * Usage: java -cp target/classes examples/ParseLine.java LINE SEPARATORS QUOTES
 */
public class ParseLine {
  /**
   * Needs three arguments; with fewer, args indexing throws ArrayIndexOutOfBoundsException.
   */
  public static void main(final String[] args) {
    final BitSet isQuotedField = new BitSet();
    final List<String> fields = CSVLineParser.parse(args[0], args[1], args[2], isQuotedField);
    for (int i = 0; i < fields.size(); i++) {
      System.out.println("[" + fields.get(i) + "]" + (isQuotedField.get(i) ? " quoted" : ""));
    }
  }
}
