package app.push;

/** The list element of a PushMessage4; it holds no field. */
public class DataRecord extends EmptyRecord<DataRecord> {
}
