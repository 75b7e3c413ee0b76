package melvotra.util;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public class CSVLineParser {
  
  /**
   * Parse CSV line. Handles quoted values, non-escaped quotes within
   * quoted values, and embedded separators.
   * @param line string to parse
   * @param separators separators between fields, IE, could be "," or ", "
   * @param quotes optional quoting chars
   * @return list of strings found per separator and quotes
   */
  public static List<String> parse(final String line, final String separators,
    final String quotes) {
    return parse(line, separators, quotes, null);
  }    
  /**
   * Parse CSV line. Handles quoted values, non-escaped quotes within
   * quoted values, and embedded separators.
   * @param line string to parse
   * @param separators separators between fields, IE, could be "," or ", "
   * @param quotes optional quoting chars
   * @param isQuotedField optional set marking the indices of quoted fields
   * @return list of strings found per separator and quotes
   */
  public static List<String> parse(final String line, final String separators,
      final String quotes, final BitSet isQuotedField) {
    final List<String> fields = new ArrayList<>();
    if (line == null)
      return fields;
    // Quotes must be empty, one char that both opens and closes, or begin/end pairs such as "()"
    // where each even index opens and the next char closes.
    assert(quotes.isEmpty() || quotes.length() == 1 ||
           quotes.length() % 2 == 0);
    final char[] chars = line.toCharArray();
    final StringBuffer field = new StringBuffer();
    // whether inside quoted field
    boolean inQuotes = false; 
    // whether the current field contained a closed quoted section
    boolean fieldWasQuoted = false; 
    // matching end quote if in quoted field
    char endQuote = '\0';
    for (int i = 0; i < chars.length; i++) {
      final char c = chars[i];
      // Each separator char splits on its own and wins over quotes, so with ", " the line "a, b"
      // gives [a, b], the empty piece between comma and space being dropped.
      if (separators.indexOf(c) != -1) {
        if (!inQuotes) {
          // Trimming covers the whole field, so spaces at the edges inside quotes are lost too.
          final String fieldString = field.toString().trim();
          // ignore empty fields unless they were quoted
          if (fieldString.length() > 0 || fieldWasQuoted) {
            // mark fields that came from a quoted section
            if (fieldWasQuoted && isQuotedField != null)
              isQuotedField.set(fields.size(), true);
            fields.add(fieldString);
            fieldWasQuoted = false;
          }
          field.delete(0, field.length());
        } else {
          // separators inside quotes are part of the value
          field.append(c);
        }
        continue;
      }
      {
        final int qix;
        if ((qix = quotes.indexOf(c)) != -1) {
          if (!inQuotes) {
            // A closing char of a pair seen outside quotes is kept as text.
            if (quotes.length() == 1 || qix % 2 == 0) {
              // in quote if single quote type or 
              // quotes list is in begin/end pairs
              inQuotes = true;
              fieldWasQuoted = false;
              if (quotes.length() == 1)
                endQuote = c;
              else
                endQuote = quotes.charAt(qix+1);
              continue;
            }
          }
          else {
            // in quote as long as matches
            // the begin quote's end quote character
            if (c == endQuote) {
              inQuotes = false;
              fieldWasQuoted = true;
              continue;
            }
          }
        }
      }
      field.append(c);
    }
    // add final field
    if (field.toString().trim().length() > 0 || fieldWasQuoted) {
      if (fieldWasQuoted && isQuotedField != null)
        isQuotedField.set(fields.size(), true);
      fields.add(field.toString().trim());
    }
    return fields;
  }
  
}
