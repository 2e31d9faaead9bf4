package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Merges consecutive text edits and records edits between two text states. */
public abstract class TextEditMerger {

    private static final boolean isLineBreakOnly(z24 edit) {
        return Intrinsics.areEqual(edit.f(), "\n") || Intrinsics.areEqual(edit.f(), "\r\n");
    }

    public static final z24 tryMergeEdits(z24 prev, z24 next) {
        if (!(prev.b() && next.b())) {
            return null;
        } else if (next.j() < prev.j() || next.j() - prev.j() >= Ff4.a()) {
            return null;
        } else if (isLineBreakOnly(prev) || isLineBreakOnly(next)) {
            return null;
        } else if (prev.i() != next.i()) {
            return null;
        } else if (prev.i() == TextEditType.Insert) {
            if (prev.d() + prev.f().length() == next.d()) {
                return new z24(prev.d(), "", prev.f() + next.f(), prev.g(), next.e(), prev.j(), false, 64, null);
            }
        } else if (prev.i() == TextEditType.Delete && prev.c() == next.c() && (prev.c() == TextDeleteType.Start || prev.c() == TextDeleteType.End)) {
            if (prev.d() == next.d() + next.h().length()) {
                return new z24(next.d(), next.h() + prev.h(), "", prev.g(), next.e(), prev.j(), false, 64, null);
            }
            if (prev.d() == next.d()) {
                return new z24(prev.d(), prev.h() + next.h(), "", prev.g(), next.e(), prev.j(), false, 64, null);
            }
        }
        return null;
    }

    public static final void emitEdits(
            x24 selfBuilder,
            jV3 old,
            jV3 self,
            hV3.a multiRange,
            boolean isMerged
    ) {
        if (multiRange.b() > 1) {
            selfBuilder.h(
                    new z24(
                            0,
                            old.toString(),
                            self.toString(),
                            old.h(),
                            self.h(),
                            0L,
                            false,
                            32,
                            null
                    )
            );
        } else if (multiRange.b() == 1) {
            long start = multiRange.a(0);
            long end = multiRange.c(0);
            if (!TextRanges.isCollapsed(start) || !TextRanges.isCollapsed(end)) {
                selfBuilder.h(
                        new z24(
                                TextRanges.min(start),
                                TextRanges.substring(old, start),
                                TextRanges.substring(self, end),
                                old.h(),
                                self.h(),
                                0L,
                                isMerged,
                                32,
                                null
                        )
                );
            }
        }
    }

}
