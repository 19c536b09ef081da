/*
 * Rewrites a received session description, then applies it as the remote description of the
 * client's peer connection. The text can pass through preferCodec for ISAC and then for the
 * configured codec. When a maximum audio bitrate is set, Opus is capped by adding
 * maxaveragebitrate to its fmtp line or by inserting such a line. The result keeps the original
 * type and is set with the client's sdpObserver. Nothing happens once the connection is absent or
 * closed.
 */
package app.webrtc;

import timber.log.Timber;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.webrtc.SessionDescription;

/**
 * Set a correct codec using remote SDP offer
 */
public class SetRemoteSdpTask implements Runnable {
    public final PeerConnectionClient client;

    public final SessionDescription remoteDescription;

    public SetRemoteSdpTask(PeerConnectionClient client, SessionDescription description) {
        this.client = client;
        this.remoteDescription = description;
    }

    public void run() {
        if (client.peerConnection != null && !client.closed) {
            String sdp = remoteDescription.description;

            // ISAC runs first, so when both flags are set, the configured-codec pass works on
            // ISAC's output.
            if (client.preferIsac) {
                sdp = PeerConnectionClient.preferCodec(sdp, "ISAC", true);
            }

            if (client.preferCodecEnabled) {
                sdp = PeerConnectionClient.preferCodec(sdp, client.preferredCodecName, false);
            }

            // The value is multiplied by 1000 below: 32 becomes maxaveragebitrate=32000.
            if (client.parameters.maxAudioBitrate > 0) {
                int bitrate = client.parameters.maxAudioBitrate;

                String line;
                boolean addOpusStereoLine = false;

                // Splitting on CRLF drops the line endings; they are added back when the text is
                // rebuilt.
                String[] lines = sdp.split("\r\n");
                // Matches a line such as a=rtpmap:111 opus/48000/2 and captures payload type 111.
                Pattern rtpmapPattern = Pattern.compile("^a=rtpmap:(\\d+) " + "opus" + "(/\\d+)+[\r]?$");

                String codecRtpMap = null;
                int rtpmapLineIndex = -1;

                // Only the first Opus rtpmap line is used.
                for (int i=0; i<lines.length && (codecRtpMap == null); i++) {
                    Matcher codecRtpMapMatcher = rtpmapPattern.matcher(lines[i]);
                    if (codecRtpMapMatcher.matches()) {
                        codecRtpMap = codecRtpMapMatcher.group(1);
                        rtpmapLineIndex = i;
                        break;
                    }
                }

                // Without an Opus rtpmap, the SDP stays as the codec steps left it.
                if (codecRtpMap == null) {
                    Timber.w("No rtpmap for " + "opus" + " codec");
                } else {
                    Timber.d("Found " + "opus" + " rtpmap " + codecRtpMap + " at " + lines[rtpmapLineIndex]);
                    // Matches an existing fmtp line for that payload with at least one key=value,
                    // for example a=fmtp:111 minptime=10, which becomes a=fmtp:111 minptime=10;
                    // maxaveragebitrate=32000.
                    Pattern opusFmtpPattern = Pattern.compile("^a=fmtp:" + codecRtpMap + " \\w+=\\d+.*[\r]?$");
                    for (int i = 0; i < lines.length; ++i) {
                        Matcher matcher = opusFmtpPattern.matcher(lines[i]);
                        if (matcher.matches()) {
                            Timber.d("Found " + "opus" + " " + lines[i]);
                            lines[i] += "; " + "maxaveragebitrate" + "=" + bitrate * 1000;
                            Timber.d("Update remote SDP line: " + lines[i]);
                            addOpusStereoLine = true;
                            break;
                        }
                    }

                    StringBuilder builder = new StringBuilder();
                    for (int i=0; i<lines.length; i++) {
                        builder.append(lines[i]).append("\r\n");
                        // If no fmtp line was found, a new one is inserted right after the Opus
                        // rtpmap line.
                        if (!addOpusStereoLine && i == rtpmapLineIndex) {
                            line = "a=fmtp:" + codecRtpMap
                                    + " " + "maxaveragebitrate" + "=" + bitrate * 1000;
                            Timber.d("Add remote SDP line: " + line);
                            builder.append(line).append("\r\n");
                        }
                    }

                    // The rebuilt text ends every line with CRLF, the last one included.
                    sdp = builder.toString();
                }
            }

            // Keep changed description
            Timber.d("Set remote SDP.");
            // Keeps the received type with the rewritten text.
            SessionDescription sdpRemote = new SessionDescription(remoteDescription.type, sdp);
            client.peerConnection.setRemoteDescription(client.sdpObserver, sdpRemote);
        }
    }

}
