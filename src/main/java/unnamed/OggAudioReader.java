/*
 * Parses a packet stream in three kinds. The first packet of any kind yields the codec header and
 * track format. A later packet whose first byte is 3 or 131 yields the setup table and stream
 * state. Packets starting with 0xFF carry audio. Codec and stream state persist across calls until
 * a hard reset.
 */
package unnamed;

import java.util.Arrays;

public final class OggAudioReader extends ExtractorBase {
	public VorbisInfo codecSetup;
	public OggStreamState streamReader;
	@Override
	public final void reset(boolean hard) {
		super.reset(hard);
		// A hard reset drops both, so the next packet is parsed as the first header again.
		if (hard) {
			this.codecSetup = null;
			this.streamReader = null;
		}
	}
	@Override
	public final long readPacketDuration(ByteBuffer2 packet) {
		byte[] data = packet.data;
		// Only packets starting with 0xFF get a duration, and all others give -1. The mode is the
		// high nibble of byte 2, so 0x6C gives 6.
		if ((data[0] & 255) == 255) {
			int bits = (data[2] & 255) >> 4;
			if (bits == 6 || bits == 7) {
				// modes 6 and 7 carry extra header data before the duration field
				packet.skipBits(4);
				packet.byteAlign();
			}
			int duration = AspectRatios.getPacketDuration(bits, packet);
			// Rewinds so the packet is read again from its start afterwards.
			packet.setPosition(0);
			return duration;
		}
		return -1;
	}
	@Override
	public final boolean readPacket(ByteBuffer2 packet, long granulePos, OutputHolder holder) {
		byte[] data = packet.data;
		VorbisInfo vorbisInfo = this.codecSetup;
		if (vorbisInfo == null) {
			// Header parsing starts at byte 9, and the resulting format is tagged audio/flac.
			TrackOutput2 format = (codecSetup = new VorbisInfo(17, data)).parseHeaders(Arrays.copyOfRange(data, 9, packet.limit), null);
			FormatBuilder fmtBuilder = new FormatBuilder(format);
			fmtBuilder.setSampleMimeType("audio/flac");
			holder.trackOutput = new TrackOutput2(fmtBuilder);
			return true;
		} else if ((data[0] & 0x7F) == 3) {
			OggPacketInfo setupData = AppUtils3.readSeekTable(packet);
			vorbisInfo = new VorbisInfo(vorbisInfo.version, vorbisInfo.channels, vorbisInfo.sampleRate,
																vorbisInfo.bitrateMax, vorbisInfo.bitrateNominal, vorbisInfo.bitrateMin,
																vorbisInfo.blockSizeLow, vorbisInfo.blockSizeHigh,
																setupData, vorbisInfo.comments);
			this.codecSetup = vorbisInfo;
			OggStreamState streamState = new OggStreamState();
			streamState.vorbisInfo = vorbisInfo;
			streamState.setupPacket = setupData;
			// -1 marks granule positions not yet known.
			streamState.granulePosition = -1;
			streamState.lastGranule = -1;
			this.streamReader = streamState;
			return true;
		} else if (data[0] == -1) {
			OggStreamState streamState = this.streamReader;
			if (streamState != null) {
				streamState.granulePosition = granulePos;
				holder.stream = streamState;
			}
			// the track format must already be set at this point
			((TrackOutput2) holder.trackOutput).getClass();
			return false;
		}
		return true;
	}
}
