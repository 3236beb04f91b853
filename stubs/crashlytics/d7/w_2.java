// firebase-sessions' SessionEvents: b encodes a session event (r) to the JSON that is sent for it.
package d7;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

public final class w_2 {
    private w_2() {}

    public static final Encoder b = new Encoder();

    public static final class Encoder {
        private final DataEncoder json = new JsonDataEncoderBuilder()
                .registerEncoder(v_2.class, (ObjectEncoder<v_2>) (event, context) -> context
                        .add("event_type", event.eventType)
                        .add("session_id", event.sessionId)
                        .add("timestamp_us", event.timestampUs))
                .build();

        public String r(v_2 event) {
            return json.encode(event);
        }
    }
}
