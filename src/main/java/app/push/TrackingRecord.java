package app.push;

/**
 * The nested struct that several records carry as field 2 (target, origin, device, location,
 * header); it holds no field.
 */
public class TrackingRecord extends EmptyRecord<TrackingRecord> {

    public boolean deepEquals(TrackingRecord other) {
        return other != null;
    }
}
