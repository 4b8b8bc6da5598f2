/*
 * Streams JSON tokens straight to the target writer without tracking nesting, so callers must
 * issue calls in valid JSON order. A single flag records whether the last token completed a value.
 * The next value, field name, array start or object start first writes a comma if the flag is set,
 * then clears it. End-of-container and value writes set the flag, while field names leave it
 * cleared so the value after the colon gets no comma.
 */
package org.talend.transform.io.json.output;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;

/**
 * Low level {@link JsonWriter}.
 */
public class JsonWriterRaw implements JsonWriter {
    /**
     * The target.
     */
    private final Writer _writer;
    /**
     * Should separator be applied for next element.
     */
    private boolean _separatorNeeded;

    /**
     * Create {@link JsonWriterRaw}.
     *
     * @param writer
     *            target writer
     */
    public JsonWriterRaw(final Writer writer) {
        _writer = writer;
    }

    @Override
    public void writeStartArray() throws IOException {
        writeArraySeparatorIfNeeded();
        _writer.write('[');
    }

    @Override
    public void writeEndArray() throws IOException {
        _writer.write(']');
        // Setting the flag makes a following sibling get a comma, e.g. writing two arrays in a row
        // yields [1],[2].
        _separatorNeeded = true;
    }

    @Override
    public void writeStartObject() throws IOException {
        writeObjectSeparatorIfNeeded();
        _writer.write('{');
    }

    @Override
    public void writeEndObject() throws IOException {
        _writer.write('}');
        // The closing brace sets the flag, as in writeEndArray, so a following sibling gets a
        // comma.
        _separatorNeeded = true;
    }

    @Override
    public void writeNull() throws IOException {
        writeLiteral("null");
    }

    @Override
    public void writeBoolean(final boolean b) throws IOException {
        writeLiteral(Boolean.toString(b));
    }

    @Override
    public void writeNumber(final int n) throws IOException {
        writeLiteral(Integer.toString(n));
    }

    @Override
    public void writeNumber(final long n) throws IOException {
        writeLiteral(Long.toString(n));
    }

    @Override
    public void writeNumber(final float n) throws IOException {
        writeLiteral(Float.toString(n));
    }

    @Override
    public void writeNumber(final double n) throws IOException {
        writeLiteral(Double.toString(n));
    }

    @Override
    public void writeNumber(final BigDecimal n) throws IOException {
        // Plain notation avoids exponent form, e.g. a value held as 1E+3 is written as 1000.
        writeLiteral(n.toPlainString());
    }

    @Override
    public void writeFieldName(final String name) throws IOException {
        // Uses the value separator so the second key in {"a":1,"b":2} is preceded by a comma;
        // after the colon the flag stays false, so the value follows directly.
        writeLiteralSeparatorIfNeeded();
        writeJsonString(name);
        writeFieldNameSeparator();
    }

    @Override
    public void flush() throws IOException {
        _writer.flush();
    }

    @Override
    public void close() throws IOException {
        _writer.close();
    }

    /**
     * Write literal value.
     *
     * @param value
     *            the value to write
     *
     * @throws IOException
     *             if writer fails
     */
    private void writeLiteral(final String value) throws IOException {
        writeLiteralSeparatorIfNeeded();
        _writer.write(value);
        // Marks that a complete value was written, so the next sibling token is preceded by a
        // comma.
        _separatorNeeded = true;

    }

    @Override
    public void writeString(final String string) throws IOException {
        writeLiteralSeparatorIfNeeded();
        writeJsonString(string);
        _separatorNeeded = true;
    }

    /**
     * These package-private hooks are called only through the IfNeeded helpers, and a subclass in
     * this package can override them to change the emitted punctuation per context.
     */
    void writeFieldNameSeparator() throws IOException {
        _writer.write(':');
    }

    void writeArraySeparator() throws IOException {
        _writer.write(',');
    }

    void writeObjectSeparator() throws IOException {
        _writer.write(',');
    }

    void writeLiteralSeparator() throws IOException {
        _writer.write(',');
    }

    /**
     * Clearing the flag after writing the comma means the first element inside the new container
     * is not preceded by a comma.
     */
    private void writeArraySeparatorIfNeeded() throws IOException {
        if (_separatorNeeded) {
            writeArraySeparator();
            _separatorNeeded = false;
        }
    }

    private void writeObjectSeparatorIfNeeded() throws IOException {
        if (_separatorNeeded) {
            writeObjectSeparator();
            _separatorNeeded = false;
        }
    }

    private void writeLiteralSeparatorIfNeeded() throws IOException {
        if (_separatorNeeded) {
            writeLiteralSeparator();
            _separatorNeeded = false;
        }
    }

    /**
     * Write String in Json standard way.
     *
     * @param string
     *            the string to be written.
     *
     * @throws IOException
     *             if writer fails
     */
    private void writeJsonString(final String string) throws IOException {
        // Both null and empty input produce the empty JSON string, not the null literal.
        if (string == null || string.length() == 0) {
            _writer.write("\"\"");
            return;
        }

        // Starting at 0 means the first character never has '<' as its predecessor.
        char c = 0;
        char previous;
        int len = string.length();
        _writer.write('"');
        for (int i = 0; i < len; i++) {
            previous = c;
            c = string.charAt(i);
            switch (c) {
            case '\\':
            case '"':
                _writer.write('\\');
                _writer.write(c);
                break;
            case '/':
                // Only a slash directly after '<' is escaped, so "</b>" is written as "<\/b>"
                // while "a/b" stays unchanged.
                if (previous == '<') {
                    _writer.write('\\');
                }
                _writer.write(c);
                break;
            case '\b':
                _writer.write("\\b");
                break;
            case '\t':
                _writer.write("\\t");
                break;
            case '\n':
                _writer.write("\\n");
                break;
            case '\f':
                _writer.write("\\f");
                break;
            case '\r':
                _writer.write("\\r");
                break;
            default:

                // control characters are written as unicode escapes
                if (c >= 0x20 && (c < 0x80 || c >= 0xa0)) {
                    _writer.write(c);
                } else {
                    _writer.write("\\u");
                    String hhhh = Integer.toHexString(c);
                    _writer.write("0000", 0, 4 - hhhh.length());
                    _writer.write(hhhh);
                }
            }
        }
        _writer.write('"');
    }

    public Writer getWriter() {
        return _writer;
    }

    /**
     * Exposes the comma state so code wrapping this writer can read it or force it, e.g. setting
     * true makes the next token start with a comma.
     */
    public boolean isSeparatorNeeded() {
        return _separatorNeeded;
    }

    public void setSeparatorNeeded(final boolean separatorNeeded) {
        _separatorNeeded = separatorNeeded;
    }
}
