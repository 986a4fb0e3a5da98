/*
 * Supplies extractor sets, with the choice fixed by the int given at construction. The URI-based
 * createExtractors defers to the interface default for every kind. The no-argument version returns
 * the EMPTY factory's extractors for kind 0 and the PsExtractor factory's extractors for any other
 * value.
 */
package com.google.android.exoplayer2.extractor;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.ts.PsExtractor;

import java.util.Map;

public final class b_2 implements ExtractorsFactory {
    public final int a;

    public b_2(int kind) {
        this.a = kind;
    }

    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public final Extractor[] createExtractors(Uri uri, Map map) {
        switch (this.a) {
            case 0:
                return ExtractorsFactory.super.createExtractors(uri, map);
            default:
                return ExtractorsFactory.super.createExtractors(uri, map);
        }
    }

    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() {
        switch (this.a) {
            case 0:
                return ExtractorsFactory.EMPTY.createExtractors();
            default:
                return PsExtractor.FACTORY.createExtractors();
        }
    }
}
