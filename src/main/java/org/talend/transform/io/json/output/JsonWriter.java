package org.talend.transform.io.json.output;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Writes a JSON document element by element.
 */
public interface JsonWriter {
    /** Write the start of an array. */
    void writeStartArray() throws IOException;

    /** Write the end of an array. */
    void writeEndArray() throws IOException;

    /** Write the start of an object. */
    void writeStartObject() throws IOException;

    /** Write the end of an object. */
    void writeEndObject() throws IOException;

    /** Write the null literal. */
    void writeNull() throws IOException;

    /** Write a boolean value. */
    void writeBoolean(boolean b) throws IOException;

    /** Write a number value. */
    void writeNumber(int n) throws IOException;

    /** Write a number value. */
    void writeNumber(long n) throws IOException;

    /** Write a number value. */
    void writeNumber(float n) throws IOException;

    /** Write a number value. */
    void writeNumber(double n) throws IOException;

    /** Write a number value, in plain notation. */
    void writeNumber(BigDecimal n) throws IOException;

    /** Write the name of the next object member. */
    void writeFieldName(String name) throws IOException;

    /** Write an escaped string value. */
    void writeString(String string) throws IOException;

    /** Flush the target. */
    void flush() throws IOException;

    /** Close the target. */
    void close() throws IOException;
}
