package app.push;

/** The nested meta struct of a TraceRecord (field 5); it holds no field. */
public class PayloadRecord extends EmptyRecord<PayloadRecord> {

    public boolean fieldsEqual(PayloadRecord other) {
        return other != null;
    }
}
