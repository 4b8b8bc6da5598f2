/*
 * Prints the command-line arguments as one JSON object on standard output. The start and end calls
 * must pair up, and each field name must come before its value.
 */
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import org.talend.transform.io.json.output.JsonWriter;
import org.talend.transform.io.json.output.JsonWriterRaw;

/**
 * Writes its arguments to standard output as {"count":N,"args":[...]}.
 */
public class WriteJson {
    public static void main(final String[] args) throws IOException {
        JsonWriter json = new JsonWriterRaw(new OutputStreamWriter(System.out, StandardCharsets.UTF_8));
        json.writeStartObject();
        json.writeFieldName("count");
        json.writeNumber(args.length);
        json.writeFieldName("args");
        json.writeStartArray();
        for (String arg : args) {
            json.writeString(arg);
        }
        json.writeEndArray();
        json.writeEndObject();
        // The OutputStreamWriter can hold text, so without this the newline from println could
        // appear ahead of the JSON.
        json.flush();
        System.out.println();
    }
}
