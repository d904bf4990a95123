package org.fourthline.cling.f.b;

/**
 * Stand-in for the Cling UPnP/DLNA library, which is not served (the code names it partly under short names): a renderer's play position: track duration (aku) and elapsed time (akv) in seconds, elapsed
 * percent (akw), and elapsed (akt) and duration (aks) as "H:MM:SS" text.
 */
public class b {
    private final String trackDuration;
    private final String relTime;

    public b(String trackDuration, String relTime) {
        this.trackDuration = trackDuration;
        this.relTime = relTime;
    }

    private static long seconds(String time) {
        long total = 0;
        if (time != null) {
            for (String part : time.split(":")) {
                try {
                    total = total * 60 + (long) Double.parseDouble(part);
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return total;
    }

    public long aku() {
        return seconds(trackDuration);
    }

    public long akv() {
        return seconds(relTime);
    }

    public int akw() {
        long duration = aku();
        return duration > 0 ? (int) (akv() * 100 / duration) : 0;
    }

    public String akt() {
        return relTime;
    }

    public String aks() {
        return trackDuration;
    }
}
