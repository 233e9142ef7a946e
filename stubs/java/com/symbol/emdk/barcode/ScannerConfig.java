// Stand-in for the Zebra EMDK (com.symbol.emdk), which is not served here: ScannerConfig, the decoders switched on.
package com.symbol.emdk.barcode;

public class ScannerConfig {
    public static class Decoder {
        public boolean enabled;
    }

    /**
     * Five decoders only; the EMDK's DecoderParams has many more.
     */
    public static class DecoderParams {
        public Decoder code128 = new Decoder();
        public Decoder code39 = new Decoder();
        public Decoder upca = new Decoder();
        public Decoder ean13 = new Decoder();
        public Decoder qrCode = new Decoder();
    }

    public DecoderParams decoderParams = new DecoderParams();
}
