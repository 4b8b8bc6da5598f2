package org.talend.transform.io.json.output;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class JsonWriterRawTest {
    private final StringWriter _out = new StringWriter();
    private final JsonWriter _json = new JsonWriterRaw(_out);

    @Test
    void arraysSeparateSiblingsOnly() throws IOException {
        _json.writeStartArray();
        _json.writeStartArray();
        _json.writeEndArray();
        _json.writeStartArray();
        _json.writeNumber(1);
        _json.writeNumber(2);
        _json.writeEndArray();
        _json.writeStartArray();
        _json.writeStartArray();
        _json.writeEndArray();
        _json.writeEndArray();
        _json.writeEndArray();
        assertEquals("[[],[1,2],[[]]]", _out.toString());
    }

    @Test
    void objectsSeparateMembers() throws IOException {
        _json.writeStartObject();
        _json.writeFieldName("a");
        _json.writeNumber(1);
        _json.writeFieldName("b");
        _json.writeStartObject();
        _json.writeEndObject();
        _json.writeFieldName("c");
        _json.writeStartObject();
        _json.writeFieldName("d");
        _json.writeStartArray();
        _json.writeEndArray();
        _json.writeEndObject();
        _json.writeFieldName("e");
        _json.writeString("x");
        _json.writeEndObject();
        assertEquals("{\"a\":1,\"b\":{},\"c\":{\"d\":[]},\"e\":\"x\"}", _out.toString());
    }

    @Test
    void scalarValues() throws IOException {
        _json.writeStartArray();
        _json.writeNull();
        _json.writeBoolean(true);
        _json.writeBoolean(false);
        _json.writeNumber(-1);
        _json.writeNumber(Long.MAX_VALUE);
        _json.writeNumber(1.5f);
        _json.writeNumber(2.25d);
        _json.writeNumber(new BigDecimal("1E+3"));
        _json.writeEndArray();
        assertEquals("[null,true,false,-1,9223372036854775807,1.5,2.25,1000]", _out.toString());
    }

    @Test
    void stringsAreEscaped() throws IOException {
        _json.writeStartObject();
        _json.writeFieldName("n\"</");
        _json.writeString("\"\\\b\t\n\f\r\u0000\u001f \u007f\u0080\u009f\u00a0/</<x");
        _json.writeFieldName(null);
        _json.writeString(null);
        _json.writeFieldName("");
        _json.writeString("");
        _json.writeEndObject();
        assertEquals("{\"n\\\"<\\/\":\"\\\"\\\\\\b\\t\\n\\f\\r\\u0000\\u001f \u007f\\u0080\\u009f\u00a0/<\\/<x\","
                + "\"\":\"\",\"\":\"\"}", _out.toString());
    }

    @Test
    void flushAndCloseReachTarget() throws IOException {
        BufferedWriter buffer = new BufferedWriter(_out);
        JsonWriter json = new JsonWriterRaw(buffer);
        json.writeNull();
        assertEquals("", _out.toString());
        json.flush();
        assertEquals("null", _out.toString());
        json.close();
        assertThrows(IOException.class, () -> buffer.write('x'));
    }

    @Test
    void callerSteersSeparator() throws IOException {
        JsonWriterRaw json = new JsonWriterRaw(_out);
        json.getWriter().write("[1");
        assertFalse(json.isSeparatorNeeded());
        json.setSeparatorNeeded(true);
        assertTrue(json.isSeparatorNeeded());
        json.writeNumber(2);
        json.writeEndArray();
        assertEquals("[1,2]", _out.toString());
    }

    @Test
    void overridingOneSeparatorChangesOnlyItsContext() throws IOException {
        JsonWriter json = new JsonWriterRaw(_out) {
            @Override
            void writeArraySeparator() throws IOException {
                getWriter().write(';');
            }
        };
        json.writeStartArray();
        json.writeNumber(1);
        json.writeStartArray();
        json.writeEndArray();
        json.writeStartObject();
        json.writeFieldName("a");
        json.writeNumber(2);
        json.writeFieldName("b");
        json.writeNull();
        json.writeEndObject();
        json.writeString("s");
        json.writeEndArray();
        assertEquals("[1;[],{\"a\":2,\"b\":null},\"s\"]", _out.toString());
    }
}
