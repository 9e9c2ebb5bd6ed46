/*
 * Extracts a still image by first deciding whether the data suits a fuller format reader or only a
 * fixed signature, then forwarding all work to the chosen extractor. Format 1 pairs a JpegSniffer
 * with a JPEG signature; any other format pairs a HeifSniffer with a HEIF signature. The choice is
 * made lazily on the first read, and seeks requested before then are held and replayed on the
 * chosen delegate. setOutput must be called before that first read, because the output is handed
 * over only when the delegate is chosen.
 */
package unnamed;

import android.util.Pair;

import java.io.IOException;

/** Extractor for still images (format 1: JPEG, otherwise HEIF) that picks its delegate by sniffing the input. */
public final class ImageFormatExtractor implements Extractor {
    public final int format;
    public final ImageSignature signature;
    public final Extractor detector;
    /**
     * Stays null until the first read; afterwards it is either detector or signature.
     */
    public Extractor delegate;
    public ExtractorOutput output;
    /**
     * Holds only the most recent position and time from a seek made before a delegate exists, as
     * boxed Long values.
     */
    public Pair pendingSeek;

    public ImageFormatExtractor(int format){
        this.format=format;
        switch (format){
            // Any format other than 1 falls through to the HEIF setup of case 0.
            default:

            case 0:
                signature = new ImageSignature("image/heif", -1, -1);
                this.detector = new HeifSniffer();
                return;
            case 1:
        signature = new ImageSignature("image/jpeg", 65496, 2);
        detector = new JpegSniffer();
        return;
        }

    }
    private void clear() {
    }

    @Override
    public void setOutput(ExtractorOutput output) {
        switch (format){
            case 0:
                this.output = output;
                break;
            default:
                this.output  = output;
                break;
        }
    }

    @Override
    public boolean sniff(ExtractorInput input) {
        switch (format){
            default:
                // A failed first check may have moved the peek position, so it is reset to 0
                // before the second check with the other flag.
                if (ContainerSniffer.sniffHeader(input, true)) {
                    return true;
                }
                ((InputBuffer) input).peekPosition = 0;
                return ContainerSniffer.sniffHeader(input, false);
            case 1:
                if (((JpegSniffer) detector).sniff(input)) {
                    return true;
                }
                ((InputBuffer) input).peekPosition = 0;
                return signature.sniff(input);
        }

    }

    @Override
    public void release() {
        switch (format){
            default:
                ((HeifSniffer) detector).release();
                break;
            case 1:
                break;
        }
    }


    @Override
    public int read(ExtractorInput input, PositionHolder positionHolder) throws IOException {
        switch (format){
            default:
                if (delegate == null) {
                    HeifSniffer sniffer =  (HeifSniffer) detector;
                    boolean value = ContainerSniffer.sniffHeader(input, true);
                    delegate = value? sniffer: signature;

                    // The sniffing above only peeked, so the peek position is reset before the
                    // delegate reads the same input from the start.
                    input.resetPeekPosition();
                    if (pendingSeek != null) {
                        delegate.seek(((Long) pendingSeek.first), ((Long) pendingSeek.second));
                        pendingSeek = null;

                    }

                    delegate.setOutput(output);
                }
                return delegate.read(input, positionHolder);
            case 1:
                if (delegate == null) {
                    JpegSniffer sniffer =  (JpegSniffer) detector;
                    boolean value = sniffer.sniff(input);

                    delegate = value? sniffer: signature;

                    input.resetPeekPosition();
                    if (pendingSeek != null) {
                        delegate.seek(((Long) pendingSeek.first), ((Long) pendingSeek.second));
                        pendingSeek = null;

                    }

                    delegate.setOutput(output);
                }
            return delegate.read(input, positionHolder);
        }
    }

    @Override
    public void seek(long position, long timeUs) {

        switch (format){
            default:
            case 0:
            if (delegate != null) {
                delegate.seek(position, timeUs);
            } else {
                pendingSeek = Pair.create(position, timeUs);
            }
            break;
                case 1:
                    if (delegate != null) {
                        delegate.seek(position, timeUs);
                    } else {
                        pendingSeek = Pair.create(position, timeUs);
                    }
                    break;
        }
    }
}
