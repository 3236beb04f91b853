// firebase-sessions' SessionEvents: SESSION_EVENT_ENCODER encodes a session event to the JSON that is sent for it.
package com.google.firebase.sessions;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

public final class SessionEvents {
    private SessionEvents() {}

    /**
     * Here a small class with only encode; firebase-sessions declares SESSION_EVENT_ENCODER as a
     * DataEncoder itself.
     */
    public static final Encoder SESSION_EVENT_ENCODER = new Encoder();

    public static final class Encoder {
        private final DataEncoder json = new JsonDataEncoderBuilder()
                .registerEncoder(SessionEvent.class, (ObjectEncoder<SessionEvent>) (event, context) -> context
                        .add("event_type", event.eventType)
                        .add("session_id", event.sessionId)
                        .add("timestamp_us", event.timestampUs))
                .build();

        public String encode(SessionEvent event) {
            return json.encode(event);
        }
    }
}
