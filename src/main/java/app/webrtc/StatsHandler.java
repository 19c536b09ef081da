/*
 * Receives WebRTC stats results and passes each batch of reports unchanged to the client's
 * statsReporter.
 */
package app.webrtc;

import org.webrtc.StatsObserver;
import org.webrtc.StatsReport;

/**
 * WebRTC Stats handler
 */
public class StatsHandler implements StatsObserver {
    public final PeerConnectionClient client;

    public StatsHandler(PeerConnectionClient client){
        this.client = client;
    }

    public void onComplete(final StatsReport[] reports) {
        client.statsReporter.report(reports);
    }
}
