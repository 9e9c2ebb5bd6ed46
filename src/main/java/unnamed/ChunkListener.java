/*
 * Callback that receives one data chunk with its frame index, region index and region Frame.
 */
package unnamed;

public interface ChunkListener {
    void onChunk(int frameIndex, int roiIndex, Frame roi, byte[] data);
}
