package app.trackselection;

import android.os.SystemClock;

import androidx.media2.exoplayer.external.Format;
import androidx.media2.exoplayer.external.source.TrackGroup;
import androidx.media2.exoplayer.external.trackselection.c_2;

import app.chunk.ChunkIterator;
import app.util.Checks;
import app.util.Platform;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * An abstract base class for track selection implementations.
 */
public abstract class BaseTrackSelection implements c_2 {

    /**
     * The selected {@link TrackGroup}.
     */
    public final TrackGroup trackGroup;
    /**
     * The indices of the selected tracks in {@link #trackGroup}, in the same order as {@link #formats}.
     */
    public final int[] tracks;

    public final Format[] formats;
    public final int length;

    /**
     * @param group The {@link TrackGroup}. Must not be null.
     * @param tracks The indices of the selected tracks within the {@link TrackGroup}. Must not be
     *     null or empty. May be in any order.
     */
    public BaseTrackSelection(TrackGroup group, int... tracks) {
        // Empty track arrays are rejected before the null check on group.
        Checks.checkArgument(tracks.length > 0);
        Objects.requireNonNull(group);
        this.trackGroup = group;
        this.length = tracks.length;
        // Set the formats, sorted with BitrateComparator.
        formats = new Format[length];
        for (int i = 0; i < tracks.length; i++) {
            // Formats start in the caller's track order and are re-ordered by the sort below.
            formats[i] = group.q[tracks[i]];
        }
        // Sorted with higher t first. The caller's track order is discarded here.
        Arrays.sort(formats, new BitrateComparator());
        // Set the format indices in the same order.
        this.tracks = new int[length];
        for (int i = 0; i < length; i++) {
            // Rebuilt from the sorted formats so that tracks[i] and formats[i] always refer to the
            // same track.
            this.tracks[i] = group.a(formats[i]);
        }
        // All entries start at 0, which is not after any elapsedRealtime value, so no track starts
        // excluded.
        blacklistUntilTimes = new long[length];
    }

    @Override
    public void l(float playbackSpeed) {
        // Do nothing.
    }

    @Override
    public void n() {
        // Do nothing.
    }

    @Override
    public void d() {
        // Do nothing.
    }

    @Override
    public void a() {
        // Do nothing.
    }

    @Override
    public void f(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs,
                  List queue, ChunkIterator[] mediaChunkIterators) {
        // Any subclass that is driven through f must override it.
        throw new UnsupportedOperationException();
    }

    @Override
    public final int length() {
        return tracks.length;
    }

    @Override
    public final TrackGroup h() {
        return trackGroup;
    }

    @Override
    public final int e(int index) {
        return tracks[index];
    }

    @Override
    public final Format c(int index) {
        return formats[index];
    }

    @Override
    public final int o(int format) {
        // Linear search; returns -1 when the track index is not in this selection.
        for (int i = 0; i < length; i++) {
            if (tracks[i] == format) {
                return i;
            }
        }
        return -1;
    }

    // Track selection implementation.

    public final long[] blacklistUntilTimes;

    public int cachedHashCode;

    @Override
    public final boolean b(int index, long blacklistDurationMs) {
        long nowMs = SystemClock.elapsedRealtime();
        boolean canExclude = isBlacklisted(index, nowMs);
        int trackCount = length;
        for (int i = 0; i < trackCount && !canExclude; i++) {
            canExclude = i != index && !isBlacklisted(i, nowMs);
        }
        if (!canExclude) {
            return false;
        }
        long blacklistUntil = blacklistUntilTimes[index];
        int sdkInt = Platform.SDK_INT;
        long sum = nowMs + blacklistDurationMs;
        // Long.MAX_VALUE if the addition overflows.
        blacklistUntilTimes[index] = Math.max(blacklistUntil,
                ((blacklistDurationMs ^ sum) & (nowMs ^ sum)) >= 0L ? sum : Long.MAX_VALUE);
        return true;
    }

    @Override
    public final int g() {
        return tracks[k()];
    }

    @Override
    public final Format i() {
        return formats[k()];
    }

    @Override
    public int hashCode() {
        // Zero means "not computed"; a real hash of 0 is recomputed on every call.
        if (cachedHashCode == 0) {
            // Identity hash, matching the reference comparison of trackGroup in equals.
            int result = System.identityHashCode(trackGroup);
            result = 31 * result + Arrays.hashCode(tracks);
            cachedHashCode = result;
        }
        return cachedHashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so different subclasses are never equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BaseTrackSelection other = (BaseTrackSelection) obj;
        return trackGroup == other.trackGroup && Arrays.equals(tracks, other.tracks);
    }

    /**
     * Returns whether the track at the specified index in the selection is blacklisted.
     *
     * @param index The index of the track in the selection.
     * @param nowMs The current time in the timebase of {@link SystemClock#elapsedRealtime()}.
     */
    public final boolean isBlacklisted(int index, long nowMs) {
        // The end time is exclusive: a track becomes usable again at exactly its stored time.
        return blacklistUntilTimes[index] > nowMs;
    }

    public static final class BitrateComparator implements Comparator<Format> {

        @Override
        public int compare(Format a, Format b) {
            return b.t - a.t;
        }
    }

}
