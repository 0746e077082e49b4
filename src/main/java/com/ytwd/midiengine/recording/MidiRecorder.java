/*
 * Turns live key presses into a one-track Standard MIDI File, and turns such files back into timed
 * MidiEvent lists for playback. startRecording must run first: it sets the static list, target
 * directory and start time that addEvent and stopRecording use. stopRecording takes the list,
 * clears it so later addEvent calls are dropped, and writes the file. readEvents parses every
 * track and converts ticks to milliseconds through the collected tempo map. startPlayback posts
 * each event to the main-thread player at its time, and stopPlayback drops every pending post.
 */
package com.ytwd.midiengine.recording;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Records key presses into Standard MIDI Files (one track, channel 0 for the first row and 1 for
 * the second) and plays such files back in real time.
 */
public class MidiRecorder {
    /**
     * Matches regular files whose name ends in .mid in any letter case; both the recordings list
     * and PianoActivity list files with it.
     */
    public static final FileFilter MIDI_FILE_FILTER = file -> file.isFile() && file.getName().toLowerCase(Locale.US).endsWith(".mid");

    // 500 ticks a quarter note at 500000 µs a quarter note: one tick is one millisecond.
    private static final int TICKS_PER_QUARTER = 500;
    /**
     * Bound to the main looper, so listener calls from startPlayback run on the main thread. All
     * playbacks share it, so stopPlayback cancels them together.
     */
    private static final Handler player = new Handler(Looper.getMainLooper());
    /**
     * Null while not recording; addEvent checks it to ignore presses outside a recording.
     */
    private static List<MidiEvent> recorded;
    private static File recordDir;
    private static long recordStart;

    public static String getSaveDir(Context context) {
        return context.getExternalFilesDir("midi").getAbsolutePath();
    }

    public static void startRecording(Context context) {
        recordDir = new File(getSaveDir(context));
        recorded = new ArrayList<>();
        // Event times are measured from this uptimeMillis value.
        recordStart = SystemClock.uptimeMillis();
    }

    public static void addEvent(int action, boolean whiteKey, int keyIndex, boolean firstKeyboard) {
        if (recorded != null) {
            recorded.add(new MidiEvent(action, whiteKey, keyIndex, firstKeyboard, SystemClock.uptimeMillis() - recordStart));
        }
    }

    // Writes what was recorded to a new file named after the time.
    public static void stopRecording() {
        // Clearing recorded before writing stops addEvent from adding to the list being written.
        List<MidiEvent> events = recorded;
        recorded = null;
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".mid";
        try {
            ByteArrayOutputStream track = new ByteArrayOutputStream();
            // Delta 0, then a tempo meta event (type 0x51, the type readTrack reads as a tempo)
            // with a three-byte value: the tempo that the TICKS_PER_QUARTER comment assumes.
            track.write(new byte[]{0, (byte) 0xFF, 0x51, 3, 0x07, (byte) 0xA1, 0x20});
            long last = 0;
            for (MidiEvent event : events) {
                // Deltas are gaps from the previous event in ms, which equal ticks at this tempo.
                // They never go negative, since addEvent stamps times in order. Example: events at
                // 0, 200 and 250 ms give deltas 0, 200 and 50.
                writeVariableLength(track, event.getTime() - last);
                last = event.getTime();
                int channel = event.isFirstKeyboard() ? 0 : 1;
                // Action 0 becomes note on (0x90) and anything else note off (0x80), with the
                // channel in the low four bits. Releases also carry velocity 0.
                track.write((event.getAction() == 0 ? 0x90 : 0x80) | channel);
                track.write(MidiEvent.noteOf(event.isWhiteKey(), event.getKeyIndex()));
                track.write(event.getAction() == 0 ? 100 : 0);
            }
            // Delta 0, then the end-of-track meta event.
            track.write(new byte[]{0, (byte) 0xFF, 0x2F, 0});
            recordDir.mkdirs();
            // The header gives chunk length 6, format 0, one track and TICKS_PER_QUARTER ticks a
            // quarter. The track chunk needs its byte count up front, which is why the track is
            // built in memory first.
            try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(recordDir, name)))) {
                out.writeBytes("MThd");
                out.writeInt(6);
                out.writeShort(0);
                out.writeShort(1);
                out.writeShort(TICKS_PER_QUARTER);
                out.writeBytes("MTrk");
                out.writeInt(track.size());
                track.writeTo(out);
            }
        } catch (IOException e) {
            // A failed save is only logged; the events are not kept, since recorded was cleared
            // above.
            Log.e("MidiRecorder", "can't save " + name, e);
        }
    }

    /**
     * Writes value as a MIDI variable-length quantity: seven bits a byte, most significant first,
     * with the high bit set on all but the last byte. Example: 200 reaches shift 7 and writes 0x81
     * then 0x48; 0 writes a single 0.
     */
    private static void writeVariableLength(ByteArrayOutputStream out, long value) {
        int shift = 0;
        while (value >> (shift + 7) != 0) {
            shift += 7;
        }
        for (; shift > 0; shift -= 7) {
            out.write((int) ((value >> shift) & 0x7F) | 0x80);
        }
        out.write((int) (value & 0x7F));
    }

    /**
     * The note events of a Standard MIDI File (format 0 or 1) in time order. Channel 0 is the first
     * row, any other the second; a note on with velocity 0 is a release. Tempo changes in any track
     * time all of them.
     */
    public static List<MidiEvent> readEvents(File file) throws IOException {
        List<long[]> notes = new ArrayList<>();
        TreeMap<Long, Integer> tempos = new TreeMap<>();
        // Ticks before the first tempo change use 500000 µs a quarter. A tempo event at tick 0
        // replaces this entry.
        tempos.put(0L, 500000);
        int division;
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            expect(in, "MThd");
            int headerLength = in.readInt();
            // The format field is skipped: every track is read the same way.
            in.readShort();
            int tracks = in.readUnsignedShort();
            division = in.readUnsignedShort();
            // Skips any header bytes past the standard six.
            in.skipBytes(headerLength - 6);
            for (int t = 0; t < tracks; t++) {
                expect(in, "MTrk");
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                // Each track's ticks restart at 0, and readTrack adds to the shared notes and
                // tempo map.
                readTrack(data, notes, tempos);
            }
        }
        List<MidiEvent> events = new ArrayList<>();
        for (long[] note : notes) {
            double micros = 0;
            long from = 0;
            int tempo = 500000;
            // Sums ticks × µs-per-quarter over each tempo span up to the note, so micros stays in
            // tick-µs units until divided by division. Example: with division 500, tempo 250000
            // from tick 100 and a note at tick 300, the sum is 100 × 500000 + 200 × 250000 = 1e8,
            // and 1e8 / 500 / 1000 = 200 ms.
            for (Map.Entry<Long, Integer> change : tempos.headMap(note[0], true).entrySet()) {
                micros += (change.getKey() - from) * (double) tempo;
                from = change.getKey();
                tempo = change.getValue();
            }
            micros += (note[0] - from) * (double) tempo;
            // Only the piano's 88 keys, A0 (note 21) to C8 (note 108), are played.
            if (note[2] >= 21 && note[2] <= 108) {
                // Channel 0 means the first row; action 0 or 1 was chosen by readTrack.
                events.add(MidiEvent.fromNote((int) note[1], (int) note[2], note[3] == 0, Math.round(micros / division / 1000)));
            }
        }
        // The sort is stable, so events at the same millisecond keep the order in which the tracks
        // were read.
        events.sort(Comparator.comparingLong(MidiEvent::getTime));
        return events;
    }

    /**
     * Reads four bytes and fails unless they spell the chunk type; a file that ends early throws
     * EOFException from readFully.
     */
    private static void expect(DataInputStream in, String chunk) throws IOException {
        byte[] type = new byte[4];
        in.readFully(type);
        if (!chunk.equals(new String(type, "US-ASCII"))) {
            throw new IOException("not a MIDI file: no " + chunk);
        }
    }

    // Adds the track's notes as {tick, action, note, channel} and its tempo changes by tick.
    private static void readTrack(byte[] data, List<long[]> notes, TreeMap<Long, Integer> tempos) {
        // A one-element array, so readVariableLength can advance the same cursor.
        int[] pos = {0};
        long tick = 0;
        int status = 0;
        while (pos[0] < data.length) {
            tick += readVariableLength(data, pos);
            // Running status: a byte without the high bit is data under the last status, so status
            // changes only on a new status byte.
            if ((data[pos[0]] & 0x80) != 0) {
                status = data[pos[0]++] & 0xFF;
            }
            if (status == 0xFF) {
                int type = data[pos[0]++] & 0xFF;
                int length = (int) readVariableLength(data, pos);
                if (type == 0x51) {
                    // The tempo is three bytes, most significant first, in µs a quarter note,
                    // stored under the absolute tick.
                    tempos.put(tick, (data[pos[0]] & 0xFF) << 16 | (data[pos[0] + 1] & 0xFF) << 8 | data[pos[0] + 2] & 0xFF);
                }
                pos[0] += length;
            } else if (status == 0xF0 || status == 0xF7) {
                int length = (int) readVariableLength(data, pos);
                pos[0] += length;
            } else {
                // Program change (0xC0) and channel pressure (0xD0) carry one data byte and the
                // rest carry two. Only note on and note off are kept, with a note on of velocity 0
                // counted as a release.
                int kind = status & 0xF0;
                int note = data[pos[0]++];
                if (kind == 0xC0 || kind == 0xD0) {
                    continue;
                }
                int velocity = data[pos[0]++];
                if (kind == 0x80 || kind == 0x90) {
                    notes.add(new long[]{tick, kind == 0x90 && velocity > 0 ? 0 : 1, note, status & 0x0F});
                }
            }
        }
    }

    /**
     * Reads a variable-length quantity at pos and leaves pos just past its last byte, the one
     * without the high bit.
     */
    private static long readVariableLength(byte[] data, int[] pos) {
        long value = 0;
        int b;
        do {
            b = data[pos[0]++] & 0xFF;
            value = (value << 7) | (b & 0x7F);
        } while ((b & 0x80) != 0);
        return value;
    }

    /**
     * Plays the file's events to the listener at their times, then null. Returns the events.
     */
    public static List<MidiEvent> startPlayback(File file, PlaybackListener listener) {
        List<MidiEvent> events = new ArrayList<>();
        try {
            // A file that fails to read leaves the list empty, so only the end call is posted.
            events = readEvents(file);
        } catch (IOException e) {
            Log.e("MidiRecorder", "can't play " + file, e);
        }
        long end = 0;
        for (MidiEvent event : events) {
            // Delays count from now, so event times become offsets from the start of playback.
            player.postDelayed(() -> listener.onEvent(event), event.getTime());
            end = event.getTime();
        }
        // Posted last, at the last event's delay, so it runs after every event.
        player.postDelayed(() -> listener.onEvent(null), end);
        return events;
    }

    public static void stopPlayback() {
        // Removes every pending post of player, including the final null, so the listener then
        // gets no end call.
        player.removeCallbacksAndMessages(null);
    }
}
