package app.trackselection;

import androidx.media2.exoplayer.external.source.TrackGroupArray;

import app.player.PlayerTimeline;
import app.player.RendererInfo;
import app.player.TrackSelectionException;
import app.source.MediaProvider;
import app.upstream.BandwidthEstimator;

/**
 * Abstract base for track selectors. The two public fields are not set here.
 */
public abstract class TrackSelectorBase {

    public interface Listener {
    }

    /**
     * Listener slot; despite its name, it holds a Listener.
     */
    public Listener trackSelection;

    /**
     * Selects the tracks to use for the current renderers and track groups.
     *
     * @param rendererCapabilities Renderer capabilities.
     * @param trackGroups          The current available track groups.
     * @param mediaPeriodId        The media period containing the tracks.
     * @param timeline             The current timeline.
     * @return The information about the tracks to use.
     * @throws TrackSelectionException If the track selection cannot be made for the current state.
     */
    public abstract TrackSelectionResult selectTracks(RendererInfo[] rendererCapabilities, TrackGroupArray trackGroups,
                                                    MediaProvider.PeriodId mediaPeriodId, PlayerTimeline timeline) throws TrackSelectionException;

    /**
     * Passes data that may be used by the selector.
     *
     * @param info Data that may be used by the selector.
     */
    public abstract void onSelectionActivated(Object info);

    /**
     * Bandwidth estimator slot available to subclasses; nothing here assigns it.
     */
    public BandwidthEstimator info;

}
