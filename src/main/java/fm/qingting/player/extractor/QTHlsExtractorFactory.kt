package fm.qingting.player.extractor

import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory

/**
 * HLS extractors with the given DefaultTsPayloadReaderFactory flags (DefaultHlsExtractorFactory is
 * final, so it is delegated to).
 */
class QTHlsExtractorFactory(tsExtractorFlags: Int) :
    HlsExtractorFactory by DefaultHlsExtractorFactory(tsExtractorFlags, true)
