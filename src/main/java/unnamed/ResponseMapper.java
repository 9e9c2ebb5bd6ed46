/*
 * Turns the outcome of a fetch into a FetchResult, with kind choosing which input this instance
 * expects. Kinds 0 and 1 receive network exceptions, report a code and return failure 13. Any
 * other kind receives an IndexedPayload and takes it through a status check, an empty check,
 * parsing, a structure check and verification. The first step that fails reports its own code and
 * returns its own failure. Only a payload that passes every step yields a built result with status
 * 2.
 */
package unnamed;

import android.text.TextUtils;

import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

public final class ResponseMapper implements Transform {
    public final int kind;
    public final FetchTask owner;

    /**
     * kind is fixed at construction, so one instance handles one input type; passing another type
     * makes the cast in apply throw ClassCastException.
     */
    public ResponseMapper(FetchTask owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object object) {
        FetchResult baseMessage1;

        switch (this.kind) {
            case 0:
                UnknownHostException exception = (UnknownHostException) object;

                // The exception itself is not inspected; only the report code tells this case
                // apart from the socket case.
                this.owner.reporter.reportCode(20007);
                baseMessage1 = FetchTask.failure(13);

                return baseMessage1;

            case 1:
                SocketException exception1 = (SocketException) object;

                this.owner.reporter.reportCode(20008);
                baseMessage1 = FetchTask.failure(13);

                return baseMessage1;

            default:
                IndexedPayload indexedPayload = (IndexedPayload) object;
                EventReporter reporter = this.owner.reporter;
                FetchResult baseMessage = null;

                // Only index 200 proceeds; any other value reports 20003 with a fixed message and
                // returns failure 7.
                if (indexedPayload.index != 200) {
                    reporter.reportMessage(new String(EncodedStrings.messageBytes(), StandardCharsets.UTF_8), 20003);
                    baseMessage = FetchTask.failure(7);
                } else {
                    try {
                        // Decodes with the platform default charset, unlike the explicit UTF-8
                        // used for the status message above.
                        String reply = new String(indexedPayload.payload);

                        if (TextUtils.isEmpty(reply)) {
                            reporter.reportCode(20004);
                            baseMessage = FetchTask.failure(8);
                        } else {
                            ParsedResponse parse = ParsedResponse.parseFrom(TextDecoder.decode(reply, true), ParseRegistry.defaultInstance());

                            // Header and data are both required; a reply missing either is treated
                            // like an empty reply, with the same code 20004 and failure 8.
                            if (!parse.getBody().hasHeader() || !parse.getBody().hasData()) {
                                reporter.reportCode(20004);
                                baseMessage = FetchTask.failure(8);
                            } else if (!this.owner.verifier.verify(parse)) {
                                reporter.reportCode(20006);
                                baseMessage = FetchTask.failure(12);
                            } else {
                                AbstractBuilder resultBuilder = FetchResult.newBuilder();
                                AbstractBuilder contentBuilder = ResultContent.newBuilder();
                                HeaderInfo errorResponse = parse.getBody().getHeader();

                                // The setters write straight to the builder's instance, so
                                // ensureMutable is called before each write.
                                contentBuilder.ensureMutable();

                                ((ResultContent) contentBuilder.instance).setHeader(errorResponse);

                                ProtoList items = (ProtoList) parse.getItems();

                                contentBuilder.ensureMutable();

                                ((ResultContent) contentBuilder.instance).setItems(items);

                                ResultContent content = (ResultContent) contentBuilder.build();

                                resultBuilder.ensureMutable();

                                ((FetchResult) resultBuilder.instance).setContent(content);

                                ByteBlob rawData = parse.getBody().getData();

                                resultBuilder.ensureMutable();

                                ((FetchResult) resultBuilder.instance).setData(rawData);

                                resultBuilder.ensureMutable();

                                ((FetchResult) resultBuilder.instance).setStatus(2);

                                baseMessage = (FetchResult) resultBuilder.build();
                            }
                        }
                    } catch (Throwable throwable) {
                        // Any throwable from decoding, parsing, verification or building lands
                        // here, is reported with 20005 and becomes failure 6, so these errors are
                        // not propagated to the caller.
                        reporter.reportFailure(20005, throwable);
                        baseMessage = FetchTask.failure(6);
                    }
                }

                return baseMessage;
        }
    }
}
