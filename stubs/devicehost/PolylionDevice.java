package devicehost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Bluetooth vibration device the polylionrosas screens talk to (a host that can't
 * be had here). It speaks the device's side of the protocol: it advertises under its name, offers
 * the command and notify characteristics and the firmware revision, takes the command frames
 * [cmd, length, payload] written to it and answers with the notification frames the app parses:
 * 04 03 (step count), 05 (a motion frame), 08 09 (battery and alarm settings). The test's
 * Bluetooth driver carries the frames between it and the app.
 */
public class PolylionDevice {
    public static final String NAME = "TTC_DANDING         ";
    public static final UUID SERVICE = uuid(0x2000);
    public static final UUID COMMAND = uuid(0x2013);
    public static final UUID NOTIFY = uuid(0x2014);
    public static final UUID CLIENT_CONFIG = uuid(0x2902);
    public static final UUID DEVICE_INFO = uuid(0x180A);
    public static final UUID SOFTWARE_REVISION = uuid(0x2A28);

    public final String address;
    public String firmware = "V1.0";
    public int battery = 80;
    public int steps;
    /** Last level (01 01), strength dial (02 01), mode/range/strength (03 03); 0 when stopped. */
    public int level, dynamics, mode, range, strength;
    public boolean vibrating;
    /** The clock the phone set (07 07), as "yyyy-MM-dd HH:mm:ss", and the alarm (0A 08). */
    public String clock;
    public boolean alarmOpen, alarmRepeat;
    public int alarmHour, alarmMinute, alarmMode = 1;
    /** Every frame written to the device, in order. */
    public final List<byte[]> received = Collections.synchronizedList(new ArrayList<byte[]>());

    public PolylionDevice(String address) {
        this.address = address;
    }

    static UUID uuid(int shortId) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", shortId));
    }

    /** Takes one written frame and returns the notifications it answers with. */
    public synchronized List<byte[]> write(byte[] frame) {
        received.add(frame.clone());
        List<byte[]> replies = new ArrayList<>();
        if (frame.length == 0) {
            // stop, device info and update all come as an empty frame: stop and report
            vibrating = false;
            replies.add(info());
            return replies;
        }
        int cmd = frame[0] & 0xff;
        switch (cmd) {
            case 0x01:
                level = frame[2];
                vibrating = level > 0;
                break;
            case 0x02:
                dynamics = frame[2] & 0xff;
                vibrating = dynamics > 0;
                break;
            case 0x03:
                mode = frame[2];
                range = bcd(frame[3]);
                strength = frame[4];
                vibrating = true;
                break;
            case 0x04:
                replies.add(new byte[]{0x04, 0x03, (byte) (steps >> 16), (byte) (steps >> 8), (byte) steps});
                break;
            case 0x07:
                clock = String.format("%02d%02d-%02d-%02d %02d:%02d:%02d", bcd(frame[2]), bcd(frame[3]), bcd(frame[4]),
                        bcd(frame[5]), bcd(frame[6]), bcd(frame[7]), bcd(frame[8]));
                break;
            case 0x0A:
                alarmOpen = frame[2] == 1;
                alarmRepeat = frame[3] == 1;
                alarmHour = bcd(frame[4]);
                alarmMinute = bcd(frame[5]);
                alarmMode = frame[7];
                break;
            default:
                break;
        }
        return replies;
    }

    /** 08 09 battery, alarm on, repeat, hour, minute (BCD), 01, mode, 06, 03. */
    public byte[] info() {
        return new byte[]{0x08, 0x09, (byte) battery, (byte) (alarmOpen ? 1 : 0), (byte) (alarmRepeat ? 1 : 0),
                toBcd(alarmHour), toBcd(alarmMinute), 0x01, toBcd(alarmMode), 0x06, 0x03};
    }

    /** A 20-byte motion frame: 05, its length, then 18 sensor fields (x/y/z triples), one a byte. */
    public static byte[] motion(int... fields) {
        byte[] frame = new byte[20];
        frame[0] = 0x05;
        frame[1] = 18;
        for (int i = 0; i < fields.length && i < 18; i++) {
            frame[2 + i] = (byte) fields[i];
        }
        return frame;
    }

    /** Frames written so far that start with cmd (an empty frame for -1). */
    public List<byte[]> frames(int cmd) {
        List<byte[]> out = new ArrayList<>();
        synchronized (received) {
            for (byte[] f : received) {
                if (cmd < 0 ? f.length == 0 : f.length > 0 && (f[0] & 0xff) == cmd) {
                    out.add(f);
                }
            }
        }
        return out;
    }

    private static int bcd(byte b) {
        return ((b >> 4) & 0x0f) * 10 + (b & 0x0f);
    }

    private static byte toBcd(int n) {
        return (byte) (((n / 10) << 4) | (n % 10));
    }
}
